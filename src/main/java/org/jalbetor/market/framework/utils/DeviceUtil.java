/*
 * Small device helpers: dp-to-pixel conversion and build facts.
 */
package org.jalbetor.market.framework.utils;

import android.os.Build;

import org.jalbetor.market.framework.ApplicationFramework;

public class DeviceUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dp2Px(double dp) {
        // Adding 0.5 before the cast rounds positive values: 3 dp at density 1.5 is 4.5, and 5.0
        // truncates to 5.
        return (int) (dp * ApplicationFramework.getInstance().getResources().getDisplayMetrics().density + 0.5);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
