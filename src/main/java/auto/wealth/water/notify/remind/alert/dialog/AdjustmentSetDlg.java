/*
 * Reads one number typed by the user and hands it back through AdjustmentCallback. onCreate calls
 * initView, which reads the default value and the unit label, so setDefaultValue and setVolumeUnit
 * must be called before the dialog is shown. A TextWatcher reparses the field on every change into
 * mTarget. OK passes that value and Cancel passes none; both dismiss the dialog first.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.utils.StringUtil;

public class AdjustmentSetDlg extends BaseDialog implements View.OnClickListener{

    public interface AdjustmentCallback {

        void responseOk(float value);

        void responseCancel();
    }

    @BindView(clickable = true, value = R.id.tv_cancel)
    private TextView mBtnLeft;

    @BindView(clickable = true, value = R.id.tv_ok)
    private TextView mBtnRight;

    @BindView(R.id.et_set_adjust)
    private EditText mGoalEditView;

    @BindView(R.id.tv_edit_metric)
    private TextView mEditMetric;

    private AdjustmentCallback mAdjustmentCallback;

    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;

    private float mTarget;

    private int mVolumeUnit = DrinkWaterConstant.VOLUME_UNIT_ML;

    private float mDefaultTarget;

    public AdjustmentSetDlg(Activity activity) {
        super(activity);
    }

    public void setDefaultValue(float defaultTarget){
        mDefaultTarget = defaultTarget;
    }
    public void setVolumeUnit(int volumeUnit) {
        mVolumeUnit = volumeUnit;
    }

    public void setAdjustmentCallback(AdjustmentCallback callback) {
        mAdjustmentCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing these flags lets the window take focus, so the EditText can bring up the soft
        // keyboard. ADJUST_RESIZE then shrinks the window so it stays above the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(R.layout.layout_adjust_dlg);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    @Override
    protected void initView() {
        mEditMetric.setText(DrinkWaterUtils.getVolumeMetricDes(mVolumeUnit));
        // Returning false from onCreateActionMode cancels the mode, so no copy, cut or paste
        // selection menu appears on the field.
        mGoalEditView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        mGoalEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                // Empty or unparsable text gives 0. A leading sign followed by two or more
                // characters is stripped and then reapplied, so "-50" gives -50. Shorter forms go
                // straight to Float.parseFloat, which reads "-5" and "+5" as well.
                float newTarget = 0;
                if (s != null) {
                    String str = s.toString();
                    if (!StringUtil.isEmpty(str)) {
                        try {
                            if (str.startsWith("-") && str.length() > 2) {
                                newTarget = 0 - Float.parseFloat(str.substring(1, str.length()));
                            } else if(str.startsWith("+") && str.length() > 2) {
                                newTarget = Float.parseFloat(str.substring(1, str.length()));
                            } else {
                                newTarget = Float.parseFloat(str);
                            }
                        } catch (NumberFormatException e) {
                            //输入未完成（如只有"-"或"."）时按0处理
                            newTarget = 0;
                        }
                    }
                }

                // Updated on every keystroke, so OK sends whatever the field holds when it is
                // tapped.
                mTarget = newTarget;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // String.valueOf on a float always includes a decimal part, so 2000f becomes "2000.0". The
        // text is set after the watcher is attached, so mTarget holds the default even if nothing
        // is typed.
        String valueString = String.valueOf(mDefaultTarget);
        mGoalEditView.setText(valueString);

        // The cursor goes to the end of the text but no further than index 6. "2000.0" puts it at
        // the end; "12345.0" puts it just after the dot.
        mGoalEditView.setSelection(valueString.length() > 6 ? 6 : valueString.length());
    }

    private void updateDrinkGoalHeadText(float value) {
    }


    @Override
    public void onClick(View view) {
        // Both buttons dismiss before calling back. If no callback is set, the dialog simply
        // closes.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (mAdjustmentCallback != null) {
                    mAdjustmentCallback.responseCancel();
                }
                break;
            case R.id.tv_ok:
                dismiss();
                if (mAdjustmentCallback != null) {
                    mAdjustmentCallback.responseOk(mTarget);
                }
                break;
        }
    }
}
