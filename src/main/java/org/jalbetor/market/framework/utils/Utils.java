/*
 * Removes a view from a WindowManager only when the view has a parent, and prints any exception
 * instead of throwing it.
 */
package org.jalbetor.market.framework.utils;

import android.view.View;
import android.view.WindowManager;

public class Utils {
	public static void safeRemoveView(WindowManager windowMgr, View view) {
		try {
			if (view != null && view.getParent() != null) {
				windowMgr.removeView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
