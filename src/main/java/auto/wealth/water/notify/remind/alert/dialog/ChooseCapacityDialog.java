/*
 * Bottom-anchored dialog offering five cup sizes, 100 to 500 ml, with labels converted to the
 * current volume unit. initView highlights the stored DRINK_CUP_TYPE. A tap stores the chosen type
 * at once, moves the highlight and asks dismissDialog to close the dialog after a delay. When
 * built with forAdd, the delayed close first adds a drink record and posts OnDrinkUpdateEvent. The
 * stored cup type is the only result; nothing is returned to the caller.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.constant.CupType;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.event.OnDrinkUpdateEvent;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import event.EventBus;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.async.Async;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class ChooseCapacityDialog extends BaseDialog{

    @BindView(clickable = true, value = R.id.ll_choose_100ml)
    private LinearLayout llChoose100Ml;

    @BindView(clickable = true, value = R.id.ll_choose_200ml)
    private LinearLayout llChoose200Ml;

    @BindView(clickable = true, value = R.id.ll_choose_300ml)
    private LinearLayout llChoose300Ml;

    @BindView(clickable = true, value = R.id.ll_choose_400ml)
    private LinearLayout llChoose400Ml;

    @BindView(clickable = true, value = R.id.ll_choose_500ml)
    private LinearLayout llChoose500Ml;

    @BindView(R.id.tv_choose_100)
    private TextView tvChoose100;

    @BindView(R.id.tv_choose_200)
    private TextView tvChoose200;

    @BindView(R.id.tv_choose_300)
    private TextView tvChoose300;

    @BindView(R.id.tv_choose_400)
    private TextView tvChoose400;

    @BindView(R.id.tv_choose_500)
    private TextView tvChoose500;

    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;

    /**
     * Only the two-argument constructor sets this. The one-argument constructor leaves it false
     * and uses the base dialog's default style.
     */
    private boolean mForAdd = false;

    /**
     * Set by the first pick and never cleared, so one instance schedules at most one close.
     */
    private boolean mClosing = false;

    public ChooseCapacityDialog(Activity activity) {
        super(activity);
    }

    /**
     * With forAdd true, a choice also adds a drink record and posts OnDrinkUpdateEvent before the
     * dialog closes.
     */
    public ChooseCapacityDialog(Activity activity, boolean forAdd) {
        super(activity, R.style.style_dialog);
        mForAdd = forAdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_capacity);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Every branch does the same three steps: store, highlight, close. The store runs on every
        // tap, even while a close is pending, so the last size tapped is the one kept.
        switch(v.getId()){
            case R.id.ll_choose_100ml:
                // The size is saved before the delayed close runs, so with forAdd the record is
                // added only after this choice is stored.
                DBHeloper.setInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_100);
                setLLView(CupType.CUP_100);
                dismissDialog();
                break;
            case R.id.ll_choose_200ml:
                DBHeloper.setInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_200);
                setLLView(CupType.CUP_200);
                dismissDialog();
                break;
            case R.id.ll_choose_300ml:
                DBHeloper.setInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_300);
                setLLView(CupType.CUP_300);
                dismissDialog();
                break;
            case R.id.ll_choose_400ml:
                DBHeloper.setInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_400);
                setLLView(CupType.CUP_400);
                dismissDialog();
                break;
            case R.id.ll_choose_500ml:
                DBHeloper.setInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_500);
                setLLView(CupType.CUP_500);
                dismissDialog();
                break;
        }
    }

    @Override
    protected void initView() {
        // Gravity and full width are applied here, after setContentView in onCreate, so the dialog
        // spans the bottom of the screen.
        Window dialogWindow=this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // With nothing stored, 0 highlights no row, so a first-time user sees no size preselected.
        // getInt's CUP_100 fallback is reached only after hasKey is true.
        if(!DBHeloper.hasKey(SharePrefConstant.DRINK_CUP_TYPE)){
            setLLView(0);
        }else{
            setLLView(DBHeloper.getInt(SharePrefConstant.DRINK_CUP_TYPE, CupType.CUP_100));
        }
        // Labels are built from fixed millilitre amounts and converted only for display. The
        // CupType stored on a tap is therefore the same whatever unit is set.
        int volumeUnit = mDrinkWaterManager.getVolumeUnit();
        tvChoose100.setText(DrinkWaterUtils.getVolumeDisplay(100f, volumeUnit) + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        tvChoose200.setText(DrinkWaterUtils.getVolumeDisplay(200f, volumeUnit) + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        tvChoose300.setText(DrinkWaterUtils.getVolumeDisplay(300f, volumeUnit) + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        tvChoose400.setText(DrinkWaterUtils.getVolumeDisplay(400f, volumeUnit) + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        tvChoose500.setText(DrinkWaterUtils.getVolumeDisplay(500f, volumeUnit) + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));

    }

    /**
     * Each case sets all five backgrounds, so the previous highlight is always cleared. 0 means
     * none selected, and because Java rejects duplicate case labels, no CupType constant used here
     * can equal 0. A value that matches no case leaves the backgrounds unchanged.
     */
    private void setLLView(int cupType){

        switch(cupType){
            case 0:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                break;
            case CupType.CUP_100:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back_ok));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                break;
            case CupType.CUP_200:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back_ok));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                break;
            case CupType.CUP_300:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back_ok));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                break;
            case CupType.CUP_400:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back_ok));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                break;
            case CupType.CUP_500:
                llChoose100Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose200Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose300Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose400Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back));
                llChoose500Ml.setBackground(ResourceUtil.getDrawable(R.drawable.choose_item_back_ok));
                break;
        }
    }

    private void dismissDialog(){
        // The 500 ms delay on the UI thread keeps the new highlight visible before the dialog
        // closes. A second pick in that time only changes the stored cup; one close is scheduled.
        if (mClosing) {
            return;
        }
        mClosing = true;
        // The task runs on the UI thread, so the add, the event post and dismiss all happen there,
        // in that order.
        Async.scheduleTaskOnUiThread(500, new Runnable() {
            @Override
            public void run() {
                // The record is added and the event posted before dismiss runs, so listeners are
                // told of the new drink while this dialog is still showing.
                if(mForAdd){
                    mDrinkWaterManager.addDrinkData();
                    EventBus.getDefault().post(new OnDrinkUpdateEvent());
                }
                ChooseCapacityDialog.this.dismiss();

            }
        });
    }

}
