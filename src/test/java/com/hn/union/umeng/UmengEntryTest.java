/*
 * Checks the Umeng plugin entry's start-up in two cases. Without an appKey in its init parameters,
 * it reports failure code 111 to the init listener. With an appKey, it hands the key to
 * UMConfigure, reports success, and logs its init message once across two activity creations. Each
 * entry gets the application context, parsed JSON parameters and a listener that appends every
 * answer to one shared buffer, so the asserts read both cases in order.
 */
package com.hn.union.umeng;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengEntryTest {
    private final StringBuilder answers = new StringBuilder();

    private Entry entry(String params) throws Exception {
        Entry entry = new Entry();
        entry.mContext = RuntimeEnvironment.getApplication();
        entry.mInitParams = new JSONObject(params);
        entry.mInitListener = new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                answers.append("success ");
            }

            @Override
            public void onFail(HNAdError error) {
                answers.append("fail ").append(error.getCode()).append(' ');
            }
        };
        entry.onApplicationCreate();
        return entry;
    }

    @Test
    public void appKeyIsRequiredAndUmengInitialisesOnce() throws Exception {
        entry("{}");
        assertEquals("fail 111 ", answers.toString());

        // isInit is static and shared by every Entry, so it is reset before the second entry is
        // built.
        Entry.isInit = false;
        Entry entry = entry("{\"appKey\":\"k1\"}");
        assertEquals("k1", UMConfigure.sAppkey);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        entry.onActivityCreate(activity);
        // A second onActivityCreate on the same entry must add neither another success nor another
        // init log line, as the two asserts below check.
        entry.onActivityCreate(activity);
        assertEquals("fail 111 success ", answers.toString());
        assertEquals(1, ShadowLog.getLogsForTag("HNUnion").stream().filter(log -> log.msg.equals("Umeng Init now..")).count());
    }
}
