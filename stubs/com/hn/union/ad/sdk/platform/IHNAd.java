/*
 * Stand-in for the HN union SDK (the maker's closed SDK): an ad plug-in class, driven by HNAd.
 */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IHNAd {
    void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IHNAdListener adListener);

    void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IHNAdListener adListener);

    boolean isReady();

    void entryAdScenario(String sceneId);

    void setVisibility(boolean visibility);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
