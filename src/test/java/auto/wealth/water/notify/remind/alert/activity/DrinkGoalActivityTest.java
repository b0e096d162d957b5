/*
 * Takes the goal screen, opened from the home screen, through one session and checks the goal text
 * after each input. It covers gender, weight typed in kg and in lbs, rejected text, the adjustment
 * dialog in both volume units, and the sleep-time picker, whose confirmation must plan a next
 * reminder. Finally it returns to the home screen and checks that its counter shows the goal in
 * ml.
 */
package auto.wealth.water.notify.remind.alert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.dialog.AdjustmentSetDlg;

import org.jalbetor.market.framework.storage.DBHeloper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The goal screen. */
public class DrinkGoalActivityTest extends AppTestCase {

    private static String goal(DrinkGoalActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_goal)).getText().toString();
    }

    /**
     * setText fires the screen's text watcher, just as typing would.
     */
    private static void type(DrinkGoalActivity activity, String weight) {
        ((EditText) activity.findViewById(R.id.et_weight)).setText(weight);
    }

    @Test
    public void goalFollowsGenderWeightAdjustmentAndUnitsAndHomeShowsIt() {
        // Main is set up first so that the goal screen starts from the intent main sends; main is
        // then paused and stopped, as leaving it would do.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        click(main.get(), R.id.ll_home_index);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        DrinkGoalActivity activity = Robolectric.buildActivity(DrinkGoalActivity.class, intent).setup().get();
        main.pause().stop();
        // The goal with the stored defaults.
        assertEquals("1500ml", goal(activity));

        click(activity, R.id.tv_gender_female);
        // Typed in kg, the unit in use at this point.
        type(activity, "60");
        click(activity, R.id.rl_adjust);
        AdjustmentSetDlg dialog = (AdjustmentSetDlg) latestDialog();
        // With no adjustment stored, the dialog starts at 0.0.
        assertEquals("0.0", ((EditText) dialog.findViewById(R.id.et_set_adjust)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_set_adjust)).setText("+200");
        click(dialog, R.id.tv_ok);
        assertEquals("1700ml", goal(activity));
        click(activity, R.id.tv_gender_male);
        // Male, 60 kg and +200 give 2000ml.
        assertEquals("2000ml", goal(activity));

        click(activity, R.id.tv_weight_lbs);
        // 60 / 0.45359237 = 132.28, shown to one decimal.
        assertEquals("132.3", ((EditText) activity.findViewById(R.id.et_weight)).getText().toString());
        type(activity, "132");
        // 132 × 0.45359237 = 59.87 kg.
        assertEquals(59.87f, DrinkWaterManager.getInstance().getWeightInKg(), 0.01f);
        type(activity, "abc");
        // Non-numeric text leaves the stored weight unchanged.
        assertEquals(59.87f, DrinkWaterManager.getInstance().getWeightInKg(), 0.01f);

        click(activity, R.id.tv_unit_floz);
        // The goal, now about 1996 ml, divided by 29.5735 gives 67.49, shown as 67.5.
        assertEquals("67.5fl oz", goal(activity));
        click(activity, R.id.rl_adjust);
        // The +200 ml adjustment is shown in fl oz: 200 / 29.5735 = 6.763.
        assertEquals(6.763f, Float.parseFloat(((EditText) latestDialog().findViewById(R.id.et_set_adjust)).getText().toString()), 0.001f);

        // Sets automatic reminders and clears the next time, so a positive value afterwards can
        // only come from the time change.
        DBHeloper.setInt("drink_reminder_type", WaterAlertManager.AUTO_SCHEDULE_REMIND);
        DBHeloper.setLong("next_reminder_time", 0);
        click(activity, R.id.rl_sleep);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(22, 30);
        // Clicking the positive button delivers onTimeSet to the screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(22, DrinkWaterManager.getInstance().getSleepStartTimeHour());
        assertEquals(30, DrinkWaterManager.getInstance().getSleepStartTimeMinute());
        assertEquals("22:30", ((TextView) activity.findViewById(R.id.tv_sleep)).getText().toString());
        assertTrue(DBHeloper.getLong("next_reminder_time", 0) > 0);

        click(activity, R.id.ll_back);
        assertTrue(activity.isFinishing());
        // Restarting main makes it show the goal again; its counter reads 1996, the goal in ml,
        // even though the volume unit is now fl oz.
        main.restart().resume();
        idle(100);
        assertEquals("0/1996", ((TextView) main.get().findViewById(R.id.tv_home_index)).getText().toString());
    }
}
