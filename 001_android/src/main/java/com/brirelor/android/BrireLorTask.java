/*
 * Schedulable unit for BrireLorTaskModule: a random UUID identifies it there, and isRate,
 * delayTime and periodTime, all in seconds, choose between a single run and fixed-rate runs.
 */
package com.brirelor.android;

import java.util.UUID;

public abstract class BrireLorTask implements Runnable {

    public UUID taskUUID;

    public boolean isRate;

    public long delayTime;

    public long periodTime;

    protected BrireLorTask() {
        taskUUID= UUID.randomUUID();
    }

    @Override
    public void run() {

    }
}
