/*
 * Runs queued Runnable tasks one at a time, in the order they were added, on this thread once
 * start() is called. stopTaskQueue enqueues a plain Object that ends the loop when it is taken, so
 * tasks scheduled before the stop still run and any added after it never do.
 */
package org.jalbetor.market.framework.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue extends Thread {

    private BlockingQueue<Object> mQueue = new LinkedBlockingQueue<Object>();

    public TaskQueue() {
    }

    public TaskQueue(String name) {
        this();
        setName(name);
    }

    public void stopTaskQueue() {
        mQueue.add(new Object());
    }

    public void scheduleTask(Runnable taskEntity) {
        mQueue.add(taskEntity);
    }

    @Override
    public void run() {
        // Interrupts are caught and the loop keeps waiting, so only the stop marker or an
        // exception thrown out of a task ends the thread.
        while (true) {
            try {
                Object obj = mQueue.take();
                if (obj instanceof Runnable) {
                    ((Runnable) obj).run();
                } else {
                    // any non-Runnable entry ends the queue thread
                    break;
                }
            } catch (InterruptedException ignore) {
            }
        }
    }
}
