/*
 * Stand-in for the ad SDK's base of the device-facts collector tt: it keeps each fact that tt
 * records, and answers the bluetooth and wifi questions from the PackageManager.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class tm {

    /**
     * The platform level that tt compares with API levels.
     */
    protected final int c = Build.VERSION.SDK_INT;

    private final Map<String, Object> facts = new LinkedHashMap<>();

    /**
     * Records one fact; ok tells whether the value is real.
     */
    protected void a(String key, Object value, boolean ok) {
        facts.put(key, value);
    }

    public Map<String, Object> getFacts() {
        return facts;
    }

    protected boolean a(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    protected boolean b(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }
}
