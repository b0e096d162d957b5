/*
 * Handles the two broadcast actions used by reminders. The alarm action becomes an
 * OnDrinkRemindEvent carrying the intent's fire time, and the notification action opens
 * MainActivity. Any other action is ignored.
 */
package auto.wealth.water.notify.remind.alert.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.event.OnDrinkRemindEvent;

import event.EventBus;

import org.jalbetor.market.framework.utils.ActivityUtils;

/**
 * 分发下次提醒或者闹钟提醒的广播
 *
 */
public class WaterAlertReceiver extends BroadcastReceiver {
    /**
     * Extra key the alarm intent uses for its long fire time, read in onReceive.
     */
    public static final String FIRE_TIME = "fire_time";

    public static final String ALARM_ACTION = "auto.wealth.water.notify.remind.alert.reminder.action";
    public static final String NOTIFICATION_ACTION = "drink.water.reminder.notify.action";

    public static final int DRINK_REMINDER_CODE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ALARM_ACTION:

                // A missing extra yields 0 as the fire time.
                long fireTime = intent.getLongExtra(FIRE_TIME, 0);
                EventBus.getDefault().post(new OnDrinkRemindEvent(fireTime));
                break;
            case NOTIFICATION_ACTION:

                Intent mainActivityIntent = ActivityUtils.createActivityStartIntent(context, MainActivity.class);
                context.startActivity(mainActivityIntent);
                break;
        }
    }
}
