/*
 * Lets the user choose one of three reminder modes held by WaterAlertManager: no reminders, no
 * reminders once the goal is reached, or reminders on an automatic schedule. initView reads the
 * current mode into mRemindType and draws it; tapping an option only changes mRemindType and
 * redraws through setOptionsView. The choice is written back with setReminderType only when OK is
 * pressed, so cancelling leaves the stored mode unchanged.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class RemindDialog extends BaseDialog {

    @BindView(clickable = true, value = R.id.tv_remind_ok)
    private TextView tvOk;
    @BindView(clickable = true, value = R.id.tv_remind_cancel)
    private TextView tvCancel;
    @BindView(R.id.iv_remind_content)
    private ImageView ivRemind;
    @BindView(R.id.tv_remind_content)
    private TextView tvContent;
    @BindView(clickable = true, value = R.id.iv_dont_remind)
    private ImageView ivDontRemind;
    @BindView(clickable = true, value = R.id.iv_more_than_remind)
    private ImageView ivMoreThan;
    @BindView(clickable = true, value = R.id.iv_automatic_remind)
    private ImageView ivAutomatic;
    @BindView(R.id.iv_dont_remind_center)
    private ImageView ivDontRemindCenter;
    @BindView(R.id.iv_more_than_remind_center)
    private ImageView ivMoreThanCenter;
    @BindView(R.id.iv_automatic_remind_center)
    private ImageView ivAutomaticCenter;
    @BindView(R.id.ll_remind_back)
    private LinearLayout llBack;
    /**
     * Must be available before onCreate, since initView reads the current mode from it.
     */
    @AutoWired
    private WaterAlertManager mDrinkWaterReminderManager;
    /**
     * Mode being edited; starts as the stored mode and is changed by option taps without being
     * saved.
     */
    private int mRemindType;

    public RemindDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView works on the views of this layout, so the content must be set before it runs.
        setContentView(R.layout.layout_remind_dialog);
        initView();
    }

    @Override
    protected void initView() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // The stored mode decides which option is drawn as selected when the dialog opens.
        mRemindType = mDrinkWaterReminderManager.getReminderType();
        setOptionsView(mRemindType);
    }

    /**
     * Redraws the whole dialog for one mode: the header background color, the description text and
     * top icon, and for each of the three options its ring drawable and center icon, where only
     * the chosen option gets its colored assets and the other two get gray ones. A value other
     * than the three WaterAlertManager constants matches no case and leaves every view as it was.
     */
    private void setOptionsView(int remindType) {
        switch (remindType) {
            case WaterAlertManager.NOT_REMIND:
                llBack.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFFF8740));
                tvContent.setText(ResourceUtil.getString(R.string.noremaid));
                ivRemind.setBackground(ResourceUtil.getDrawable(R.drawable.ic_top_not_remind));
                ivDontRemind.setBackground(ResourceUtil.getDrawable(R.drawable.not_remind_back));
                ivMoreThan.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivAutomatic.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivDontRemindCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_not_remind));
                ivMoreThanCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_more_than_gray));
                ivAutomaticCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_automatic_gray));
                break;
            case WaterAlertManager.NOT_REMIND_WHEN_REACH_GOAL:
                llBack.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFFFCC26));
                tvContent.setText(ResourceUtil.getString(R.string.momore));
                ivRemind.setBackground(ResourceUtil.getDrawable(R.drawable.ic_home_more_than));
                ivDontRemind.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivMoreThan.setBackground(ResourceUtil.getDrawable(R.drawable.more_than_remind));
                ivAutomatic.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivDontRemindCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_not_remind_gray));
                ivMoreThanCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_more_than_remind));
                ivAutomaticCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_automatic_gray));
                break;
            case WaterAlertManager.AUTO_SCHEDULE_REMIND:
                llBack.setBackgroundColor(ResourceUtil.getColor(R.color.color_FF2689FF));
                tvContent.setText(ResourceUtil.getString(R.string.aremaind));
                ivRemind.setBackground(ResourceUtil.getDrawable(R.drawable.ic_home_automatic));
                ivDontRemind.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivMoreThan.setBackground(ResourceUtil.getDrawable(R.drawable.home_record_cir_back));
                ivAutomatic.setBackground(ResourceUtil.getDrawable(R.drawable.automatic_remind));
                ivDontRemindCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_not_remind_gray));
                ivMoreThanCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_more_than_gray));
                ivAutomaticCenter.setBackground(ResourceUtil.getDrawable(R.drawable.ic_automatic));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_ok:
                // The mode is stored before dismiss and responseOk, so whatever responseOk
                // triggers already sees the new mode.
                mDrinkWaterReminderManager.setReminderType(mRemindType);
                dismiss();
                responseOk();
                break;
            // Drops any option taps made in this dialog; the stored mode stays as it was.
            case R.id.tv_remind_cancel:
                dismiss();
                responseCancel();
                break;
            // Each option tap follows one pattern: remember the mode, then redraw; nothing is
            // persisted here.
            case R.id.iv_dont_remind:
                mRemindType = WaterAlertManager.NOT_REMIND;
                setOptionsView(mRemindType);
                break;
            case R.id.iv_more_than_remind:
                mRemindType = WaterAlertManager.NOT_REMIND_WHEN_REACH_GOAL;
                setOptionsView(mRemindType);
                break;
            case R.id.iv_automatic_remind:
                mRemindType = WaterAlertManager.AUTO_SCHEDULE_REMIND;
                setOptionsView(mRemindType);
                break;
        }
    }
}
