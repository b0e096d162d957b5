/*
 * Sends one-off analytics events to Flurry, giving each event its own session on the application
 * context taken from the ApplicationFramework singleton, then mirrors the event to the debug log
 * under the tag "flurry".
 */
package org.jalbetor.market.framework.utils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.logger.LogUtil;

public class FlurryStatistic {

    /**
     * Opens a session, logs the event and closes the session again.
     */
    public static void logEventForce(String eventName){
        FlurryAgent.onStartSession(ApplicationFramework.getInstance().getApplicationContext());
        FlurryAgent.logEvent(eventName);
        FlurryAgent.onEndSession(ApplicationFramework.getInstance().getApplicationContext());
        LogUtil.d("flurry",eventName);
    }

    public static void logParamsEventForce(String eventName,String modelName){
        Map<String, String> param = new HashMap<String, String>();
        // The model name always goes under the single parameter key "key", so each event carries a
        // one-entry map.
        param.put("key",modelName);

        FlurryAgent.onStartSession(ApplicationFramework.getInstance().getApplicationContext());
        FlurryAgent.logEvent(eventName, param);
        FlurryAgent.onEndSession(ApplicationFramework.getInstance().getApplicationContext());
        LogUtil.d("flurry",eventName+" ,"+modelName);
    }
}
