/*
 * Keeps the running Application in a static so that code without a Context can reach it.
 */
package org.jalbetor.market.framework;

import android.app.Application;

/**
 * 框架的Application，getInstance在onCreate之后可用
 */
public class ApplicationFramework extends Application {

    private static ApplicationFramework sInstance;

    public static ApplicationFramework getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        sInstance = this;
    }
}
