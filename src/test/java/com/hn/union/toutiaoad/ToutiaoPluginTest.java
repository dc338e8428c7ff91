/*
 * Robolectric tests for the ad plug-in's Entry, Feed, Banner and Interstitial classes. Each test
 * first resets Entry's static init flags, app id, banner and feed list, then builds a real
 * activity holding a 1x1 container. Every listener callback is recorded as a string in events.
 * Main-looper tasks run only when a test calls idle or runOneTask, so assertions can observe state
 * between posted steps. The expected strings fix both the callback order and the exact error
 * texts.
 */
package com.hn.union.toutiaoad;

import static com.yh.hwscrj.lenovo.Driver.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toutiaoad plug-in's rules: Entry's init, Feed's sizes, Interstitial's branches. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoPluginTest {
    /**
     * Callbacks are appended in arrival order, and tests compare the list's toString, so both
     * order and exact wording matter.
     */
    private final List<String> events = new ArrayList<>();
    private final IHNAdListener listener = new IHNAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdFailed(HNAdError error) {
            events.add("failed " + error);
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdReward() {
            events.add("reward");
        }
    };
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Written through reflection rather than plain assignment; both flags start false, so
        // every test begins uninitialised.
        setStatic(Entry.class, "isInit", false);
        setStatic(Entry.class, "isIniting", false);
        Entry.appId = "5123456";
        Entry.adBanner = null;
        // Entry's static banner and feed list outlive each test, so they are cleared here.
        Entry.adFeeds.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        // The container is attached to the activity's content, so views the plug-in adds to it are
        // in a real window.
        activity.addContentView(container, new ViewGroup.LayoutParams(1, 1));
    }

    private static void idle() {
        // Runs every task due on the paused main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh Entry with the given JSON init params and returns what its init listener
     * reported: "success", or "fail " plus the error code.
     */
    private String onApplicationCreate(String params) throws Exception {
        StringBuilder answer = new StringBuilder();
        Entry entry = new Entry();
        entry.mContext = activity;
        entry.mInitParams = new JSONObject(params);
        entry.mInitListener = new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                answer.append("success");
            }

            @Override
            public void onFail(HNAdError error) {
                answer.append("fail ").append(error.getCode());
            }
        };
        entry.onApplicationCreate();
        return answer.toString();
    }

    /**
     * Records each init result tagged with the caller's name, for example "first ok" or "during
     * 正在初始化中。".
     */
    private Entry.IAdInitListener initListener(String name) {
        return new Entry.IAdInitListener() {
            @Override
            public void onFailed(String msg) {
                events.add(name + " " + msg);
            }

            @Override
            public void onSuccess() {
                events.add(name + " ok");
            }
        };
    }

    @Test
    public void entryNeedsAppIdAndInitialisesOnceForEveryCaller() throws Exception {
        // Without appId, init fails with code 111; with one, Entry.appId takes the given value.
        assertEquals("fail 111", onApplicationCreate("{}"));
        assertEquals("success", onApplicationCreate("{\"appId\":\"77\"}"));
        assertEquals("77", Entry.appId);

        // The second call arrives while the first is still pending, so it fails at once with the
        // in-progress message. The first succeeds only once the looper runs, and a call after that
        // also succeeds.
        Entry.adInit(activity, initListener("first"));
        Entry.adInit(activity, initListener("during"));
        idle();
        Entry.adInit(activity, initListener("later"));
        assertEquals("[during 正在初始化中。, first ok, later ok]", events.toString());

        // Clearing isInit together with the app id forces a fresh init that fails on the empty
        // appId; that failure is the fourth recorded event.
        setStatic(Entry.class, "isInit", false);
        Entry.appId = "";
        Entry.adInit(activity, initListener("empty"));
        idle();
        assertEquals("empty toutiao init failed : appId is empty", events.get(3));
    }

    @Test
    public void feedSizesItsCardFromTheShowParams() throws Exception {
        // Params give a width of 50% of screen width, an aspect ratio of 2 and a Y offset of 10%
        // of screen height. The unparseable X offset "x" still lets the show report ready and
        // show.
        new Feed().show(activity, container, "1000002580",
                new JSONObject("{\"widthSizePercent\":\"50\",\"aspectRatio\":\"2\",\"YOffsetPercent\":\"10\",\"XOffsetPercent\":\"x\"}"), listener);
        idle();
        RelativeLayout.LayoutParams card = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Example: on a screen 320 pixels wide, the card is 160 wide and 80 tall, since height is
        // width divided by the aspect ratio 2.
        assertEquals(screenWidth / 2, card.width);
        assertEquals(screenWidth / 4, card.height);
        // The Y offset becomes bottomMargin: on a screen 470 pixels high, that is 470 / 10 = 47.
        assertEquals(screenHeight / 10, card.bottomMargin);
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        // The card's second child is 36 pixels narrower than the card itself.
        assertEquals(screenWidth / 2 - 36, layout.getChildAt(1).getLayoutParams().width);
        assertEquals("[ready, show]", events.toString());

        events.clear();
        // An empty position id makes the show report failure code 40006 as the first event.
        new Feed().show(activity, container, "", new JSONObject(), listener);
        idle();
        assertTrue(events.get(0).startsWith("failed HNAdError{code=40006"));
    }

    @Test
    public void interstitialLoadsShowsAndRefusesWhenNotReady() throws Exception {
        Interstitial unloaded = new Interstitial();
        // An Interstitial that was never loaded still completes a show: the listener gets show
        // then dismissed, with no failure.
        unloaded.show(activity, container, "1000002585", new JSONObject(), listener);
        idle();
        assertEquals("[show, dismissed]", events.toString());

        events.clear();
        Interstitial loaded = new Interstitial();
        loaded.load(activity, container, "1000002585", new JSONObject(), listener);
        // This show runs before the posted load completes, so it fails at once with code -1; ready
        // arrives only when the looper runs.
        loaded.show(activity, container, "1000002585", new JSONObject(), listener);
        idle();
        assertTrue(loaded.isReady());
        loaded.show(activity, container, "1000002585", new JSONObject(), listener);
        idle();
        // A completed show consumes the loaded ad, so isReady turns false.
        assertFalse(loaded.isReady());
        assertEquals("[failed HNAdError{code=-1, msg=插屏还没准备好。}, ready, show, dismissed]", events.toString());
    }

    @Test
    public void oldInterstitialTakesTheInteractionAdAndHidesTheBanner() throws Exception {
        Banner banner = new Banner();
        banner.show(activity, container, "1000002581", new JSONObject(), listener);
        idle();
        // Banner.show leaves the feed list empty, because the banner removes itself after the feed
        // path runs.
        assertTrue(Entry.adFeeds.isEmpty());
        events.clear();

        // isUseOldInterstitial selects the interstitial path that hides the banner while the
        // interstitial shows.
        JSONObject old = new JSONObject("{\"isUseOldInterstitial\":true}");
        Interstitial interstitial = new Interstitial();
        interstitial.load(activity, container, "1000002585", old, listener);
        idle();
        interstitial.show(activity, container, "1000002585", old, listener);
        // Running a single task stops partway, so the banner is seen hidden, with the
        // external-hide flag true and visibility false.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(banner.isHiddenBannerExternal);
        assertFalse(banner.mVisibility);
        // Running the remaining tasks restores the banner, and the event list then ends with show
        // after dismissed.
        idle();
        assertFalse(banner.isHiddenBannerExternal);
        assertTrue(banner.mVisibility);
        assertEquals("[ready, show, dismissed, show]", events.toString());
    }
}
