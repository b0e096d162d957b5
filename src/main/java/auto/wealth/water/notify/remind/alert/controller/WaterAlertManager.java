/*
 * Keeps one pending drink-reminder alarm and the two notifications built around it. initialize
 * fetches the system services, computes the first reminder time and then registers for events.
 * Both generate methods set mNextReminderTIme; schduleNextAlarm stores it, arms AlarmManager and
 * posts OnToolBarUpdateEvent, which redraws the ongoing notification. An OnDrinkRemindEvent may
 * sound and show a reminder, and it always recomputes the schedule, so each alarm leads to the
 * next. setReminderType posts OnReminderConfigChangedEvent, whose handler recomputes the schedule
 * on a background thread.
 */
package auto.wealth.water.notify.remind.alert.controller;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.widget.RemoteViews;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.broadcast.WaterAlertReceiver;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.domain.DrinkReminderHistory;
import auto.wealth.water.notify.remind.alert.domain.DrinkReminderHistoryDao;
import auto.wealth.water.notify.remind.alert.domain.TodayDrinkData;
import auto.wealth.water.notify.remind.alert.event.OnDrinkRemindEvent;
import auto.wealth.water.notify.remind.alert.event.OnReminderConfigChangedEvent;
import auto.wealth.water.notify.remind.alert.event.OnToolBarUpdateEvent;

import event.EventBus;

import java.util.Calendar;
import java.util.List;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.boostrap.Controller;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.bootstrap.BootstrapWrapper;
import org.jalbetor.market.framework.sound.SoundManager;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ConstantValue;
import org.jalbetor.market.framework.utils.DateUtil;
import org.jalbetor.market.framework.utils.ResourceUtil;

@Controller
public class WaterAlertManager extends BootstrapWrapper {

    /**
     * 通知的类型-不提醒。
     */
    public static final int NOT_REMIND = 1;

    /**
     * 通知的类型-达标不再提醒。
     */
    public static final int NOT_REMIND_WHEN_REACH_GOAL = 2;

    /**
     * 通知的类型-自动定时提醒。
     */
    public static final int AUTO_SCHEDULE_REMIND = 3;

    /**
     * 喝水提醒通知ID
     */
    public static final int DRINK_WATER_NOTIFY_ID = 100;

    /**
     * 通知栏常驻通知ID
     */
    public static final int TOOLBAR_NOTIFY_ID = 101;

    @AutoWired
    private Application mContext;

    @AutoWired
    private DrinkReminderHistoryDao mDrinkReminderHistoryDao;

    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;

    @AutoWired
    private SoundManager mSoundManager;

    private AlarmManager      mAlarmManager;

    /**
     * Epoch milliseconds of the last scheduled alarm. It stays 0 until something is scheduled and
     * keeps its old value when the type becomes NOT_REMIND, because that path returns before
     * assigning it.
     */
    private long              mNextReminderTIme;

    private LayoutInflater    mLayoutInflater;

    private NotificationManager mNotifyManager;

    public static WaterAlertManager getInstance() {
        return (WaterAlertManager) BootstrapFactory.safeGetWrapper(WaterAlertManager.class);
    }

    @Override
    protected void initialize() {
        super.initialize();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs before register below, and its post is not sticky, so this instance does not
        // redraw the ongoing notification from this first scheduling.
        generateNextReminderTime();


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    //获取最后一次提醒的时间
    private long getLastReminderTime() {
        List<DrinkReminderHistory> list = mDrinkReminderHistoryDao.queryBuilder().orderDesc(DrinkReminderHistoryDao.Properties.Timestamp).offset(0).limit(0).build().list();
        if (list == null) {
            return 0;
        }
        return list.get(0).timestamp;
    }

    //计算下次提醒的时间
    private void generateNextReminderTime() {

        // Nothing is cancelled here: an alarm set earlier stays with AlarmManager, and only the
        // type check in onEventAsync keeps it from notifying.
        if(getReminderType() == NOT_REMIND){
            return;
        }

        //如果是达标不提醒并且当天已达标，则提醒下一天的闹钟
        if(getReminderType() == NOT_REMIND_WHEN_REACH_GOAL){
            int drinkGoal = mDrinkWaterManager.getDrinkTarget();
            // Met or exceeded counts as reached, as in isTargetFinished: with a goal of 2000 and a
            // total of exactly 2000, the next reminder is tomorrow's.
            if(mDrinkWaterManager.getTodayDrinkData().totalCapacity >= drinkGoal){
                generateNextDayReminderTime();
                return;
            }
        }

        int sleepEndHour = mDrinkWaterManager.getSleepEndTimeHour();
        int sleepStartHour = mDrinkWaterManager.getSleepStartTimeHour();
        int sleepEndMinute = mDrinkWaterManager.getSleepEndTimeMinute();
        int sleepStartMinute = mDrinkWaterManager.getSleepStartTimeMinute();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //处于睡眠时间段内，则提醒下一天的闹钟
        int nowMinutes = hour * 60 + minute;
        // Asleep means strictly after the start or strictly before the end. With sleep from 22:30
        // to 07:00 (1350 and 420 minutes), 23:00 gives 1380 > 1350 and 06:59 gives 419 < 420, so
        // both go to the next morning. 22:30 itself still gets an hourly slot at 23:00.
        if(nowMinutes > sleepStartHour * 60 + sleepStartMinute || nowMinutes < sleepEndHour * 60 + sleepEndMinute){
            generateNextDayReminderTime();
            return;
        }

        calendar.setTimeInMillis(System.currentTimeMillis());

        //设定系统当前时间,增加一小时
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+1);

        //设定在整点
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        mNextReminderTIme = calendar.getTimeInMillis();

        schduleNextAlarm();

    }

    /**
     * The PendingIntent always has the same action and DRINK_REMINDER_CODE, so it matches the
     * previous one. FLAG_UPDATE_CURRENT swaps in the new FIRE_TIME extra, and AlarmManager.set
     * replaces any alarm already set with that PendingIntent, so only one reminder alarm is
     * pending at a time.
     */
    private void schduleNextAlarm(){

        DBHeloper.setLong(SharePrefConstant.NEXT_REMINDER_TIME, mNextReminderTIme);

        Intent intent = new Intent(WaterAlertReceiver.ALARM_ACTION);
        intent.putExtra(WaterAlertReceiver.FIRE_TIME, mNextReminderTIme);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, WaterAlertReceiver.DRINK_REMINDER_CODE, intent, flag);

        mAlarmManager.set(AlarmManager.RTC_WAKEUP, mNextReminderTIme, pendingIntent);

        //发送状态栏和通知栏消息
        EventBus.getDefault().post(new OnToolBarUpdateEvent());

    }

    public void generateNextDayReminderTime(){
        // The default sleep end hour is 9, which gives 10:00 the coming morning: today's before
        // the wake-up hour (after midnight), else tomorrow's. The cap keeps HOUR_OF_DAY in range:
        // an end hour of 23 gives 23:00, not the next day.
        int tomorrowSleepEndTimeHour = DBHeloper.getInt(SharePrefConstant.SLEEP_END_TIME_HOUR, DrinkWaterConstant.SLEEP_END_TIME);
        Calendar nextDayCalendar = Calendar.getInstance();
        if (nextDayCalendar.get(Calendar.HOUR_OF_DAY) >= tomorrowSleepEndTimeHour) {
            nextDayCalendar.setTimeInMillis(System.currentTimeMillis()+ ConstantValue.DAY);
        }
        nextDayCalendar.set(Calendar.HOUR_OF_DAY, Math.min(23, tomorrowSleepEndTimeHour + 1));
        nextDayCalendar.set(Calendar.MINUTE, 0);
        nextDayCalendar.set(Calendar.SECOND, 0);

        mNextReminderTIme = nextDayCalendar.getTimeInMillis();

        schduleNextAlarm();

    }

    /**
     * This runs off the main thread. An alarm received more than 10 minutes from its fire time is
     * dropped without sound or notification, for example fire 15:00 and receipt 15:11, and so is
     * one still pending when the type was set to NOT_REMIND. The next reminder is scheduled
     * either way.
     */
    public void onEventAsync(OnDrinkRemindEvent event){

        //闹钟时间跟实际收到时间在10分钟内， 才能发送闹钟提醒
        if (getReminderType() != NOT_REMIND && Math.abs(System.currentTimeMillis() - event.fireTime) <= ConstantValue.MINUTE * 10) {
            //根据开关来判断是否要播放声音
            if(DBHeloper.getBoolean(SharePrefConstant.SWITCH_SOUND, false)){
                mSoundManager.playSound(R.raw.drink_remind_sound);
            }
            sendDrinkReminderNotification();
        }

        // This runs whether or not a reminder was shown, so a late or dropped alarm still
        // schedules the next one. Under NOT_REMIND it returns early and the chain of alarms ends.
        generateNextReminderTime();
    }

    private void sendDrinkReminderNotification() {
        Intent intent = new Intent(WaterAlertReceiver.NOTIFICATION_ACTION);
        // The request code is the low 32 bits of the current time, so each reminder gets its own
        // PendingIntent instead of updating a shared one. The cast can give a negative code.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_drink_reminder_notify);
        contentView.setTextViewText(R.id.tv_title, ResourceUtil.getString(R.string.message_title));
        contentView.setTextViewText(R.id.tv_content, ResourceUtil.getString(R.string.message_body));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContent(contentView).setContentIntent(pi).setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher);

        mNotifyManager.notify(null, DRINK_WATER_NOTIFY_ID, builder.build());
    }

    public int getReminderType() {
        return DBHeloper.getInt(SharePrefConstant.DRINK_REMINDER_TYPE, NOT_REMIND);
    }

    /**
     * The reschedule happens later, in onEventAsync(OnReminderConfigChangedEvent), so
     * getNextRemindTime may still return the old time right after this call.
     */
    public void setReminderType(int type) {
        DBHeloper.setInt(SharePrefConstant.DRINK_REMINDER_TYPE, type);
        EventBus.getDefault().post(new OnReminderConfigChangedEvent());
    }

    /**
     * Only the in-memory value. It is not read back from preferences, so in a new process it is 0
     * until initialize schedules something.
     */
    public long getNextRemindTime(){
        return mNextReminderTIme;
    }

    public void resetRemindTime(){
        generateNextReminderTime();
    }

    /**
     * resetRemindTime already posts OnToolBarUpdateEvent when it schedules. This extra post covers
     * NOT_REMIND, which returns without scheduling, so the ongoing text still changes to the
     * no-reminder message.
     */
    public void onEventAsync(OnReminderConfigChangedEvent event){
        resetRemindTime();
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }

    /**
     * While "toolbar_status" is on, an ongoing notification shows the next reminder; while it is
     * off, that notification is removed. Runs on the posting thread.
     */
    public void onEvent(OnToolBarUpdateEvent event) {
        if (!DBHeloper.getBoolean(SharePrefConstant.TOOLBAR_STATUS, false)) {
            mNotifyManager.cancel(TOOLBAR_NOTIFY_ID);
            return;
        }
        TodayDrinkData todayData = mDrinkWaterManager.getTodayDrinkData();
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_drink_reminder_notify);
        contentView.setTextViewText(R.id.tv_title, ResourceUtil.getString(R.string.app_name));
        // Passes the amount still to drink, floored at 0. A goal of 2000 with a total of 1500
        // gives 500; a total of 2300 gives 0, which getNextRemindTimeDesc treats as the goal
        // reached.
        contentView.setTextViewText(R.id.tv_content, getNextRemindTimeDesc(Math.max(todayData.goal - todayData.totalCapacity, 0), false));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContent(contentView).setOngoing(true).setSmallIcon(R.drawable.ic_launcher);
        mNotifyManager.notify(TOOLBAR_NOTIFY_ID, builder.build());
    }

    /**
     * Only whether totalDrink is 0 matters. NOT_REMIND gives no_remind_today. A 0 under
     * NOT_REMIND_WHEN_REACH_GOAL gives reachedtarget. A next time that falls today gives that
     * time, wrapped in toolbar_content unless isConfirm is true. Anything else falls back to
     * no_remind_today.
     */
    public String getNextRemindTimeDesc(int totalDrink, boolean isConfirm) {
        if(getReminderType() == NOT_REMIND){
            return ResourceUtil.getString(R.string.no_remind_today);
        }
        if(totalDrink ==0 && getReminderType() == NOT_REMIND_WHEN_REACH_GOAL){
            return ResourceUtil.getString(R.string.reachedtarget);
        }
        long nextReminderTime = getNextRemindTime();
        String nextRemindText = ResourceUtil.getString(R.string.no_remind_today);
        // A reminder set for a later day, such as the next-morning one after the goal or during
        // the sleep window, is shown as no_remind_today.
        if(DateUtil.isToday(nextReminderTime)) {
            nextRemindText = DateUtil.formatHmsTimeByIsToday(nextReminderTime);
            if(!isConfirm) {
                nextRemindText = String.format(ResourceUtil.getString(R.string.toolbar_content), nextRemindText);
            }
        }
        return  nextRemindText;
    }

}
