/*
 * Edits or deletes one stored drink record by letting the user pick a quarter, half, three
 * quarters or the whole of the record's default capacity. The caller must pass the record to
 * setmDrinkRecord before the dialog is first shown, because initView, run from onCreate, reads it
 * at once to choose the starting level. setTVColor both redraws the level selector and sets
 * newCapacity, and OK saves exactly that newCapacity through DrinkWaterManager. Saving and
 * deleting each post an OnDrinkUpdateEvent before dismissing so listeners can reload, while cancel
 * changes nothing.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;
import auto.wealth.water.notify.remind.alert.event.OnDrinkUpdateEvent;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import event.EventBus;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class ModifyTheRecordDialog extends BaseDialog {
    @BindView(clickable = true, value = R.id.tv_record_ok)
    private TextView tvOk;
    @BindView(clickable = true, value = R.id.tv_record_cancel)
    private TextView tvCancel;
    @BindView(clickable = true, value = R.id.iv_record_delete)
    private ImageView ivDelete;
    @BindView(R.id.tv_record_capacity)
    private TextView tvCapacity;
    @BindView(R.id.tv_record_ml)
    private TextView tvRecordMl;
    @BindView(clickable = true, value = R.id.tv_record_quarter)
    private TextView tvQuarter;
    @BindView(clickable = true, value = R.id.tv_record_half)
    private TextView tvHalf;
    @BindView(clickable = true, value = R.id.tv_record_three_quarter)
    private TextView tvTQuarter;
    @BindView(clickable = true, value = R.id.tv_record_complete)
    private TextView tvComplete;
    @BindView(R.id.view_record_one)
    private View vOne;
    @BindView(R.id.view_record_two)
    private View vTwo;
    @BindView(R.id.view_record_three)
    private View vThree;
    /**
     * Record being edited; only its id, capacity and default capacity are read here.
     */
    private DrinkRecord mDrinkRecord;
    /**
     * volumeUnit is read once in initView and used for every displayed amount; newCapacity is the
     * amount OK will save and is only ever written by setTVColor.
     */
    private int volumeUnit, newCapacity;
    /**
     * Level codes passed to setTVColor; they are switch selectors, not view ids.
     */
    private final int QUARTER = 0, HALF = 1, THREE_QUARTER = 2, COMPLETE = 3;
    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;
    private int mDefaultCapacity;

    public DrinkRecord getmDrinkRecord() {
        return mDrinkRecord;
    }

    /**
     * Must run before the first show. The log line reads mDrinkRecord.id, so a null argument
     * throws here rather than later in initView.
     */
    public void setmDrinkRecord(DrinkRecord mDrinkRecord) {
        this.mDrinkRecord = mDrinkRecord;
        Log.i("mmm", "mDrinkRecord.id:"+mDrinkRecord.id);
    }

    /**
     * Capacity stored in the record when the dialog opens; used only to pick the initially
     * highlighted level.
     */
    private int mCapacity;

    public ModifyTheRecordDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_record_dialog);
        initView();
    }

    @Override
    protected void initView() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        volumeUnit = mDrinkWaterManager.getVolumeUnit();
        tvRecordMl.setText(DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        mDefaultCapacity=mDrinkRecord.getDefaultCapacity();
        mCapacity = mDrinkRecord.capacity;
        // This text is replaced straight away by setTVColor below, which shows the chosen level's
        // amount instead.
        tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(mCapacity, volumeUnit));
        // The stored capacity is matched against integer fractions of the default, full first.
        // With a default of 250 the candidates are 250, 62 and 125; any other value, such as 187
        // or a custom 200, falls to the three-quarter branch, and setTVColor then replaces the
        // shown amount and newCapacity with 250 * 3 / 4 = 187, so pressing OK without another tap
        // would save 187.
        if (mCapacity == mDefaultCapacity) {
            setTVColor(COMPLETE);
        } else if (mCapacity == mDefaultCapacity / 4) {
            setTVColor(QUARTER);
        } else if (mCapacity == mDefaultCapacity / 2) {
            setTVColor(HALF);
        } else {
            setTVColor(THREE_QUARTER);
        }
    }

    @Override
    public void show() {
        // Adds nothing to the base behaviour; the first show is what triggers onCreate and
        // therefore initView.
        super.show();

    }

    /**
     * Redraws the selector cumulatively: the chosen level's circle and every lower one get
     * home_record_cir_back_ok, and the three connector views between circles take color_FF2689FF
     * up to the chosen level (none for a quarter, all three for complete). It also sets
     * newCapacity to that fraction of the default and shows it. An unknown code matches no case
     * and leaves everything, including newCapacity, unchanged.
     */
    private void setTVColor(int num) {
        switch (num) {
            case QUARTER:
                tvQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvHalf.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                tvTQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                tvComplete.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                newCapacity = mDefaultCapacity / 4;
                tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(newCapacity, volumeUnit));
                vOne.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                vTwo.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                vThree.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                break;
            case HALF:
                tvQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvHalf.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvTQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                tvComplete.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                newCapacity = mDefaultCapacity / 2;
                tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(newCapacity, volumeUnit));
                vOne.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                vTwo.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                vThree.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                break;
            case THREE_QUARTER:
                tvQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvHalf.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvTQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvComplete.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                // Multiplying before dividing keeps precision: 250 * 3 / 4 gives 187, whereas 250
                // / 4 * 3 would give 186.
                newCapacity = mDefaultCapacity * 3 / 4;
                tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(newCapacity, volumeUnit));
                vOne.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                vTwo.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                vThree.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF2F2F2));
                break;
            case COMPLETE:
                tvQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvHalf.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvTQuarter.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                tvComplete.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back_ok));
                newCapacity = mDefaultCapacity;
                tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(newCapacity, volumeUnit));
                vOne.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                vTwo.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                vThree.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record_ok:
                // Saves newCapacity under the record's id, then posts the update event so bus
                // listeners refresh, and only then closes.
                mDrinkWaterManager.updateDrinkData(mDrinkRecord.id, newCapacity);
                EventBus.getDefault().post(new OnDrinkUpdateEvent());
                dismiss();
                break;
            case R.id.tv_record_cancel:
                dismiss();
                break;
            case R.id.iv_record_delete:
                // Deletion uses the same id and the same event, so listeners handle edits and
                // deletions through one event type.
                mDrinkWaterManager.deleteDrinkData(mDrinkRecord.id);
                EventBus.getDefault().post(new OnDrinkUpdateEvent());
                dismiss();
                break;
            // Level taps only change the on-screen choice; nothing is stored until OK.
            case R.id.tv_record_quarter:
                setTVColor(QUARTER);
                break;
            case R.id.tv_record_half:
                setTVColor(HALF);
                break;
            case R.id.tv_record_three_quarter:
                setTVColor(THREE_QUARTER);
                break;
            case R.id.tv_record_complete:
                setTVColor(COMPLETE);
                break;
        }

    }

}
