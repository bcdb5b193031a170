/*
 * A plain holder for one alarm: its type, trigger time, repeat interval and the PendingIntent to
 * fire, with fields kept package-private.
 */
package com.brirelor.android;

import android.app.PendingIntent;

public class AlarmTask {
	int type;
	long triggerAtTime;
	long interval;
	PendingIntent operation;
	public AlarmTask(int type,long triggerAtTime, long interval,
			PendingIntent operation, int op) {
		super();
		this.type = type;
		this.triggerAtTime = triggerAtTime;
		this.interval = interval;
		this.operation = operation;
	}
	public AlarmTask() {
		super();
	}
}
