/*
 * Posts work to the main looper and runs background work in order on one TaskQueue thread, started
 * on first use. A delayed background task first waits on a main-thread Handler and joins the queue
 * only when its delay ends.
 */
package org.jalbetor.market.framework.async;

import android.os.Handler;
import android.os.Looper;

/**
 * UI线程与后台线程的任务调度，后台任务按顺序在同一个TaskQueue中执行
 */
public class Async {

    private static TaskQueue sTaskQueue;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable task) {
        // Uses a new Handler bound to the main looper, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void scheduleTaskOnUiThread(long delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /**
     * 延迟delayMs后在后台线程执行
     */
    public static void schedule(long delayMs, final Runnable task) {
        // A zero or negative delay queues the task at once, behind earlier tasks.
        if (delayMs <= 0) {
            getTaskQueue().scheduleTask(task);
            return;
        }
        scheduleTaskOnUiThread(delayMs, new Runnable() {
            @Override
            public void run() {
                getTaskQueue().scheduleTask(task);
            }
        });
    }

    /**
     * synchronized so that two first callers cannot start two queues; the daemon flag keeps the
     * thread from holding the process alive.
     */
    private static synchronized TaskQueue getTaskQueue() {
        if (sTaskQueue == null) {
            sTaskQueue = new TaskQueue("async-task-queue");
            sTaskQueue.setDaemon(true);
            sTaskQueue.start();
        }
        return sTaskQueue;
    }
}
