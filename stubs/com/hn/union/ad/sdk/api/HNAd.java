/*
 * Stand-in for the HN union SDK (the maker's closed SDK): one ad of the game. It drives the plug-in class
 * that the union config names for its type, in a RelativeLayout container laid over the content;
 * a type that no plug-in serves is answered as a plain ad (load: ready; show: shown, rewarded for a
 * reward video, dismissed).
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.json.JSONObject;

public class HNAd {
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IHNAd plugin;
    private JSONObject showParams = new JSONObject();
    private RelativeLayout container;
    private boolean ready;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        JSONObject ad = HNCUnionSDK.config(activity).optJSONObject("ads");
        ad = ad == null ? null : ad.optJSONObject(type.name());
        if (ad == null) {
            return;
        }
        try {
            plugin = (IHNAd) Class.forName(ad.getString("class")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Ut.logI("no plug-in for " + type + ": " + e);
            return;
        }
        if (ad.optJSONObject("showParams") != null) {
            showParams = ad.optJSONObject("showParams");
        }
        container = new RelativeLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadAd(String posId) {
        if (plugin != null) {
            plugin.load(activity, container, posId, showParams, listener);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(String posId) {
        if (plugin != null) {
            plugin.show(activity, container, posId, showParams, listener);
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        if (type == HNAdType.REWARDVIDEO) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdReward();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }

    public boolean isReady() {
        return plugin != null ? plugin.isReady() : ready;
    }

    public void setVisibility(boolean visibility) {
        if (plugin != null) plugin.setVisibility(visibility);
    }

    public void onStart() {
        if (plugin != null) plugin.onStart(activity);
    }

    public void onRestart() {
        if (plugin != null) plugin.onRestart(activity);
    }

    public void onResume() {
        if (plugin != null) plugin.onResume(activity);
    }

    public void onPause() {
        if (plugin != null) plugin.onPause(activity);
    }

    public void onStop() {
        if (plugin != null) plugin.onStop(activity);
    }

    public void onDestroy() {
        if (plugin != null) plugin.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        if (plugin != null) plugin.onNewIntent(activity, intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (plugin != null) plugin.onSaveInstanceState(activity, outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (plugin != null) plugin.onConfigurationChanged(activity, newConfig);
    }
}
