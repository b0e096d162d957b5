/*
 * Builds launch intents for activity classes and asks the application's PackageManager which
 * activities can handle an intent, turning any failure into an empty list or false. Both queries
 * pass MATCH_DEFAULT_ONLY, so only activities that accept the default category count.
 */
package org.jalbetor.market.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.activity.BaseActivity;

public class ActivityUtils {
    public static Intent createActivityStartIntent(Context context, Class activityClass) {
        Intent result = new Intent(context, activityClass);
        result.putExtra(BaseActivity.CALLER_TYPE, "");

        // A non-Activity context, such as an Application or Service, has no task to join, so
        // NEW_TASK is added; without it Android refuses startActivity from such a context.
        if (Activity.class.isAssignableFrom(context.getClass())) {
            // Context中有Activity
            // Do Nothing
        } else {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }


    public static List<ResolveInfo> queryIntentActivities(Intent intent) {
        List<ResolveInfo> infos = new ArrayList<>();
        try {
            PackageManager pm = ApplicationFramework.getInstance().getApplicationContext().getPackageManager();
            List<ResolveInfo> tempList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Copies into a fresh list, so the caller gets a mutable list even when the query
            // throws and nothing is added.
            infos.addAll(tempList);
        } catch (Exception e) {
            // Do Nothing.
        }
        return infos;
    }

    /**
     * 判断是否可调用
     * @param intent 目标意图。
     * @return
     */
    public static boolean isCallable(Intent intent) {
        try {
            PackageManager pm = ApplicationFramework.getInstance().getApplicationContext().getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The null check covers a null query result; one matching activity is enough for true.
            return null != infos && infos.size() >= 1;
        } catch (Exception e) {
            return false;
        }
    }
}
