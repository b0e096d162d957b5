/*
 * Base for dialogs that bind their views through ButterKnife once a layout is set, wire click
 * listeners by view id, and report OK or cancel to an optional DialogListener. Subclasses set
 * their layout and fill views in initView. responseOk and responseCancel forward only while a
 * listener is set, and hideDialog dismisses the dialog and drops the listener so later responses
 * do nothing.
 */
package org.jalbetor.market.framework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import org.jalbetor.market.framework.bootstrap.ButterKnife;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected DialogListener mListener;

    public interface DialogListener {

        void onCancel();

        void onOk();

    }

    public BaseDialog(Context context, DialogListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * This constructor and the theme-only one leave mListener null until setDialogListener is
     * called.
     */
    public BaseDialog(Activity activity) {
        super(activity);
    }

    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(Context context, int theme, DialogListener listener) {
        super(context, theme);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //don't initial view data here
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so the views already exist when bindings are created.
        ButterKnife.createBinding(this);
        //initial view data in subclass
    }

    protected final void responseCancel() {
        if (null != mListener) {
            mListener.onCancel();
        }
    }

    protected final void responseOk() {
        if (null != mListener) {
            mListener.onOk();
        }
    }

    protected final void hideDialog() {
        dismiss();
        mListener = null;
    }

    protected abstract void initView();

    public final void bindClicks(int[] viewIds, View.OnClickListener clickListener) {
        for (int viewId : viewIds) {
            bindClick(viewId, clickListener);
        }
    }

    /**
     * findViewById returns null for an id absent from the layout, and the next line then throws
     * NullPointerException.
     */
    public final void bindClick(int id, View.OnClickListener clickListener) {
        View view = findViewById(id);
        view.setOnClickListener(clickListener);
    }

    /**
     * The class argument only fixes T. The cast is unchecked, so a wrong type surfaces as
     * ClassCastException where the result is used; an unknown id returns null.
     */
    protected <T extends View> T findViewById(Class<T> clazz, int  id) {
        View view = findViewById(id);
        if (null != view) {
            return (T)view;
        }
        return null;
    }
}
