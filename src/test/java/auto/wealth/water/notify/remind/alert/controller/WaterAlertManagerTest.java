/*
 * Exercises the reminder path from the alarm broadcast to the notification, the sound and the next
 * alarm, the tap on the notification, and the rule that picks the next reminder time from the
 * mode, the daily goal and the sleep window. Tests set state through the managers or by writing
 * stored keys with DBHeloper, send broadcasts to the receiver, and read results from Robolectric's
 * notification and alarm shadows. Times are compared in whole seconds because the helpers leave
 * milliseconds as they are. One test moves the default time zone, and it is restored after each
 * test.
 */
package auto.wealth.water.notify.remind.alert.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.broadcast.WaterAlertReceiver;

import java.util.Calendar;
import java.util.TimeZone;

import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.sound.SoundManager;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The reminder alarm, the notification tap, and the reminder planning they rest on. */
public class WaterAlertManagerTest extends AppTestCase {

    /**
     * Shadow of the app's notification manager, for reading posted notifications by id.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    /**
     * Shadow of the alarm manager, for reading the next scheduled alarm.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /**
     * Sends the alarm action with the time the alarm was meant to fire, then runs pending
     * main-thread work.
     */
    private static void fireAlarm(long fireTime) {
        app().sendBroadcast(new Intent(WaterAlertReceiver.ALARM_ACTION).putExtra(WaterAlertReceiver.FIRE_TIME, fireTime));
        idle(0);
    }

    /**
     * Sleep ends at 00:00 and starts at 23:59, so the whole day up to 23:59 is awake.
     */
    private static void awakeAllDay() {
        DrinkWaterManager.getInstance().setSleepEndTime(0, 0);
        DrinkWaterManager.getInstance().setSleepStartTime(23, 59);
    }

    /**
     * Next full local hour in seconds: at 14:25:10 it is 15:00:00; milliseconds are not cleared,
     * which is why the value is divided down to seconds.
     */
    private static long nextFullHour() {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        return next.getTimeInMillis() / 1000;
    }

    /** The given hour of today (days 0) or a later day, in seconds. */
    private static long dayAt(int days, int hour) {
        // Milliseconds stay as now, so only the seconds value is meant to be compared.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_YEAR, days);
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        return next.getTimeInMillis() / 1000;
    }

    /**
     * The default zone as it was when this test instance was built, put back after each test since
     * localHourNow changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is now the given one. */
    private static void localHourNow(int hour) {
        // Example: wanting 23 when UTC is 2 gives floorMod(32, 24) − 11 = −3, so GMT-03:00 makes
        // the local hour 23; the result always lies between −11 and +12.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Test
    public void alarmPostsTheNotificationPlaysTheSoundAndPlansTheNextAlarm() throws Exception {
        // Awake all day, set in storage so that only the application's own start creates the managers.
        DBHeloper.setInt("sleep_end_time_hour", 0);
        DBHeloper.setInt("sleep_start_time_hour", 23);
        DBHeloper.setInt("sleep_start_time_minute", 59);
        // Sound on and hourly mode, so the alarm below should both sound and plan the next one.
        DBHeloper.setBoolean("switch_sound", true);
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.AUTO_SCHEDULE_REMIND);
        SoundManager sound = BootstrapFactory.safeGetWrapper(SoundManager.class);
        // read fetches the private mSoundPool field so the sound's load and play can be checked on
        // its shadow.
        SoundPool pool = read(sound, "mSoundPool");

        fireAlarm(System.currentTimeMillis());
        assertTrue(waitFor(() -> notifications().getNotification(WaterAlertManager.DRINK_WATER_NOTIFY_ID) != null));
        Notification notification = notifications().getNotification(WaterAlertManager.DRINK_WATER_NOTIFY_ID);
        View content = notification.contentView.apply(app(), null);
        assertEquals(app().getString(R.string.message_title), ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        // The load of the reminder sound is reported as done by hand before checking that it was
        // played.
        shadowOf(pool).notifyResourceLoaded(R.raw.drink_remind_sound, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.drink_remind_sound));
        long expected = nextFullHour();
        // waitFor polls until the next alarm appears.
        assertTrue(waitFor(() -> alarms().peekNextScheduledAlarm() != null));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The scheduled alarm, the stored next_reminder_time and the alarm's fire-time extra all
        // have to agree on the next full hour.
        assertEquals(expected, alarm.triggerAtTime / 1000);
        assertEquals(expected, DBHeloper.getLong("next_reminder_time", 0) / 1000);
        Intent planned = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WaterAlertReceiver.ALARM_ACTION, planned.getAction());
        assertEquals(expected, planned.getLongExtra(WaterAlertReceiver.FIRE_TIME, 0) / 1000);
    }

    @Test
    public void alarmOffByMoreThanTenMinutesOrWithRemindersOffIsDroppedButTheNextIsPlanned() throws Exception {
        awakeAllDay();
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.AUTO_SCHEDULE_REMIND);
        long expected = nextFullHour();
        // Fifteen minutes late is beyond the ten-minute tolerance: no notification, yet the next
        // full hour is still stored.
        fireAlarm(System.currentTimeMillis() - 15 * 60 * 1000L);
        assertTrue(waitFor(() -> DBHeloper.getLong("next_reminder_time", 0) / 1000 == expected));
        assertNull(notifications().getNotification(WaterAlertManager.DRINK_WATER_NOTIFY_ID));

        // Nine minutes early is within the tolerance, so the notification is posted.
        fireAlarm(System.currentTimeMillis() + 9 * 60 * 1000L);
        assertTrue(waitFor(() -> notifications().getNotification(WaterAlertManager.DRINK_WATER_NOTIFY_ID) != null));

        // The alarm planned before the user turned reminders off still arrives, and shows nothing.
        app().getSystemService(NotificationManager.class).cancelAll();
        // With the mode off the alarm arrives but nothing is shown; the sleep and idle give any
        // pending work time before the absence is checked.
        WaterAlertManager.getInstance().setReminderType(WaterAlertManager.NOT_REMIND);
        fireAlarm(System.currentTimeMillis());
        Thread.sleep(300);
        idle(0);
        assertNull(notifications().getNotification(WaterAlertManager.DRINK_WATER_NOTIFY_ID));
    }

    @Test
    public void notificationTapOpensMain() {
        // Tapping the notification sends this action, and the receiver starts the main screen with
        // FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context requires.
        app().sendBroadcast(new Intent(WaterAlertReceiver.NOTIFICATION_ACTION));
        idle(0);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nextReminderFollowsTheModeTheGoalAndTheSleepWindow() {
        WaterAlertManager manager = WaterAlertManager.getInstance();
        DrinkWaterManager drinks = DrinkWaterManager.getInstance();
        awakeAllDay();

        // With reminders off no alarm is set and the description reads no reminder today.
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.NOT_REMIND);
        manager.resetRemindTime();
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(app().getString(R.string.no_remind_today), manager.getNextRemindTimeDesc(500, true));

        // Hourly mode with the day awake plans the next full hour.
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.AUTO_SCHEDULE_REMIND);
        manager.resetRemindTime();
        assertEquals(nextFullHour(), manager.getNextRemindTime() / 1000);

        // Until the goal: a total below the goal plans today's next hour, one equal to it plans tomorrow.
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.NOT_REMIND_WHEN_REACH_GOAL);
        // Cup type 3 is the 300 ml cup, so one addDrinkData makes today's total 300, one short of
        // the 301 goal.
        DBHeloper.setInt("drink_cup_type", 3);
        drinks.setDrinkTarget(301);
        drinks.addDrinkData();
        manager.resetRemindTime();
        assertEquals(nextFullHour(), manager.getNextRemindTime() / 1000);
        // With the 300 goal met, the next reminder is tomorrow at 01:00, the first full hour after
        // midnight in an awake day, and the description says the target is reached.
        drinks.setDrinkTarget(300);
        manager.resetRemindTime();
        assertEquals(dayAt(1, 1), manager.getNextRemindTime() / 1000);
        assertEquals(app().getString(R.string.reachedtarget), manager.getNextRemindTimeDesc(0, true));

        // Asleep at 23:xx until 23:59: tomorrow, an hour after waking (capped at 23:00).
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.AUTO_SCHEDULE_REMIND);
        drinks.setSleepEndTime(23, 59);
        drinks.setSleepStartTime(0, 0);
        // localHourNow makes the current local hour 23 whatever the machine's clock, so the result
        // does not depend on when the test runs.
        localHourNow(23);
        manager.resetRemindTime();
        assertEquals(dayAt(1, 23), manager.getNextRemindTime() / 1000);
        // The next reminder is not today, so the description again reads no reminder today.
        assertEquals(app().getString(R.string.no_remind_today), manager.getNextRemindTimeDesc(500, false));

        // Asleep at 01:xx in the default window (21:00 to 9:00): this morning's 10:00, not tomorrow's.
        drinks.setSleepEndTime(9, 0);
        drinks.setSleepStartTime(21, 0);
        // At 01:xx the window began yesterday evening, so waking is this morning at 09:00 and the
        // reminder is an hour later.
        localHourNow(1);
        manager.resetRemindTime();
        assertEquals(dayAt(0, 10), manager.getNextRemindTime() / 1000);
    }
}
