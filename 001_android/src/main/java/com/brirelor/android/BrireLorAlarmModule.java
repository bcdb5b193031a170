package com.brirelor.android;

import android.app.AlarmManager;
import android.content.Context;

/**
 * Thin wrapper over the system AlarmManager. Every register call quietly does nothing until
 * initBrireLorAlarmModule has supplied a context.
 */
public class BrireLorAlarmModule
{
private static BrireLorAlarmModule ourInstance = new BrireLorAlarmModule();

	public static BrireLorAlarmModule getInstance() {
	return ourInstance;
}

private static boolean isInited = false;
public  static Context context  = null;

public static AlarmManager alarmManager = null;

public static void initBrireLorAlarmModule(Context ctx)
{
if(isInited)
return;
context = ctx;

// The AlarmManager is fetched only once and then kept across calls.
if(alarmManager == null)
	alarmManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
	
isInited = true;
}

 /**
   * This function is called to add a repeating alarm into the AlarmManager queue.
   */
  public void registerRepeatingAlarm(AlarmTask alarmTask) {
 
    if (alarmManager == null) {
      // Cannot access Alarmmanager. Aborting.
      return;
    }
    alarmManager.setRepeating(alarmTask.type, alarmTask.triggerAtTime,
                              alarmTask.interval, alarmTask.operation);

  }
  
  /**
   * This function is called to add a one-off alarm into the AlarmManager queue.
   */
  public void registerAlarm(AlarmTask alarmTask) {
    if (alarmManager == null) {
      // Cannot access Alarmmanager. Aborting.
      return;
    }
    alarmManager.set(alarmTask.type, alarmTask.triggerAtTime, alarmTask.operation);

  }

  public void registerInexactRepeatingAlarm(AlarmTask alarm) {
    if (alarmManager == null) {
      // Cannot access Alarmmanager. Aborting.
      return;
    }

    // The interval here is taken in seconds and multiplied by 1000. setRepeating passes it through
    // unchanged, as milliseconds.
    alarmManager.setInexactRepeating(alarm.type,
                            alarm.triggerAtTime,
                            alarm.interval * 1000L,
                            alarm.operation);
  }
  
  /**
   * This function cancels the alarm of the given task.
   */
  public void unregisterBrireLorAlarm(AlarmTask alarmTask) {
   
   	
  if (alarmManager == null) {
    // Cannot access Alarmmanager. Aborting.
    return;
       }

  // Cancelling matches on the PendingIntent only, so the type and times in the task do not matter.
  alarmManager.cancel(alarmTask.operation);
  }

}
