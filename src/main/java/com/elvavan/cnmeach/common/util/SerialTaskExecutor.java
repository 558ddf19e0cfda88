/*
 * Process-wide thread pool singleton with an overflow queue. execute hands tasks to a pool of 5 to
 * 15 threads with a 500-slot work queue. Anything the pool rejects is parked in taskQueue by
 * QueueingRejectionHandler. A single scheduler thread runs QueueDrainTask every second and
 * resubmits one parked task per tick; a task rejected again goes back into taskQueue.
 */
package com.elvavan.cnmeach.common.util;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialTaskExecutor {

    private static SerialTaskExecutor instance = new SerialTaskExecutor();
    //保存处理线程超额的线程，集中调控
    final Queue<Runnable> taskQueue = new LinkedList<Runnable>();
    final ThreadPoolExecutor executor;
    //单一线程池处理定时任务
    private final ScheduledExecutorService scheduler;
    //定时执行任务
    private final Runnable drainTask;
    private final RejectedExecutionHandler rejectionHandler;

    //定时调度
    protected final ScheduledFuture<?> drainFuture;

    /***
     * 获取一个线程池执行器
     * @return
     */
    public static SerialTaskExecutor getInstance() {
        return instance;
    }

    private SerialTaskExecutor() {
        rejectionHandler = new QueueingRejectionHandler(this);
        drainTask = new QueueDrainTask(this);

        scheduler = Executors.newScheduledThreadPool(1);
        //定时为1s执行一次
        drainFuture = scheduler.scheduleAtFixedRate(drainTask, 0, 1000, TimeUnit.MILLISECONDS);
        // There are 5 core threads, up to 15 in total, and extra threads idle out after 5000
        // seconds. Threads beyond 5 start only once the 500-slot queue is full, and tasks are
        // rejected only when all 15 threads are busy and the queue is full.
        executor = new ThreadPoolExecutor(5, 15, 5000L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(500), rejectionHandler);
    }

    final boolean hasPendingTasks() {
        return !taskQueue.isEmpty();
    }

    /**
     * 线程池提交一个线程
     */
    public void execute(Runnable object) {
        if (object != null) {
            executor.execute(object);
        }
    }
}
