/*
 * Rejection policy for SerialTaskExecutor's pool: instead of throwing, a refused task is appended
 * to the owner's taskQueue, where QueueDrainTask later resubmits it.
 */
package com.elvavan.cnmeach.common.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class QueueingRejectionHandler implements RejectedExecutionHandler {
    final SerialTaskExecutor owner;

    QueueingRejectionHandler(SerialTaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
        owner.taskQueue.offer(r);
    }
}
