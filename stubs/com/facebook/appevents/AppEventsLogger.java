/* Stand-in for the app-events SDK: there is no analytics service, so nothing is sent. */
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

    public static void activateApp(Activity activity) {
    }

    public static void deactivateApp(Activity activity) {
    }
}
