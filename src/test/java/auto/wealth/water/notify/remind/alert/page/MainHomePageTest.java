/*
 * Drives the Home page inside the main screen: choosing a cup, adding drinks, editing or deleting
 * a history row, the goal-reached dialog, the first-run guide, event bus registration and the
 * reminder-mode dialog. Each test opens the main screen, clicks views by id, and reads results
 * both from the page's text and progress views and from DrinkWaterManager and the stored keys.
 * Dialogs are reached through latestDialog from the shared base, and history rows through helpers
 * that lay the list out first.
 */
package auto.wealth.water.notify.remind.alert.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.DrinkGoalActivity;
import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.dialog.ChooseCapacityDialog;
import auto.wealth.water.notify.remind.alert.dialog.ModifyTheRecordDialog;
import auto.wealth.water.notify.remind.alert.dialog.RemindDialog;
import auto.wealth.water.notify.remind.alert.dialog.TargetFinishedDialog;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import event.EventBus;

import org.jalbetor.market.framework.adapter.Page;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.DateUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The Home page and its dialogs. */
public class MainHomePageTest extends AppTestCase {

    /**
     * Text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no rows until measured and laid out, so the list is sized to a
     * 1080×1920 screen before rows are looked up.
     */
    private static RecyclerView history(MainActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.rlv_home_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static View historyItem(MainActivity activity, int position) {
        // The holder is null for a position that is not laid out, and this then throws.
        return history(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void chooseCup(int id) {
        // Expects the cup picker to be the latest dialog, clicks one cup and allows 500 ms, after
        // which the picker must be closed.
        Dialog picker = latestDialog();
        assertTrue(picker instanceof ChooseCapacityDialog);
        click(picker, id);
        idle(500);
        assertFalse(picker.isShowing());
    }

    /** Clicks add, a millisecond apart, as drink times are unique. */
    private static void add(MainActivity activity) throws InterruptedException {
        Thread.sleep(2);
        click(activity, R.id.iv_home_add);
    }

    @Test
    public void addStoresTheChosenCupAndTodaysTotalProgressAndHistoryFollow() throws Exception {
        MainActivity activity = startMain();
        click(activity, R.id.iv_home_select);
        // The 300 ml choice is stored as cup type 3.
        chooseCup(R.id.ll_choose_300ml);
        assertEquals(3, DBHeloper.getInt("drink_cup_type", 0));

        add(activity);
        add(activity);
        // Both adds stored 300 ml; index 1 is the second one.
        List<DrinkRecord> today = DrinkWaterManager.getInstance().getTodayDrinkList();
        assertEquals(2, today.size());
        assertEquals(300, today.get(1).capacity);
        // 600 of the default 1500 goal is 40%, the whole-number percent the progress bar holds.
        assertEquals("600/1500", text(activity.getWindow().getDecorView(), R.id.tv_home_index));
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.pb_home_index)).getProgress());
        // Two drinks give three rows, and row 0 shows the chosen cup as 300ml.
        assertEquals(3, history(activity).getAdapter().getItemCount());
        assertEquals("300ml", text(historyItem(activity, 0), R.id.history_item_capacity));
    }

    @Test
    public void addWithNoCupChosenOpensThePickerWhosePickAddsTheDrink() {
        MainActivity activity = startMain();
        // With no cup stored the add click only opens the picker; the drink is added by the pick,
        // not before it.
        click(activity, R.id.iv_home_add);
        assertTrue(DrinkWaterManager.getInstance().getTodayDrinkList().isEmpty());
        chooseCup(R.id.ll_choose_200ml);
        assertEquals(200, DrinkWaterManager.getInstance().getTodayDrinkData().totalCapacity);
        assertEquals("200/1500", text(activity.getWindow().getDecorView(), R.id.tv_home_index));
    }

    @Test
    public void cupPickerLabelsFollowTheVolumeUnit() {
        // Labels convert the cup sizes to fluid ounces with one decimal: 100 ml is 3.4 and 500 ml
        // is 16.9.
        DrinkWaterManager.getInstance().setVolumeUnit(DrinkWaterConstant.VOLUME_UNIT_FLOZ);
        MainActivity activity = startMain();
        click(activity, R.id.iv_home_select);
        Dialog picker = latestDialog();
        assertEquals("3.4fl oz", text(picker.getWindow().getDecorView(), R.id.tv_choose_100));
        assertEquals("16.9fl oz", text(picker.getWindow().getDecorView(), R.id.tv_choose_500));
        chooseCup(R.id.ll_choose_500ml);
        // The 500 ml cup is stored as type 5 whatever unit is shown.
        assertEquals(5, DBHeloper.getInt("drink_cup_type", 0));
    }

    @Test
    public void historyItemChangesToALevelOfTheCupOrIsDeleted() throws Exception {
        // A stored cup type lets add store a drink without opening the picker.
        DBHeloper.setInt("drink_cup_type", 3);
        MainActivity activity = startMain();
        add(activity);
        add(activity);

        // Row 1 opens the edit dialog for today's record at index 1, a 300 ml drink.
        historyItem(activity, 1).performClick();
        ModifyTheRecordDialog dialog = (ModifyTheRecordDialog) latestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("300", text(root, R.id.tv_record_capacity));
        // Half of the 300 ml cup is 150; the change is kept only on OK, which updates the record
        // and the 300 + 150 = 450 total.
        click(dialog, R.id.tv_record_half);
        assertEquals("150", text(root, R.id.tv_record_capacity));
        click(dialog, R.id.tv_record_ok);
        assertFalse(dialog.isShowing());
        assertEquals(150, DrinkWaterManager.getInstance().getTodayDrinkList().get(1).capacity);
        assertEquals("450/1500", text(activity.getWindow().getDecorView(), R.id.tv_home_index));

        historyItem(activity, 1).performClick();
        ModifyTheRecordDialog second = (ModifyTheRecordDialog) latestDialog();
        assertEquals("150", text(second.getWindow().getDecorView(), R.id.tv_record_capacity));
        // Delete removes the drink straight away, leaving one record and 300.
        click(second, R.id.iv_record_delete);
        assertEquals(1, DrinkWaterManager.getInstance().getTodayDrinkList().size());
        assertEquals("300/1500", text(activity.getWindow().getDecorView(), R.id.tv_home_index));
    }

    @Test
    public void recordDialogLevelsAreShareOfTheCupAndCancelKeepsTheRecord() throws Exception {
        DBHeloper.setInt("drink_cup_type", 3);
        MainActivity activity = startMain();
        add(activity);
        DrinkRecord record = DrinkWaterManager.getInstance().getTodayDrinkList().get(0);
        // Stores 100 ml directly through the manager, a size that is none of the cup's levels.
        record.capacity = 100;
        DrinkWaterManager.getInstance().updateDrinkData(record);

        // Built by hand instead of from a row click, with the record handed over before show.
        ModifyTheRecordDialog dialog = new ModifyTheRecordDialog(activity);
        dialog.setmDrinkRecord(record);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // 100 of a 300 ml cup is no level, so the dialog snaps to three quarters.
        assertEquals("225", text(root, R.id.tv_record_capacity));
        // A quarter of 300 is 75 and complete is the full 300.
        click(dialog, R.id.tv_record_quarter);
        assertEquals("75", text(root, R.id.tv_record_capacity));
        click(dialog, R.id.tv_record_complete);
        assertEquals("300", text(root, R.id.tv_record_capacity));
        // Cancel discards the chosen level, so the stored 100 stays.
        click(dialog, R.id.tv_record_cancel);
        assertEquals(100, DrinkWaterManager.getInstance().getTodayDrinkList().get(0).capacity);
    }

    @Test
    public void theAddThatReachesTheGoalShowsTheDialogOncePerPage() throws Exception {
        DBHeloper.setInt("drink_cup_type", 3);
        // Goal 500 with 300 ml cups: the first add (300) falls short and the second (600) crosses
        // it.
        DrinkWaterManager.getInstance().setDrinkTarget(500);
        MainActivity activity = startMain();
        add(activity);
        assertFalse(latestDialog() instanceof TargetFinishedDialog);
        add(activity);
        Dialog reached = latestDialog();
        assertTrue(reached instanceof TargetFinishedDialog);
        click(reached, R.id.layout_got_it);
        assertFalse(reached.isShowing());
        // A third add after dismissal opens no new dialog, so the latest is still the dismissed
        // one.
        add(activity);
        assertSame(reached, latestDialog());
    }

    @Test
    public void firstHomeShowsTheGuideWhoseHintsOpenTheGoalScreenAndThePicker() {
        // The guide's mask sits in an overlay that each hint hides.
        MainActivity activity = startMain();
        View guide = activity.findViewById(R.id.layout_guide_mask);
        assertNotNull(guide);
        View overlay = (View) guide.getParent();
        // The goal hint hides the overlay and opens the goal screen.
        activity.findViewById(R.id.layout_guide_goal).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(DrinkGoalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The overlay is shown again by hand before each further hint, so each hint's own hiding
        // is checked.
        overlay.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tv_guide_add).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(latestDialog() instanceof ChooseCapacityDialog);

        overlay.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tv_got_it).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.setVisibility(View.VISIBLE);
        guide.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void homeLeavesTheEventBusWithItsActivity() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // read fetches the activity's private mHomePage field.
        Page home = read(controller.get(), "mHomePage");
        assertTrue(EventBus.getDefault().isRegistered(home));
        // Destroying the activity unregisters the page from the default event bus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void guideShowsOnlyOnTheFirstHome() {
        startMain();
        // Only the first main screen started shows the guide; the second has no mask.
        MainActivity second = startMain();
        assertNull(second.findViewById(R.id.layout_guide_mask));
    }

    @Test
    public void reminderModeIsStoredOnOkAndTheAlarmAndFooterFollow() throws Exception {
        DrinkWaterManager manager = DrinkWaterManager.getInstance();
        // Awake all day, so the hourly mode plans the next full hour.
        manager.setSleepEndTime(0, 0);
        manager.setSleepStartTime(23, 59);
        MainActivity activity = startMain();

        click(activity, R.id.iv_home_alarm);
        RemindDialog dialog = (RemindDialog) latestDialog();
        // Picking a mode in the dialog does not store it; the stored type stays NOT_REMIND until
        // OK.
        click(dialog, R.id.iv_automatic_remind);
        assertEquals(WaterAlertManager.NOT_REMIND, WaterAlertManager.getInstance().getReminderType());
        click(dialog, R.id.tv_remind_ok);
        assertEquals(WaterAlertManager.AUTO_SCHEDULE_REMIND, WaterAlertManager.getInstance().getReminderType());

        // The next full hour, worked out like the reminder tests' helper.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        long expected = next.getTimeInMillis() / 1000;
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(android.app.AlarmManager.class));
        // Polls until an alarm for that hour is scheduled.
        assertTrue(waitFor(() -> alarms.peekNextScheduledAlarm() != null
                && alarms.peekNextScheduledAlarm().triggerAtTime / 1000 == expected));
        assertEquals(expected, WaterAlertManager.getInstance().getNextRemindTime() / 1000);

        // If the next full hour falls tomorrow, as it does after 23:00, the footer reads no
        // reminder today; otherwise it shows that time as HH:mm:ss.
        String footer = DateUtil.isToday(next.getTimeInMillis())
                ? new SimpleDateFormat("HH:mm:ss").format(new Date(expected * 1000))
                : app().getString(R.string.no_remind_today);
        idle(0);
        // Row 0 of the history carries this next-reminder footer.
        assertEquals(footer, text(historyItem(activity, 0), R.id.history_item_time));
    }

    @Test
    public void reminderDialogCancelStoresNothing() {
        MainActivity activity = startMain();
        click(activity, R.id.iv_home_alarm);
        RemindDialog dialog = (RemindDialog) latestDialog();
        // A mode is picked and then cancelled, after which no reminder type key exists at all.
        click(dialog, R.id.iv_more_than_remind);
        click(dialog, R.id.tv_remind_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(DBHeloper.hasKey("drink_reminder_type"));
    }
}
