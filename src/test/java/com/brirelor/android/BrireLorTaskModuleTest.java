package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Scheduled tasks, cache cleanup and alarms. */
@RunWith(RobolectricTestRunner.class)
public class BrireLorTaskModuleTest {

    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static class CountingTask extends BrireLorTask {
        final AtomicInteger runs = new AtomicInteger();

        /**
         * delay and period are in seconds, as the sleeps below show.
         */
        CountingTask(boolean rate, long delay, long period) {
            isRate = rate;
            delayTime = delay;
            periodTime = period;
        }

        @Override
        public void run() {
            runs.incrementAndGet();
        }
    }

    private final BrireLorTaskModule tasks = BrireLorTaskModule.getInstance();

    @Test
    public void oneShotRunsOnceAfterItsDelayAndResetRestartsTheDelay() throws Exception {
        // unknown is never registered, so reset and unregister on it must do nothing.
        CountingTask task = new CountingTask(false, 1, 0);
        CountingTask unknown = new CountingTask(false, 0, 0);
        // Registered at 0 s and reset at 0.6 s, so the run moves to about 1.6 s. That gives 0 runs
        // at 1.2 s, 1 at 2.2 s, and still 1 at 3.2 s.
        tasks.registerBrireLorTask(task);
        tasks.resetBrireLorTask(unknown);
        tasks.unregisterBrireLorTask(unknown);
        Thread.sleep(600);
        tasks.resetBrireLorTask(task);
        Thread.sleep(600);
        assertEquals(0, task.runs.get());
        Thread.sleep(1000);
        assertEquals(1, task.runs.get());
        Thread.sleep(1000);
        assertEquals(1, task.runs.get());
        assertEquals(0, unknown.runs.get());
    }

    @Test
    public void rateTaskRepeatsIgnoresResetAndStopsWhenUnregistered() throws Exception {
        // Runs at 0 s and 1 s give 2 by 1.5 s. Reset does not restart the rate, so there are 3 by
        // 2.5 s, and none are added after unregister.
        CountingTask task = new CountingTask(true, 0, 1);
        tasks.registerBrireLorTask(task);
        Thread.sleep(1500);
        assertEquals(2, task.runs.get());
        tasks.resetBrireLorTask(task);
        Thread.sleep(1000);
        assertEquals(3, task.runs.get());
        tasks.unregisterBrireLorTask(task);
        Thread.sleep(1200);
        assertEquals(3, task.runs.get());
    }

    @Test
    public void adTaskPostsARefreshToItsHandlerOnly() {
        final List<Integer> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), (Message message) -> received.add(message.what));
        new BrireLorAdTask(handler).run();
        // A task with no handler posts nothing and does not throw, so exactly one message arrives.
        new BrireLorAdTask(null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(BrireLorCode.ADView_Refresh_Task, (int) received.get(0));
    }

    /**
     * Files are named by age so each call makes a distinct file, with its modification time set
     * age milliseconds before now.
     */
    private static File aged(String folder, long age, long now) {
        File file = new File(folder, "f" + age);
        file.getParentFile().mkdirs();
        BrireLorFileUtility.writeStringToFile(file, "x");
        file.setLastModified(now - age);
        return file;
    }

    @Test
    public void cleanerRemovesAgedCacheAndTrackFiles() {
        TestHost.start();
        long now = new Date().getTime();
        // Pins the runtime clock to the same now the ages are measured from.
        SystemClock.setCurrentTimeMillis(now);
        String cache = BrireLorAppInfo.packageCacheDir + "/BrireLor/";
        // Cache and Temp files are removed at 8 days and kept at 6. Track files are removed at 4
        // days and kept at 2.
        File oldCache = aged(cache + "Cache", 8 * DAY, now);
        File newCache = aged(cache + "Cache", 6 * DAY, now);
        File oldTemp = aged(cache + "Temp", 8 * DAY, now);
        File oldTrack = aged(BrireLorAppInfo.packageDataDir + "/Track", 4 * DAY, now);
        File newTrack = aged(BrireLorAppInfo.packageDataDir + "/Track", 2 * DAY, now);

        new BrireLorCleanCacheTask().run();

        assertFalse(oldCache.exists());
        assertTrue(newCache.exists());
        assertFalse(oldTemp.exists());
        assertFalse(oldTrack.exists());
        assertTrue(newTrack.exists());
        // Leaves the Track folder without any file from this test.
        newTrack.delete();
    }

    @Test
    public void alarmsAreSetAndCancelled() {
        Application app = TestHost.start();
        BrireLorAlarmModule.initBrireLorAlarmModule(app);
        ShadowAlarmManager alarms = shadowOf(BrireLorAlarmModule.alarmManager);
        int before = alarms.getScheduledAlarms().size();
        // Distinct request codes give three separate PendingIntents.
        PendingIntent once = PendingIntent.getBroadcast(app, 1, new Intent("once"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent repeat = PendingIntent.getBroadcast(app, 2, new Intent("repeat"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent inexact = PendingIntent.getBroadcast(app, 3, new Intent("inexact"), PendingIntent.FLAG_UPDATE_CURRENT);

        BrireLorAlarmModule module = BrireLorAlarmModule.getInstance();
        module.registerAlarm(new AlarmTask(AlarmManager.RTC, 1000, 0, once, 0));
        module.registerRepeatingAlarm(new AlarmTask(AlarmManager.RTC, 2000, 60000, repeat, 0));
        // The inexact alarm is given 60 and is expected at 60000 ms, so its interval is read as
        // seconds. The exact repeating one is given milliseconds.
        module.registerInexactRepeatingAlarm(new AlarmTask(AlarmManager.RTC, 3000, 60, inexact, 0));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(before + 3, scheduled.size());
        int repeating = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            if (repeat.equals(alarm.operation) || inexact.equals(alarm.operation)) {
                assertEquals(60000, alarm.getIntervalMs());
                repeating++;
            }
        }
        assertEquals(2, repeating);

        // Unregistering matches on the PendingIntent alone, so the other fields are zero.
        module.unregisterBrireLorAlarm(new AlarmTask(0, 0, 0, once, 0));
        assertEquals(before + 2, alarms.getScheduledAlarms().size());
    }
}
