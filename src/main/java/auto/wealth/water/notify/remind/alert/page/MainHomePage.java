/*
 * Drives the home page that shows today's water intake against the goal, the day's records in a
 * three-column grid, and a marker for how much of the awake window has passed. doInit reloads
 * TodayDrinkData from the manager and rebuilds the progress bar, adapter and marker. It runs when
 * the page becomes visible, when an OnDrinkUpdateEvent arrives through the EventBus registration
 * made in the constructor, and after a drink is added. Clicks open the reminder dialog, the cup
 * selector or the goal screen, or add a drink. A guide overlay is added the first time doInit
 * finds its stored flag unset.
 */
package auto.wealth.water.notify.remind.alert.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.DrinkGoalActivity;
import auto.wealth.water.notify.remind.alert.adapter.HomeHistoryAdapter;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.dialog.ChooseCapacityDialog;
import auto.wealth.water.notify.remind.alert.dialog.ModifyTheRecordDialog;
import auto.wealth.water.notify.remind.alert.dialog.RemindDialog;
import auto.wealth.water.notify.remind.alert.dialog.TargetFinishedDialog;
import auto.wealth.water.notify.remind.alert.domain.TodayDrinkData;
import auto.wealth.water.notify.remind.alert.event.OnDrinkUpdateEvent;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import event.EventBus;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.adapter.Page;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ActivityUtils;
import org.jalbetor.market.framework.utils.DeviceUtil;

public class MainHomePage extends Page implements View.OnClickListener {
    @BindView(value = R.id.iv_home_alarm, clickable = true)
    private ImageView ivAlarm;
    @BindView(value = R.id.iv_home_select, clickable = true)
    private ImageView ivSelect;
    @BindView(R.id.rlv_home_recycler)
    private RecyclerView mRecyclerView;
    @BindView(value = R.id.iv_home_add,clickable = true)
    private ImageView ivAdd;
    @BindView(value = R.id.ll_home_index,clickable = true)
    private LinearLayout llIndex;
    @BindView(R.id.tv_home_ml)
    private TextView tvHomeMl;
    @BindView(R.id.iv_home_progress)
    private ImageView ivProgress;

    @BindView(R.id.pb_home_index)
    private ProgressBar mProgressBar;
    @BindView(R.id.tv_home_index)
    private TextView tvIndex;
    /**
     * Today's snapshot, replaced on every doInit; the record click callback reads whichever one is
     * current.
     */
    private TodayDrinkData mData;
    /**
     * Set once the target-finished dialog has been shown, so this page instance shows it at most
     * once.
     */
    private boolean mHasShownWarningDlg;


    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;
    /**
     * Kept so that opening a new cup selector can cancel the previous one first.
     */
    private ChooseCapacityDialog mChooseDialog;
    private ModifyTheRecordDialog mRecordDialog;
    private HomeHistoryAdapter historyAdapter;


    /**
     * Created on first use and reused afterwards.
     */
    private RemindDialog mRemindDialog;

    @BindView(R.id.ll_home_mark_left)
    private LinearLayout mMarkLeft;
    /**
     * Progress bar width in pixels, read after layout and used to size the left marker.
     */
    private int measuredWidth = 0;
    /**
     * Elapsed awake hours and the length of the awake window, both set by resetDrinkTimes before
     * setMarkLeftWidth reads them.
     */
    private int awakeHoursPassed = 0;
    private int awakeHours = 0;
    /**
     * True when today's total is at least the goal; handed to the adapter in doInit.
     */
    private boolean mGoalReached = false;
    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // The data is reloaded every time the page turns visible, so changes made on other screens
        // show up.
        if (visible) {
            doInit();
        }
    }

    public MainHomePage(Activity context, int layoutId, boolean lazyInit) {
        super(context, layoutId, lazyInit);
        // This registration is what lets onEventMainThread receive OnDrinkUpdateEvent.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void doInit() {
        mData = mDrinkWaterManager.getTodayDrinkData();
        int volumeUnit = mDrinkWaterManager.getVolumeUnit();
        tvHomeMl.setText(DrinkWaterUtils.getVolumeMetricDes(volumeUnit));
        tvIndex.setText(mData.totalCapacity + "/" + mData.goal);
        // A zero goal skips the division and shows a full bar. Example: 1500 of 2000 gives
        // 1500*100/2000 = 75 in integer math, while 2400 of 2000 gives 120, which is capped at 100
        // and marks the goal reached.
        if(mData.goal != 0) {
            int percent = mData.totalCapacity * 100 / mData.goal;
            if(percent >= 100){
                mProgressBar.setProgress(100);
                mGoalReached = true;
            }else {
                mGoalReached = false;
                mProgressBar.setProgress(percent);
                ivProgress.setVisibility(View.VISIBLE);
            }
        }else {
            mGoalReached = false;
            mProgressBar.setProgress(100);
        }


        // A new layout manager and adapter are built on each call, over the list just loaded.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext.get(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // mGoalReached must be set before this line; it tells the adapter whether today's goal is
        // reached.
        historyAdapter = new HomeHistoryAdapter(mContext.get(),mData.list,mGoalReached);
        mRecyclerView.setAdapter(historyAdapter);

        historyAdapter.notifyDataSetChanged();
        // Scrolls to the last record so the newest entry is in view.
        mRecyclerView.scrollToPosition(mData.list.size()-1);
        historyAdapter.setHistory(new HomeHistoryAdapter.History() {

            @Override
            public void setItem(int i) {

                // Positions at or past the record count are ignored, so only cells backed by a
                // record open the edit dialog.
                if(i < mData.list.size()) {
                    mRecordDialog = new ModifyTheRecordDialog(mContext.get());
                    mRecordDialog.setmDrinkRecord(mData.list.get(i));
                    mRecordDialog.show();
                }
            }
        });
        resetDrinkTimes();
        tryShowGuide();
    }

    public void onEventMainThread(OnDrinkUpdateEvent event) {
        doInit();
    }

    /**
     * Derives the awake window from the stored sleep hours. Sleep starts at hourStart and ends at
     * hourEnd, and the window runs from hourEnd up to hourStart.
     */
    private void resetDrinkTimes() {
        int hourStart = mDrinkWaterManager.getSleepStartTimeHour();
        int hourEnd = mDrinkWaterManager.getSleepEndTimeHour();
        // When the start hour is not after the end hour, the start is taken as 24: for start 1 and
        // end 7 the window becomes 7 to 24, which is 17 hours.
        if(hourStart <= hourEnd){
            hourStart = 24;
        }

        awakeHours = hourStart - hourEnd;
        int currentHours = mData.currentHour;
        // Example: end 7, start 22, now 10 gives awakeHoursPassed 3 of 15. The hour hourEnd counts
        // as 0, and hourStart as the whole window.
        if((currentHours > hourEnd) && (currentHours < hourStart)){
            awakeHoursPassed = currentHours - hourEnd;
            // The width is read inside a posted runnable, so it is taken after the bar has been
            // laid out, when getWidth no longer returns 0.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    measuredWidth = mProgressBar.getWidth();
                    setMarkLeftWidth();
                }
            });
        }else if(currentHours <= hourEnd ){
            // This branch only resets awakeHoursPassed; the mark width is not recomputed here.
            awakeHoursPassed = 0;
        }else if(currentHours >= hourStart){
            awakeHoursPassed = awakeHours;
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    measuredWidth = mProgressBar.getWidth();
                    setMarkLeftWidth();
                }
            });
        }
    }

    private void setMarkLeftWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mMarkLeft.getLayoutParams();
        // Zero elapsed hours yields a width of 0, without the 8dp reduction.
        if(awakeHoursPassed == 0){
            // max(awakeHours, 1) keeps a zero-length window from dividing by zero. Multiplying
            // before dividing keeps integer precision.
            params.width = measuredWidth*awakeHoursPassed/ Math.max(awakeHours,1);
        }else {
            // Example: a width of 300 px and 3 of 15 hours give 300*3/15 = 60 px, less 8dp
            // converted to pixels.
            params.width = measuredWidth*awakeHoursPassed / Math.max(awakeHours,1) - DeviceUtil.dp2Px(8);
        }
        mMarkLeft.setLayoutParams(params);
    }


    private void showRemindDialog() {
        if (mRemindDialog == null) {
            mRemindDialog = new RemindDialog(mContext.get());
            mRemindDialog.setDialogListener(new BaseDialog.DialogListener() {
                @Override
                public void onOk() {
                    // Confirming the reminder dialog redraws the grid from the current list.
                    historyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mRemindDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_home_alarm:
                showRemindDialog();
                break;
            case R.id.iv_home_select:
                tryShowCupSelect(false);
                break;
            case R.id.iv_home_add:
                // A drink is added directly only once a cup type has been stored; otherwise the
                // cup selector opens in add mode instead.
                if(DBHeloper.hasKey(SharePrefConstant.DRINK_CUP_TYPE)) {
                    mDrinkWaterManager.addDrinkData();
                    doInit();
                }else {
                    tryShowCupSelect(true);
                }

                // This runs after either branch, so it can also fire when the selector was opened
                // instead of a drink being added.
                if(!mHasShownWarningDlg && mDrinkWaterManager.isTargetFinished()){
                    TargetFinishedDialog dialog = new TargetFinishedDialog(mContext.get());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    mHasShownWarningDlg = true;
                }
                break;
            case R.id.ll_home_index:
                Intent intent = ActivityUtils.createActivityStartIntent(mContext.get(), DrinkGoalActivity.class);
                mContext.get().startActivity(intent);
                break;
        }
    }

    private void tryShowGuide() {
        // The flag is written before the overlay is built, so the guide is shown only once, even
        // if the page is left before the guide is dismissed.
        boolean showed = DBHeloper.getBoolean(SharePrefConstant.SHOW_DRINK_WATER_GUIDE,false);
        if(showed) {
            return;
        }
        DBHeloper.setBoolean(SharePrefConstant.SHOW_DRINK_WATER_GUIDE,true);
        //引导图
        final View layoutDrinkGuide = mContext.get().getLayoutInflater().inflate(R.layout.layout_drink_guide, null);
        // Pushes the goal highlight down by 146dp converted to pixels.
        final int top = DeviceUtil.dp2Px(106+40);
        RelativeLayout layout = mContext.get().findViewById(R.id.layout_main_root);
        final View guideWaterView = layoutDrinkGuide.findViewById(R.id.layout_guide_goal);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)guideWaterView.getLayoutParams();
        layoutParams.topMargin = top;
        guideWaterView.setLayoutParams(layoutParams);

        // The overlay is added to the activity's root layout over the page; each click target set
        // below hides it.
        layout.addView(layoutDrinkGuide);
        layoutDrinkGuide.findViewById(R.id.layout_guide_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDrinkGuide.setVisibility(View.GONE);
            }
        });

        layoutDrinkGuide.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDrinkGuide.setVisibility(View.GONE);
            }
        });
        layoutDrinkGuide.findViewById(R.id.layout_guide_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDrinkGuide.setVisibility(View.GONE);
                Intent intent = ActivityUtils.createActivityStartIntent(mContext.get(), DrinkGoalActivity.class);
                mContext.get().startActivity(intent);
            }
        });
        // Both add targets open the cup selector in add mode, as the add button does when no cup
        // type is stored.
        layoutDrinkGuide.findViewById(R.id.tv_guide_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryShowCupSelect(true);
                layoutDrinkGuide.setVisibility(View.GONE);
            }
        });

        layoutDrinkGuide.findViewById(R.id.iv_guide_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryShowCupSelect(true);
                layoutDrinkGuide.setVisibility(View.GONE);
            }
        });
    }



    private void tryShowCupSelect(boolean forAdd){
        // Cancels any earlier selector, so at most one opened from this page is showing.
        if(mChooseDialog != null){
            mChooseDialog.cancel();
        }
        mChooseDialog = new ChooseCapacityDialog(mContext.get(),forAdd);
        // Without a stored cup type the dialog cannot be dismissed by touching outside it, which
        // leaves picking a cup as the way forward.
        if(!DBHeloper.hasKey(SharePrefConstant.DRINK_CUP_TYPE)) {
            mChooseDialog.setCanceledOnTouchOutside(false);
        }
        mChooseDialog.show();
    }

}
