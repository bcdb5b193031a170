/*
 * Runs BrireLorTasks on a shared scheduler, either once or at a fixed rate. Each task's future is
 * kept by its UUID, so the task can later be restarted or cancelled.
 */
package com.brirelor.android;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BrireLorTaskModule {

    private static BrireLorTaskModule ourInstance = new BrireLorTaskModule();

    public static BrireLorTaskModule getInstance() {
        return ourInstance;
    }

    private final ScheduledThreadPoolExecutor executor;
    private final ConcurrentHashMap<UUID,ScheduledFuture<?>> scheduledFutureMap;



    private BrireLorTaskModule() {
        // Four core threads shared by all tasks.
        executor = new ScheduledThreadPoolExecutor(4);
        scheduledFutureMap=new ConcurrentHashMap<>();
    }

    /**
     * Delay and period are read as seconds. Registering the same UUID again overwrites the stored
     * future, so only the newest schedule can later be reset or cancelled.
     */
    public void registerBrireLorTask(BrireLorTask task) {
        if (task.isRate) {
            ScheduledFuture<?> scheduledFuture=executor.scheduleAtFixedRate(task,task.delayTime,task.periodTime,TimeUnit.SECONDS);
            scheduledFutureMap.put(task.taskUUID,scheduledFuture);
        } else {
            ScheduledFuture<?> scheduledFuture=executor.schedule(task,task.delayTime,TimeUnit.SECONDS);
            scheduledFutureMap.put(task.taskUUID,scheduledFuture);
        }
    }

    /**
     * Restarts a one-shot task's delay by cancelling the pending run and scheduling a new one;
     * e.g. a 30-second task reset 10 seconds in fires 30 seconds after the reset. Fixed-rate tasks
     * and unregistered tasks are left unchanged.
     */
    public void resetBrireLorTask(BrireLorTask task) {
        if (!scheduledFutureMap.containsKey(task.taskUUID)) {
            return;
        }
        if (!task.isRate) {
            ScheduledFuture<?> scheduledFuture=scheduledFutureMap.get(task.taskUUID);
            if ((scheduledFuture.isDone())&&(scheduledFuture.isCancelled())) {
                //already cancelled, nothing to stop
            } else {
                // cancel(true) also interrupts the task if it is running at that moment.
                scheduledFuture.cancel(true);
            }
            scheduledFuture=executor.schedule(task,task.delayTime,TimeUnit.SECONDS);
            scheduledFutureMap.replace(task.taskUUID,scheduledFuture);
        }
    }

    /**
     * Cancels future runs, interrupts a running one, and then forgets the task, so a later reset
     * does nothing.
     */
    public void unregisterBrireLorTask(BrireLorTask task) {
        if (!scheduledFutureMap.containsKey(task.taskUUID)) {
            return;
        }

        ScheduledFuture<?> scheduledFuture=scheduledFutureMap.get(task.taskUUID);
        scheduledFuture.cancel(true);
        scheduledFutureMap.remove(task.taskUUID);
        scheduledFuture=null;
    }
}
