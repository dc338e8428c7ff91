/*
 * Exercises the game activity by calling the JavaToJs bridge registered on its WebView directly,
 * as the page's script would. Results are checked through the main looper, logs, shadow dialogs,
 * the ad card views in the window, and a MobclickAgent shadow that records each analytics call as
 * a string. Before each test, static plugin state is reset so each launch starts from the same
 * state: SDK entries, both plugins' isInit flags, video timestamps, the feed list and recorded
 * calls. After each test, the paid flag is turned off. Ad cards and callbacks only appear once the
 * paused main looper runs, so tests advance it with idle or runOneTask.
 */
package com.solrivel.union.hnunionsdkdemo;

import static com.yh.hwscrj.lenovo.Driver.assertExits;
import static com.yh.hwscrj.lenovo.Driver.setStatic;
import static com.yh.hwscrj.lenovo.Driver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import pl.droidsonroids.gif.GifImageView;

/** The game's jobs, called as the page's JS bridge calls them, through the union SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJobsTest.ShadowMobclickAgent.class)
public class GameJobsTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity game;
    /** The bridge that the WebView holds, as the page's JS calls it. */
    private JavaToJs page;

    /** Records what reaches Umeng's MobclickAgent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadow methods are static; cleared in start so calls from one test
         * don't carry into the next.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id) {
            calls.add(id);
        }

        @Implementation
        protected static void onEventObject(Context context, String id, Map<String, Object> map) {
            // The map's toString is appended to the id, giving strings such as buy{ss=1} that the
            // tests compare as a whole.
            calls.add(id + map);
        }

        @Implementation
        protected static void onEventValue(Context context, String id, Map<String, String> map, int du) {
            // The duration follows the map, so play_time with an empty map and 30 is recorded as
            // play_time{}30.
            calls.add(id + map + du);
        }

        @Implementation
        protected static void onKillProcess(Context context) {
            calls.add("onKillProcess");
        }
    }

    @Before
    public void start() throws ReflectiveOperationException {
        // entries is a static of HNCUnionSDK reached by reflection, and it is cleared before the
        // activity is built.
        setStatic(HNCUnionSDK.class, "entries", null);
        setStatic(com.hn.union.toutiaoad.Entry.class, "isInit", false);
        setStatic(com.hn.union.umeng.Entry.class, "isInit", false);
        // These last-show timestamps decide whether a video may show again, so each test starts
        // them at zero.
        GameMainActivity.mRewardVideoTime = 0L;
        GameMainActivity.mFullVideoTime = 0L;
        com.hn.union.toutiaoad.Entry.adFeeds.clear();
        ShadowMobclickAgent.calls.clear();
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        game = controller.get();
        // The bridge is fetched under the name the page uses, so tests call the same object the
        // page's script would.
        page = (JavaToJs) shadowOf(GameMainActivity.webview).getJavascriptInterface("JavaToJs");
        // A second of looper time lets the work queued during setup run before the test body
        // starts.
        idle(1000);
    }

    @After
    public void unpaid() {
        // The paid flag is static on the SDK, so a test that sets it must not leave it on for the
        // next test.
        HNCUnionSDK.setTestPaid(false);
    }

    private static void idle(long millis) {
        // Moves Robolectric's paused main looper clock by the given time and runs every task that
        // falls due; zero runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String message) {
        // Matches by prefix on the game's tag, since logged messages carry varying data after
        // their fixed text.
        return ShadowLog.getLogsForTag(GameMainActivity.TAG).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    private int cards() {
        // Counts GifImageView instances anywhere in the window's view tree; tests use the count as
        // the number of ad cards on screen.
        return views(game.getWindow().getDecorView(), GifImageView.class).size();
    }

    @Test
    public void startLoadsPageAndInitialisesPluginsThatFollowTheLifecycle() {
        assertEquals("file:///android_asset/web/index.html", shadowOf(GameMainActivity.webview).getLastLoadedUrl());
        assertEquals("5123456", com.hn.union.toutiaoad.Entry.appId);
        assertEquals("5f881b4e3be2aae22be5f039", UMConfigure.sAppkey);
        assertEquals("lenovo", UMConfigure.sChannel);

        page.setFeedShow(true);
        idle(500);
        assertEquals(1, cards());
        // Taking the activity through destroy removes the feed card and reaches onKillProcess,
        // which is the only call recorded.
        controller.pause().stop().destroy();
        assertEquals(0, cards());
        assertEquals("[onKillProcess]", ShadowMobclickAgent.calls.toString());
    }

    @Test
    public void customDataLoginAndPayAnswerAsTheUnionSdkDoes() {
        String[] custom = new String[1];
        GameMainActivity.requestCustomData(game, new IHNCustomListener() {
            @Override
            public void onSuccess(String jsonStr) {
                custom[0] = jsonStr;
            }

            @Override
            public void onFail(String errMsg) {
                custom[0] = "fail " + errMsg;
            }
        });
        // The listener is answered before requestCustomData returns, so custom[0] is already set
        // here.
        assertEquals("{\"shareEnable\":false,\"noticeVersion\":1}", custom[0]);
        assertTrue(logged("UserInfo{userId=guest_"));

        // While unpaid, pay fails with a 22-digit order id, which the regular expression matches
        // instead of a fixed string.
        page.pay();
        assertTrue(ShadowLog.getLogsForTag(GameMainActivity.TAG).stream()
                .anyMatch(log -> log.msg.matches("pay onFailure errMsg=unpaid: test1 \\(order \\d{22}\\)")));
        HNCUnionSDK.setTestPaid(true);
        page.pay();
        assertTrue(logged("pay onSuccess PaymentResultInfo{orderId="));

        page.checkMissingOrders();
        assertTrue(logged("checkMissingOrders onFailure errMsg=no missing orders"));
        // Clearing the log first makes the empty check cover only the two subscription calls,
        // which must log nothing on the game's tag.
        ShadowLog.clear();
        page.querySubscriptionStatus();
        page.querySubscriptionRecords();
        assertTrue(ShadowLog.getLogsForTag(GameMainActivity.TAG).isEmpty());
    }

    @Test
    public void backAsksToQuitAndOnlyConfirmExits() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs whatever the click queued before the dialog's state is read.
        idle(0);
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming reaches System.exit, which assertExits traps so the test JVM keeps running;
        // afterwards the activity is finishing.
        assertExits(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
        });
        assertTrue(game.isFinishing());
    }

    @Test
    public void eventsReachUmengAndReportsAreLogged() throws InterruptedException {
        // The call is made from another thread, as the WebView makes it; nothing reaches
        // MobclickAgent until the main looper runs, so the event is passed to the main thread.
        Thread webViewThread = new Thread(() -> page.onEvent("level_up"));
        webViewThread.start();
        webViewThread.join();
        assertTrue(ShadowMobclickAgent.calls.isEmpty());
        idle(0);
        // Called on the main thread, these two are recorded at once, without idling, and in call
        // order.
        page.onEventObject("buy");
        page.onEventValue("play_time", 30);
        assertEquals("[level_up, buy{ss=1}, play_time{}30]", ShadowMobclickAgent.calls.toString());

        page.reportUserGameInfoData();
        page.jumpSpecialArea();
        assertTrue(ShadowLog.getLogsForTag("HNUnion").stream().anyMatch(log -> log.msg.startsWith("reportUserGameInfoData: {")
                && log.msg.contains("roleId=")));
        assertTrue(ShadowLog.getLogsForTag("HNUnion").stream().anyMatch(log -> log.msg.startsWith("jumpSpecialArea")));

        // UMENG_CHANNEL is found in the application meta-data; for UMENG_APPKEY the default comes
        // back, so that key is absent there.
        assertEquals("lenovo", GameMainActivity.getMetaDataFromApplication(game, "UMENG_CHANNEL", "none"));
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(game, "UMENG_APPKEY", "none"));
    }

    @Test
    public void bannersShowAndHideEachOnItsOwn() {
        // The second banner slot shows a card of its own without setting the first banner's flag
        // or loading its ad.
        page.setBannerShow1(true);
        idle(500);
        assertEquals(1, cards());
        assertFalse(game.mBannerIsShow);
        assertFalse(game.bannerAd.isReady());

        page.setBannerShow(true);
        idle(500);
        assertEquals(2, cards());
        // Hiding needs no idling: both cards are gone right after the two calls.
        page.setBannerShow(false);
        page.setBannerShow1(false);
        assertEquals(0, cards());
    }

    @Test
    public void interstitialLoadsThenShowsHidingAndRestoringTheBanner() {
        page.setBannerShow(true);
        idle(500);
        // The first call only loads the interstitial; the next call shows it.
        assertFalse(game.interstitialAd2.isReady());
        page.showInterstitialAd2();
        idle(500);
        assertTrue(game.interstitialAd2.isReady());

        page.showInterstitialAd2();
        // One task runs the show and hides the banner card; the following idle lets the ad
        // dismiss, which brings the banner back and leaves the ad ready again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(logged("interstitial onAdShow"));
        assertEquals(0, cards());
        idle(500);
        assertTrue(logged("interstitial onAdDismissed"));
        assertEquals(1, cards());
        assertTrue(game.interstitialAd2.isReady());
    }

    @Test
    public void feedsLoadShowHideAndCloseOnClick() {
        page.setFeedShow(true);
        page.setFeedShow2(true);
        idle(500);
        assertEquals(2, cards());
        page.setFeedShow2(false);
        assertEquals(1, cards());
        GifImageView card = views(game.getWindow().getDecorView(), GifImageView.class).get(0);
        assertTrue(card.getBackground() instanceof pl.droidsonroids.gif.GifDrawable);

        // The clickable ad view is the second child of the card's parent; clicking it logs a
        // click, closes the feed and clears mFeedIsShow.
        View ad = ((android.view.ViewGroup) card.getParent()).getChildAt(1);
        ad.performClick();
        assertTrue(logged("feed onAdClick"));
        assertTrue(logged("feed onAdDismissed"));
        assertFalse(game.mFeedIsShow);
        assertEquals(0, cards());
        // After a feed is closed by a click, another feed slot can still load and show.
        page.setFeedShow3(true);
        idle(500);
        assertEquals(1, cards());
    }

    @Test
    public void videosRewardThePageOnceInThreeSecondsAndInfeedShows() {
        page.showRewardVideoAd();
        // Run one task at a time, the page receives javaToJs(11) after the second task and
        // javaToJs(10) after the third.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javaToJs(11)", shadowOf(GameMainActivity.webview).getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javaToJs(10)", shadowOf(GameMainActivity.webview).getLastEvaluatedJavascript());
        idle(100);
        assertTrue(game.rewardVideoAd.isReady());
        ShadowLog.clear();
        // A second show right after the first is refused, since it falls within three seconds of
        // mRewardVideoTime.
        page.showRewardVideoAd();
        idle(100);
        assertFalse(logged("rewardVideo onAdShow"));
        // Moving the last show back 3001 ms puts it past the three-second gap, so this call shows
        // and rewards.
        GameMainActivity.mRewardVideoTime -= 3001;
        page.showRewardVideoAd();
        idle(100);
        assertTrue(logged("rewardVideo onAdReward"));

        ShadowLog.clear();
        // A full video dismisses without giving the reward callback.
        page.showFullVideoAd();
        idle(100);
        assertTrue(logged("fullVideo onAdDismissed"));
        assertFalse(logged("rewardVideo onAdReward"));

        // The infeed ad logs its show, yet mInfeedIsShow is still false afterwards.
        page.setInfeedShow(true);
        idle(100);
        assertTrue(logged("infeed onAdShow"));
        assertFalse(game.mInfeedIsShow);
    }
}
