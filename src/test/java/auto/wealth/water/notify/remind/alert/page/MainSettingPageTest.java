/*
 * Drives the settings tab of the main activity and checks that each switch changes both its stored
 * DBHeloper value and its icon. It also checks the ongoing toolbar notification: its text follows
 * the reminder mode and the drinks added, and it goes away when the switch is turned off. The
 * rating dialog sends a score of 3 to a thank-you toast and a score of 5 to the store page. The
 * privacy policy row opens its own activity.
 */
package auto.wealth.water.notify.remind.alert.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.activity.PrivacyPolicyActivity;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.dialog.ScoreDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jalbetor.market.framework.storage.DBHeloper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The settings switches, the rating dialog and the privacy policy. */
public class MainSettingPageTest extends AppTestCase {

    private static MainActivity startOnSettings() {
        MainActivity activity = startMain();
        ((TabLayout) activity.findViewById(R.id.tab_main_layout)).getTabAt(2).select();
        idle(100);
        return activity;
    }

    private static int iconOf(MainActivity activity, int id) {
        // Compares icons by the drawable resource id that Robolectric records when a drawable is
        // created, not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String toolbarText() {
        ShadowNotificationManager notifications = shadowOf(app().getSystemService(NotificationManager.class));
        Notification notification = notifications.getNotification(WaterAlertManager.TOOLBAR_NOTIFY_ID);
        // Gives null when nothing is posted under the toolbar id, which is how the checks tell
        // that the switch is off.
        if (notification == null) {
            return null;
        }
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflating the RemoteViews into a real view is what makes the shown text readable; the
        // notification only holds the layout and its actions.
        View content = notification.contentView.apply(app(), null);
        return ((TextView) content.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void notificationBarSwitchShowsTheNextReminderWhileOn() throws Exception {
        DrinkWaterManager.getInstance().setSleepEndTime(0, 0);
        DrinkWaterManager.getInstance().setSleepStartTime(23, 59);
        MainActivity activity = startOnSettings();
        assertEquals(R.drawable.ic_unselected, iconOf(activity, R.id.switch_setting_inform));

        click(activity, R.id.layout_notification_toggle);
        assertTrue(DBHeloper.getBoolean("toolbar_status", false));
        assertEquals(R.drawable.ic_selected, iconOf(activity, R.id.switch_setting_inform));
        // Before any reminder mode is chosen, the toolbar reports that there is no reminder today.
        assertEquals(app().getString(R.string.no_remind_today), toolbarText());

        WaterAlertManager.getInstance().setReminderType(WaterAlertManager.AUTO_SCHEDULE_REMIND);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        // The auto schedule is expected to remind at the start of the next hour; when that hour
        // rolls over to 0, the next reminder falls tomorrow and the text says there is none today.
        // For example, at 14:37 the text should carry 15:00:00, but at 23:37 it should carry the
        // no-reminder text.
        String expected = next.get(Calendar.HOUR_OF_DAY) == 0 ? app().getString(R.string.no_remind_today)
                : app().getString(R.string.toolbar_content, new SimpleDateFormat("HH:mm:ss").format(next.getTime()));
        // The assertion passes only when waitFor reports that the toolbar text came to match.
        assertTrue(waitFor(() -> expected.equals(toolbarText())));

        // Reaching the goal in the "until the goal" mode: the text follows the added drink.
        DrinkWaterManager.getInstance().setDrinkTarget(100);
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.NOT_REMIND_WHEN_REACH_GOAL);
        DBHeloper.setInt("drink_cup_type", 1);
        DrinkWaterManager.getInstance().addDrinkData();
        // This is read without waiting, so the update must be done by the time addDrinkData
        // returns.
        assertEquals(app().getString(R.string.reachedtarget), toolbarText());

        click(activity, R.id.layout_notification_toggle);
        // Passing true as the default means the check passes only if false was really stored; the
        // other switch checks use the opposite default for the same reason.
        assertFalse(DBHeloper.getBoolean("toolbar_status", true));
        assertEquals(R.drawable.ic_unselected, iconOf(activity, R.id.switch_setting_inform));
        // Turning the switch off must also remove the posted notification, not just change its
        // text.
        assertNull(toolbarText());
    }

    @Test
    public void soundAndReminderSwitchesFlipTheirStoredValueAndIcon() {
        MainActivity activity = startOnSettings();
        click(activity, R.id.layout_reminder_sound);
        // The sound switch starts off, so one click must store true.
        assertTrue(DBHeloper.getBoolean("switch_sound", false));
        assertEquals(R.drawable.ic_selected, iconOf(activity, R.id.switch_sound));

        click(activity, R.id.iv_setting_remind);
        assertTrue(DBHeloper.getBoolean("switch_remind", false));
        assertEquals(R.drawable.ic_selected, iconOf(activity, R.id.iv_setting_remind));
        click(activity, R.id.iv_setting_remind);
        assertFalse(DBHeloper.getBoolean("switch_remind", true));
        assertEquals(R.drawable.ic_unselected, iconOf(activity, R.id.iv_setting_remind));
    }

    @Test
    public void rateWithFiveHeartsOpensTheStorePageAndFewerThanks() {
        MainActivity activity = startOnSettings();
        click(activity, R.id.rl_setting_rate);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ScoreDialog);
        // OK stays disabled until a score is picked.
        assertFalse(dialog.findViewById(R.id.score1_ok).isEnabled());
        click(dialog, R.id.score1_score_3);
        assertTrue(dialog.findViewById(R.id.score1_ok).isEnabled());
        click(dialog, R.id.score1_ok);
        assertEquals(app().getString(R.string.thankyoulvoe), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Robolectric's getNextStartedActivity takes the intent off its queue, so null here means
        // a score of 3 started nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(activity, R.id.rl_setting_rate);
        // The second round clicks on the same dialog object that latestDialog returned in the
        // first round.
        click(dialog, R.id.score1_score_5);
        click(dialog, R.id.score1_ok);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A score of 5 must open the store page for this app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPolicyLoadsItsAddressAndBackClosesIt() {
        MainActivity activity = startOnSettings();
        click(activity, R.id.rl_setting_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The click only queues an intent, so the test builds the policy activity from that same
        // intent.
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.wv_pp_webview);
        assertEquals("https://policy.example/privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
        // The title bar must show the privacy policy string.
        assertEquals(app().getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        click(policy, R.id.ll_back);
        // The back row must finish the policy activity.
        assertTrue(policy.isFinishing());
    }
}
