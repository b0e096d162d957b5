/*
 * A base class for dialogs that span the screen's width.
 */
package org.jalbetor.market.framework.dialog;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 全屏宽度显示的Dialog
 */
public abstract class BaseFullWidthDialog extends BaseDialog {

    public BaseFullWidthDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so the width applies to the window as shown; the height follows
        // the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
