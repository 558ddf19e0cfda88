/*
 * Scheduled step that moves at most one parked task from SerialTaskExecutor's taskQueue into its
 * thread pool each time it runs.
 */
package com.elvavan.cnmeach.common.util;

class QueueDrainTask implements Runnable {
    //管理的当前线程池
    final SerialTaskExecutor owner;

    QueueDrainTask(SerialTaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.hasPendingTasks()) {
            owner.executor.execute(owner.taskQueue.poll());
        }
    }
}
