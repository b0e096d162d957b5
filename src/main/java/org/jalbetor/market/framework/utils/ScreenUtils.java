/*
 * Static helpers for display size, dp/sp/px conversion, theme colors, screen power state and
 * finding a content provider authority by its read permission. The static width and height start
 * at 320 by 480 and are overwritten whenever getScreen measures an activity's default display.
 */
package org.jalbetor.market.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import java.util.List;

/**
 * ScreenUtils
 * <p/>
 * convert dp and px，sp and px，get height and width of the screen
 * 转换dp为px，sp为px，获得屏幕高度和宽度
 */
public class ScreenUtils {

    private static Context mContext;
    public ScreenUtils(Context context){
        mContext = context;
    }
    /**
     * These fields are shared by all callers and hold the last size measured by getScreen, or the
     * 320x480 defaults before any call.
     */
    public static int width, height;
    static {
        width = 320;
        height = 480;
    }
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * The result is the full display width in pixels minus 56 dp converted by DeviceUtil.dp2Px.
     */
    public static int getDrawerWidth(Activity ctx) {
        return ctx.getWindowManager().getDefaultDisplay().getWidth()
                - DeviceUtil.dp2Px(56.0);
    }

    /**
     * 获取屏幕宽高
     *
     * @param ctx
     * @return
     */
    public static int[] getScreen(Activity ctx) {
        // Also overwrites the static width and height as a side effect.
        Display display = ctx.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        return new int[]{width, height};
    }

    /**
     * 转换dip为像素
     *
     * @param value
     * @return
     */
    public static int applyDimension(int value) {
        // Converts with metrics from setToDefaults rather than any context's Resources, so
        // per-context configuration does not affect the result. The fractional part is truncated.
        DisplayMetrics dm = new DisplayMetrics();
        dm.setToDefaults();
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        return (int) TypedValue.applyDimension(unit, value, dm);
    }

    /**
     * 状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(View activity) {
        // Takes the top inset of the window's visible frame as the status bar height; the view
        // must belong to a window for the frame to be filled.
        Rect frame = new Rect();
        activity.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Scans every installed package's providers and returns the authority of the first one whose
     * readPermission equals the argument. A null permission or no match gives null, and the cost
     * grows with the number of installed packages.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) return null;
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission))
                            return provider.authority;
                    }
                }
            }
        }
        return null;
    }

    // dp转化为px
    public static int dpToPx(final float dp, final Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Strips a dp or dip suffix and parses the rest, so "16dp" and "16dip" both give 16.0. Text
     * that does not parse throws NumberFormatException.
     */
    public static float dipOrDpToFloat(String value) {
        float dp = 0f;
        if (value.indexOf("dp") != -1) {
            dp = Float.parseFloat(value.replace("dp", ""));
        } else {
            dp = Float.parseFloat(value.replace("dip", ""));
        }
        return dp;
    }

    /** 获取主题颜色
     * @param context
     * @param id
     * @return
     */
    public static int getColorFromTheme(Context context, int id) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(id, value, true);
        // Returns the resolved attribute's raw data, which is a color only when the attribute
        // resolves to a color value.
        return value.data;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * px转sp
     * @return
     */
    public static float pixelsToSp(Context context,float scaledPixels) {
        // Divides by scaledDensity, which includes the user's font scale; for example, 48 px at
        // scaledDensity 3 gives 16 sp.
        return scaledPixels / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * pixels,dips（像素）转换
     *
     * @param px      像素
     * @param context 上下文
     * @return
     */
    public static int convertPixelToDp(Context context, int px) {
        // The integer result is truncated, so 100 px at density 3 gives 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }
}
