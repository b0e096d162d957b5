/*
 * Static shortcuts that resolve string, color, drawable and dimension resources through the
 * application instance, so callers need no Context. Values follow the application's configuration,
 * not an activity theme.
 */
package org.jalbetor.market.framework.utils;

import android.graphics.drawable.Drawable;

import org.jalbetor.market.framework.ApplicationFramework;

public class ResourceUtil {
    public static String getString(int id) {
        return ApplicationFramework.getInstance().getString(id);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int id) {
        return ApplicationFramework.getInstance().getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int id) {
        return ApplicationFramework.getInstance().getResources().getDrawable(id);
    }

    @SuppressWarnings("deprecation")
    public static float getDimensionDp(int id) {
        // Returns pixels, because getDimension scales dp values by the display density.
        return ApplicationFramework.getInstance().getResources().getDimension(id);
    }

    public static int getDefaultIcon() {
        return android.R.drawable.sym_def_app_icon;
    }
}
