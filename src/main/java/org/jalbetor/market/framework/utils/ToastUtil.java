/*
 * Shows toasts from any thread: when the caller is off the main thread, the work is posted to it
 * through Async. It also shows a custom overlay text view through WindowManager, meant for when
 * the screen is locked. The overlay path reuses one lazily built LayoutParams and the
 * WindowManager fetched when the class loads. Each overlay view is removed after the requested
 * delay.
 */
package org.jalbetor.market.framework.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.R;
import org.jalbetor.market.framework.async.Async;

public class ToastUtil {
	public static void showToast(final int toastResId, final int time){
		// Toast creation needs the main looper, so off the main thread the work is posted and
		// showToast returns before the toast appears.
		if(Async.isMainThread()){
			Toast.makeText(ApplicationFramework.getInstance(), ResourceUtil.getString(toastResId), time).show();
		}else{
			Async.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ApplicationFramework.getInstance(), ResourceUtil.getString(toastResId), time).show();
				}
			});
		}
		
	}
	public static void showToast(final Spanned toast, final int time){
		if(Async.isMainThread()){
			Toast.makeText(ApplicationFramework.getInstance(), toast, time).show();
		}else{
			Async.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ApplicationFramework.getInstance(), toast, time).show();
				}
			});
		}
	}
	public static void showToast(final String toast, final int time){
		if(Async.isMainThread()){
			Toast.makeText(ApplicationFramework.getInstance(), toast, time).show();
		}else{
			Async.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ApplicationFramework.getInstance(), toast, time).show();
				}
			});
		}
	}
	
	private static WindowManager.LayoutParams params = null;
	/**
	 * Fetched when the class is first loaded, so ApplicationFramework.getInstance() must already
	 * return the application by then.
	 */
	private static WindowManager sWindowMgr = (WindowManager) ApplicationFramework.getInstance().getSystemService(Context.WINDOW_SERVICE);
	
	/**
	 * 手机锁屏时，Toast
	 * @param toastResid
	 * @param duration
	 */
	public static void showToastWhenLocked(final int toastResid, final int duration) {
		Async.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built once on the UI thread and reused by every later overlay. It places the
				// view bottom-centered, 64 dp above the bottom edge, not focusable, and lets
				// touches outside it pass through.
				if (params == null) {
					params = new WindowManager.LayoutParams();
					params.height = WindowManager.LayoutParams.WRAP_CONTENT;
					params.width = WindowManager.LayoutParams.WRAP_CONTENT;
					params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
					params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					params.format = PixelFormat.RGBA_8888;
					params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
					params.y = DeviceUtil.dp2Px(64.0);
				}
				
				// Any failure, for example addView being refused for this window type, is
				// swallowed, so no toast appears and nothing is reported.
				try {
					final TextView sTvToast = new TextView(ApplicationFramework.getInstance());
					sTvToast.setMaxLines(2);
					sTvToast.setGravity(Gravity.CENTER_HORIZONTAL);
					sTvToast.setEllipsize(TextUtils.TruncateAt.END);
					// setText(int) treats the argument as a string resource ID.
					sTvToast.setText(toastResid);
					sTvToast.setPadding(
							DeviceUtil.dp2Px(12.0), 
							DeviceUtil.dp2Px(8.0), 
							DeviceUtil.dp2Px(12.0), 
							DeviceUtil.dp2Px(8.0));
					sTvToast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					sTvToast.setTextColor(ResourceUtil.getColor(R.color.white));
					sTvToast.setBackgroundResource(R.drawable.btn_color_99000000_selector_round100dp);
					sWindowMgr.addView(sTvToast, params);
					// duration is passed unchanged to Async.scheduleTaskOnUiThread. Each call adds
					// its own view, so overlapping calls stack views until each timer removes its
					// own.
					Async.scheduleTaskOnUiThread(duration, new Runnable() {
						@Override
						public void run() {
							sWindowMgr.removeViewImmediate(sTvToast);
						}
					});
				} catch (Exception e) {}
			}
		});
	}
}
