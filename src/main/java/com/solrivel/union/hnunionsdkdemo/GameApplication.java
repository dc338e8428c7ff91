/*
 * Starts the real-name SDK once per process when the application is created, which happens before
 * any of its activities are created.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.app.Application;

import com.obnevia.realname.RealNameManager;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RealNameManager.getInstance().initSdk(this);
    }
}
