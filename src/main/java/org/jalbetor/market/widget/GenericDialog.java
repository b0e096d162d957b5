/*
 * A reusable two-button dialog that keeps its icon, title, content, button labels and flags in
 * fields through setters, then applies them to the inflated layout in onCreate. Setters therefore
 * take effect only if called before the dialog is first created, since later changes are not
 * pushed to the views. A button click tells the optional listener which side was pressed and then
 * dismisses the dialog, while a cancel is reported through the listener's onCancel.
 */
package org.jalbetor.market.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.jalbetor.market.framework.R;
import org.jalbetor.market.framework.utils.StringUtil;

public class GenericDialog extends Dialog implements
		View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * -1 means no icon. Any other value is used as a drawable resource and makes the icon view
	 * visible.
	 */
	private int mIcon = -1;
	private String mTitle, mLeftTxt, mRightTxt;
	private CharSequence mContent;
	private boolean mHideHeader = false;
	private boolean mAllowBackToQuit = true;
	private int mResLayoutId = -1;
	Context mContext;
	public GenericDialog(Context context) {
		super(context, R.style.ProcessCleanDialog);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.dialog_animation);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout set through reLoadLayout replaces the default, so it must contain every id
		// looked up below, or findViewById returns null and the calls on it throw.
		int resId = mResLayoutId != -1 ? mResLayoutId : R.layout.layout_generic_dialog;
		setContentView(resId);
		if (mIcon != -1) {
			findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.iv_icon)).setImageResource(mIcon);
		}
		((TextView) findViewById(R.id.tv_title)).setText(mTitle);
		if (mHideHeader) {
			findViewById(R.id.layout_header).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_content)).setText(mContent);

		// A null or empty label leaves the text the layout already gives the button.
		if (!StringUtil.isEmpty(mLeftTxt)) {
			((Button) findViewById(R.id.btn_left)).setText(mLeftTxt);
		}

		if (!StringUtil.isEmpty(mRightTxt)) {
			((Button) findViewById(R.id.btn_right)).setText(mRightTxt);
		}

		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);

		setOnCancelListener(this);
	}

	public void reLoadLayout(int resId) {
		mResLayoutId = resId;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Left reports true and right reports false, and the dialog is dismissed even when no
		// listener is set.
		if (id == R.id.btn_left) {
			if (listener != null) {
				listener.onBtnClicked(true);
			}
			dismiss();
		} else if (id == R.id.btn_right) {
			if (listener != null) {
				listener.onBtnClicked(false);
			}
			dismiss();
		}
	}

	public interface OnGenericDialogListener {
		void onBtnClicked(boolean isLeft);
		void onCancel();
	}

	private OnGenericDialogListener listener;

	public void setIcon(int icon) {
		mIcon = icon;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setContent(CharSequence txt) {
		mContent = txt;
	}

	public void setLeftBtnText(String txt) {
		mLeftTxt = txt;
	}

	public void setRightBtnText(String txt) {
		mRightTxt = txt;
	}

	public void hideHeader() {
		mHideHeader = true;
	}

	public void setAllowBackToQuit(boolean allow) {
		mAllowBackToQuit = allow;
	}

	public OnGenericDialogListener getListener() {
		return listener;
	}

	public void setListener(OnGenericDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Swallowing the press means back neither cancels the dialog nor reaches the cancel
		// listener.
		if (!mAllowBackToQuit) {
			return;
		}
		super.onBackPressed();
	}
}
