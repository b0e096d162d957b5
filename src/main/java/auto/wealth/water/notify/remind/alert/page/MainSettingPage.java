/*
 * Settings page with three on/off switches stored as booleans through DBHeloper, plus links to a
 * rating dialog, the drink goal screen and the privacy policy screen. doInit sets each switch icon
 * from its stored value, and a missing key counts as off. Each toggle reads the stored value,
 * writes its negation, then shows the icon for the new value. Only the toolbar toggle also posts
 * an OnToolBarUpdateEvent on the default EventBus, so subscribers can react to the change.
 */
package auto.wealth.water.notify.remind.alert.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.DrinkGoalActivity;
import auto.wealth.water.notify.remind.alert.activity.PrivacyPolicyActivity;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.dialog.ScoreDialog;
import auto.wealth.water.notify.remind.alert.event.OnToolBarUpdateEvent;

import event.EventBus;

import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.adapter.Page;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ActivityUtils;

public class MainSettingPage extends Page implements View.OnClickListener {

    @BindView(value = R.id.layout_notification_toggle, clickable = true)
    private RelativeLayout mLayoutNotification;
    @BindView(R.id.switch_setting_inform)
    private ImageView mSwToolbar;
    @BindView(value = R.id.layout_reminder_sound, clickable = true)
    private RelativeLayout mLayoutReminderSound;
    @BindView(R.id.switch_sound)
    private ImageView mSwSound;

    @BindView(value = R.id.rl_setting_rate, clickable = true)
    private View mRate;

    @BindView(value = R.id.rl_schedule_set, clickable = true)
    private View mScheduleSet;
    @BindView(value = R.id.rl_setting_policy, clickable = true)
    private View mPolicy;

    /**
     * Unlike the other two switches, this icon itself receives the click, not a surrounding row.
     */
    @BindView(value = R.id.iv_setting_remind, clickable = true)
    private ImageView mSwRemind;

    /**
     * Created on the first rate click and reused afterwards.
     */
    private ScoreDialog mScoreDialog;

    public MainSettingPage(Activity activity, int layoutId, boolean lazyInit) {
        super(activity, layoutId, lazyInit);
    }

    public MainSettingPage(Activity activity, int layoutId, boolean lazyInit, ViewGroup parent) {
        super(activity, layoutId, lazyInit, parent);
    }

    @Override
    protected void doInit() {
        // Each icon uses the same default of false that the toggles read with, so an unset key
        // shows unselected and the first click turns it on.
        mSwRemind.setImageResource(DBHeloper.getBoolean(SharePrefConstant.SWITCH_REMIND, false) ? R.drawable.ic_selected : R.drawable.ic_unselected);
        mSwToolbar.setImageResource(DBHeloper.getBoolean(SharePrefConstant.TOOLBAR_STATUS, false) ? R.drawable.ic_selected : R.drawable.ic_unselected);
        mSwSound.setImageResource(DBHeloper.getBoolean(SharePrefConstant.SWITCH_SOUND, false) ? R.drawable.ic_selected : R.drawable.ic_unselected);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_rate:
                if(mScoreDialog == null) {
                    mScoreDialog = new ScoreDialog(mContext.get());
                }
                mScoreDialog.show();
                break;
            case R.id.layout_notification_toggle:
                switchToolbarStatus();
                break;
            case R.id.layout_reminder_sound:
                switchSound();
                break;
            case R.id.iv_setting_remind:
                switchRemind();
                break;
            case R.id.rl_schedule_set:
                mContext.get().startActivity(ActivityUtils.createActivityStartIntent(mContext.get(), DrinkGoalActivity.class));
                break;
            case R.id.rl_setting_policy:
                mContext.get().startActivity(ActivityUtils.createActivityStartIntent(mContext.get(), PrivacyPolicyActivity.class));
                break;
            default:
                break;
        }
    }

    private void switchRemind() {
        // Read and write go through the same key, e.g. a stored false is written as true and the
        // icon changes to ic_selected.
        boolean state = DBHeloper.getBoolean(SharePrefConstant.SWITCH_REMIND, false);
        DBHeloper.setBoolean(SharePrefConstant.SWITCH_REMIND, !state);
        mSwRemind.setImageResource(!state ? R.drawable.ic_selected : R.drawable.ic_unselected);
    }

    //工具栏开关变化
    private void switchToolbarStatus() {
        boolean state = DBHeloper.getBoolean(SharePrefConstant.TOOLBAR_STATUS, false);
        DBHeloper.setBoolean(SharePrefConstant.TOOLBAR_STATUS, !state);
        mSwToolbar.setImageResource(!state ? R.drawable.ic_selected : R.drawable.ic_unselected);
        // Posted only after the new value is stored, so a subscriber that reads TOOLBAR_STATUS
        // sees the updated flag.
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }

    //声音开关变化
    private void switchSound() {
        boolean state = DBHeloper.getBoolean(SharePrefConstant.SWITCH_SOUND, false);
        DBHeloper.setBoolean(SharePrefConstant.SWITCH_SOUND, !state);
        mSwSound.setImageResource(!state ? R.drawable.ic_selected : R.drawable.ic_unselected);
    }
}
