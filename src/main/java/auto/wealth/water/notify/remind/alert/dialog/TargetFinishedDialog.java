/*
 * Shows a fixed goal-reached notice whose only action, the got-it area, closes it.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import auto.wealth.water.notify.remind.alert.R;

import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.dialog.BaseFullWidthDialog;

public class TargetFinishedDialog extends BaseFullWidthDialog {

    @BindView(clickable = true, value = R.id.layout_got_it)
    private LinearLayout mLayoutGotIt;

    /**
     * Unlike the other dialogs here, the layout is set in the constructor, so its views exist as
     * soon as the dialog is built.
     */
    public TargetFinishedDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_target_finished);
        initView();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_got_it) {
            dismiss();
        }
    }

}
