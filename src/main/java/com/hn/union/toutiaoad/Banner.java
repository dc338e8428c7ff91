/*
 * Shows a banner through the feed display path, then keeps it tracked only as Entry's single
 * banner rather than as one of Entry's feeds.
 */
package com.hn.union.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.json.JSONObject;

/**
 * 横幅：以信息流模板广告展示；插屏展示时由 Interstitial 隐藏并恢复。
 */
public class Banner extends Feed {
    public boolean isHiddenBannerExternal;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener) {
        Entry.adBanner = this;
        super.show(activity, containner, posId, showParam, adListener);
        // Runs after super.show, so this object does not stay in Entry.adFeeds after the feed path
        // runs; the plug-in test expects adFeeds to be empty after a banner show.
        Entry.adFeeds.remove(this);
    }
}
