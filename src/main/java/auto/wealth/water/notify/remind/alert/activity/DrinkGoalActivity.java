/*
 * Lets the user edit what the daily goal is built from and shows the new goal after each change.
 * Every click or edit writes through DrinkWaterManager and then calls refresh. refresh reads all
 * stored values again and redraws the choices, the goal, the adjustment and both times, so the
 * screen keeps no copy of its own. The weight field is the only input that flows both ways:
 * showWeight writes it from storage under the mShowingWeight guard, and the text watcher stores
 * typed numbers back. Changing either end of the sleep window also asks WaterAlertManager to plan
 * the next reminder again.
 */
package auto.wealth.water.notify.remind.alert.activity;

import android.app.TimePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.dialog.AdjustmentSetDlg;
import auto.wealth.water.notify.remind.alert.soak.StatusBarUtils;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import java.util.Locale;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.activity.BaseActivity;
import org.jalbetor.market.framework.utils.FormatUtil;
import org.jalbetor.market.framework.utils.ResourceUtil;

/**
 * Sets what the daily goal is made of (gender, weight and its unit, the adjustment), the volume
 * unit, and the wake-up and sleep times. The goal shown follows each change.
 */
public class DrinkGoalActivity extends BaseActivity {

    /**
     * StatusBarUtils gives this view the status bar's height, so the title starts below the bar.
     */
    @BindView(R.id.rl_status)
    private RelativeLayout mStatus;
    /**
     * With clickable = true, taps on this view reach onClick; the same holds for every clickable
     * binding below.
     */
    @BindView(value = R.id.ll_back, clickable = true)
    private FrameLayout mReturn;
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_goal)
    private TextView mGoal;
    @BindView(value = R.id.tv_gender_male, clickable = true)
    private TextView mMale;
    @BindView(value = R.id.tv_gender_female, clickable = true)
    private TextView mFemale;
    /**
     * Holds the weight in the current weight unit, which is not always kg.
     */
    @BindView(R.id.et_weight)
    private EditText mWeight;
    @BindView(value = R.id.tv_weight_kg, clickable = true)
    private TextView mKg;
    @BindView(value = R.id.tv_weight_lbs, clickable = true)
    private TextView mLbs;
    @BindView(value = R.id.tv_unit_ml, clickable = true)
    private TextView mMl;
    @BindView(value = R.id.tv_unit_floz, clickable = true)
    private TextView mFloz;
    @BindView(value = R.id.rl_adjust, clickable = true)
    private View mAdjustRow;
    /**
     * Shows the adjustment in the current volume unit, like the goal.
     */
    @BindView(R.id.tv_adjust)
    private TextView mAdjust;
    @BindView(value = R.id.rl_wake_up, clickable = true)
    private View mWakeUpRow;
    /**
     * The wake-up time is the end of the sleep window.
     */
    @BindView(R.id.tv_wake_up)
    private TextView mWakeUp;
    @BindView(value = R.id.rl_sleep, clickable = true)
    private View mSleepRow;
    @BindView(R.id.tv_sleep)
    private TextView mSleep;

    /**
     * The screen reads and writes the goal inputs only through this object.
     */
    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;
    @AutoWired
    private WaterAlertManager mWaterAlertManager;

    /**
     * True while the screen itself writes the weight field, so that the text is not stored back.
     */
    private boolean mShowingWeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the layout's views, so the layout must be set first.
        setContentView(R.layout.activity_drink_goal);
        initView();
    }

    @Override
    protected void initView() {
        StatusBarUtils.initState(this, mStatus);
        mTitle.setText(ResourceUtil.getString(R.string.drink_goal));
        // The field is filled before the watcher is added, so this first write is never stored
        // back as an edit.
        showWeight();
        mWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the screen's own writes. Storing them would replace the stored weight with
                // the rounded text, for example 60 kg shown as 132.3 lbs.
                if (mShowingWeight) {
                    return;
                }
                try {
                    // Each keystroke that leaves a number is stored at once. Empty or non-numeric
                    // text throws NumberFormatException and is ignored.
                    float weight = Float.parseFloat(s.toString());
                    // Passes the current unit so the value is read in that unit: 132 in lbs mode
                    // gives about 59.87 kg.
                    mDrinkWaterManager.setWeightByCurrentUnit(weight, mDrinkWaterManager.getWeightUnit());
                    refresh();
                } catch (NumberFormatException e) {
                    // Text that is not a number keeps the stored weight.
                }
            }
        });
        // Draws the initial state after the listener is in place.
        refresh();
    }

    /**
     * Shows the stored weight in the current weight unit.
     */
    private void showWeight() {
        float weight = mDrinkWaterManager.getWeightInKg();
        if (mDrinkWaterManager.getWeightUnit() == DrinkWaterConstant.WEIGHT_UNIT_LBS) {
            // Divides kg by the kg in one lb: 60 / 0.45359237 = 132.28, shown as 132.3.
            weight = weight / DrinkWaterUtils.convertLbsToKg(1f);
        }
        // The watcher runs synchronously inside setText, so the guard only has to wrap that one
        // call.
        mShowingWeight = true;
        mWeight.setText(FormatUtil.formatFloat(weight, 1));
        mShowingWeight = false;
    }

    /**
     * Every handler calls this after it writes. Each view is redrawn from stored values here and
     * nowhere else.
     */
    private void refresh() {
        int gender = mDrinkWaterManager.getGender();
        mMale.setBackground(getChoiceBackground(gender == DrinkWaterConstant.GENDER_MALE));
        mFemale.setBackground(getChoiceBackground(gender == DrinkWaterConstant.GENDER_FEMALE));
        int weightUnit = mDrinkWaterManager.getWeightUnit();
        // Any weight unit other than lbs highlights kg; the volume row below treats ml the same
        // way.
        mKg.setBackground(getChoiceBackground(weightUnit != DrinkWaterConstant.WEIGHT_UNIT_LBS));
        mLbs.setBackground(getChoiceBackground(weightUnit == DrinkWaterConstant.WEIGHT_UNIT_LBS));
        int volumeUnit = mDrinkWaterManager.getVolumeUnit();
        mMl.setBackground(getChoiceBackground(volumeUnit != DrinkWaterConstant.VOLUME_UNIT_FLOZ));
        mFloz.setBackground(getChoiceBackground(volumeUnit == DrinkWaterConstant.VOLUME_UNIT_FLOZ));
        String metric = DrinkWaterUtils.getVolumeMetricDes(volumeUnit);
        // The number and the unit are joined with no space. A goal of 1996 ml in fl oz is 1996 /
        // 29.5735 = 67.49, shown as 67.5fl oz.
        mGoal.setText(DrinkWaterUtils.getVolumeDisplay(mDrinkWaterManager.getDrinkTarget(), volumeUnit) + metric);
        mAdjust.setText(DrinkWaterUtils.getVolumeDisplay(mDrinkWaterManager.getVolumeAdjustInML(), volumeUnit) + metric);
        // Wake-up shows the end of the sleep window, and sleep its start.
        mWakeUp.setText(formatTime(mDrinkWaterManager.getSleepEndTimeHour(), mDrinkWaterManager.getSleepEndTimeMinute()));
        mSleep.setText(formatTime(mDrinkWaterManager.getSleepStartTimeHour(), mDrinkWaterManager.getSleepStartTimeMinute()));
    }

    private Drawable getChoiceBackground(boolean selected) {
        return ResourceUtil.getDrawable(selected ? R.drawable.choose_item_back_ok : R.drawable.choose_item_back);
    }

    private String formatTime(int hour, int minute) {
        // Locale.US keeps the digits ASCII; hour 7 and minute 5 give 07:05.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    private void showAdjustmentDialog() {
        int volumeUnit = mDrinkWaterManager.getVolumeUnit();
        AdjustmentSetDlg dialog = new AdjustmentSetDlg(this);
        dialog.setVolumeUnit(volumeUnit);
        // The dialog works in the current unit, so the stored ml value is divided by the ml in one
        // unit: 200 ml is 200 / 29.5735 = 6.763 fl oz. In ml the divisor is 1.
        dialog.setDefaultValue(mDrinkWaterManager.getVolumeAdjustInML() / DrinkWaterUtils.convertToML(1f, volumeUnit));
        dialog.setAdjustmentCallback(new AdjustmentSetDlg.AdjustmentCallback() {
            @Override
            public void responseOk(float value) {
                // In the test, +200 entered in ml mode raises the goal shown from 1500ml to
                // 1700ml.
                mDrinkWaterManager.setVolumeAdjust(value);
                refresh();
            }

            @Override
            public void responseCancel() {
            }
        });
        dialog.show();
    }

    /**
     * The wake-up time is the end of the sleep window, the sleep time its start. Either change
     * plans the next reminder again.
     */
    private void showTimePicker(final boolean wakeUp) {
        // The picker opens on the stored time of the end being edited.
        int hour = wakeUp ? mDrinkWaterManager.getSleepEndTimeHour() : mDrinkWaterManager.getSleepStartTimeHour();
        int minute = wakeUp ? mDrinkWaterManager.getSleepEndTimeMinute() : mDrinkWaterManager.getSleepStartTimeMinute();
        // The final true selects a 24-hour picker, which matches the HH:mm text from formatTime.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (wakeUp) {
                    mDrinkWaterManager.setSleepEndTime(hourOfDay, minuteOfHour);
                } else {
                    mDrinkWaterManager.setSleepStartTime(hourOfDay, minuteOfHour);
                }
                // Called after the new time is stored, so the next reminder is planned from the
                // new window.
                mWaterAlertManager.resetRemindTime();
                refresh();
            }
        }, hour, minute, true).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_gender_male:
                mDrinkWaterManager.setGender(DrinkWaterConstant.GENDER_MALE);
                refresh();
                break;
            case R.id.tv_gender_female:
                mDrinkWaterManager.setGender(DrinkWaterConstant.GENDER_FEMALE);
                refresh();
                break;
            case R.id.tv_weight_kg:
                // showWeight rewrites the field in the new unit under its guard, so switching
                // units stores no typed weight.
                mDrinkWaterManager.setWeightUnit(DrinkWaterConstant.WEIGHT_UNIT_KG);
                showWeight();
                refresh();
                break;
            case R.id.tv_weight_lbs:
                mDrinkWaterManager.setWeightUnit(DrinkWaterConstant.WEIGHT_UNIT_LBS);
                showWeight();
                refresh();
                break;
            case R.id.tv_unit_ml:
                // refresh redraws the goal and the adjustment in the new unit.
                mDrinkWaterManager.setVolumeUnit(DrinkWaterConstant.VOLUME_UNIT_ML);
                refresh();
                break;
            case R.id.tv_unit_floz:
                mDrinkWaterManager.setVolumeUnit(DrinkWaterConstant.VOLUME_UNIT_FLOZ);
                refresh();
                break;
            case R.id.rl_adjust:
                showAdjustmentDialog();
                break;
            case R.id.rl_wake_up:
                showTimePicker(true);
                break;
            case R.id.rl_sleep:
                showTimePicker(false);
                break;
        }
    }
}
