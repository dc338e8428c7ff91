/*
 * Application-wide lifecycle callbacks that close RealNameManager's dialog when the activity
 * stored in IdentifyConfig.activity is destroyed. All other lifecycle events are ignored.
 */
package com.obnevia.realname;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import li.xue.verify.IdentifyConfig;

/**
 * 绑定的 Activity 销毁时关闭提示框。
 */
final class DismissOnDestroyCallbacks implements Application.ActivityLifecycleCallbacks {
    private final RealNameManager manager;

    DismissOnDestroyCallbacks(RealNameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is a reference comparison: a recreated activity of the same class only counts once
        // that new instance is stored in IdentifyConfig.activity.
        if (activity == IdentifyConfig.activity) {
            manager.dismissDialog();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
