/*
 * Runs the app as a launch would and prints what it does, rather than asserting. First it starts a
 * local real-name server, points BbIdentifyConfig at it and opens IdentifyActivity. It then waits
 * for the config and the identify dialog, types a name and an ID number, presses the verify
 * button, and prints the result dialog and toast. Next it opens GameMainActivity and asks the
 * WebView bridge for a banner, a feed and two reward videos. Finally it prints the last JavaScript
 * sent to the page, the ad card count and the dialog that Back brings up. show prints the visible
 * dialog's texts, so each step's screen appears in the output.
 */
package com.yh.hwscrj.lenovo;

import static com.yh.hwscrj.lenovo.Driver.click;
import static com.yh.hwscrj.lenovo.Driver.idleUntil;
import static com.yh.hwscrj.lenovo.Driver.shown;
import static com.yh.hwscrj.lenovo.Driver.shows;
import static com.yh.hwscrj.lenovo.Driver.texts;
import static com.yh.hwscrj.lenovo.Driver.type;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obnevia.realname.IdentifyActivity;
import com.solrivel.union.hnunionsdkdemo.GameMainActivity;
import com.solrivel.union.hnunionsdkdemo.JavaToJs;

import java.time.Duration;

import li.xue.verify.BbIdentifyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifImageView;
import realname.server.RealNameServer;

/**
 * The start (not a test): launches the app's activities in Robolectric as Android would, with the
 * real-name server stand-in on 127.0.0.1, and prints their log and what they show.
 * Run by the README's start command, with -Drobolectric.logging=stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        RealNameServer server = new RealNameServer();
        // start returns the base URL, which is stored where the identify code reads its server
        // address.
        BbIdentifyConfig.serverUrl = server.start(0);
        System.out.println("== real-name server stand-in at " + BbIdentifyConfig.serverUrl);
        try {
            System.out.println("== IdentifyActivity");
            Robolectric.buildActivity(IdentifyActivity.class).setup();
            show();
            idleUntil("init answer", () -> BbIdentifyConfig.configLoaded);
            // Five seconds of looper time let the first refresh fire, which brings the identify
            // dialog to an unverified device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            idleUntil("identify dialog", () -> shows("请认证后继续游戏"));
            show();
            type(shown(), "张三", "11010519491231002X");
            System.out.println("== typed 张三 / 11010519491231002X, pressing 开始认证");
            click(shown(), "开始认证");
            show();
            idleUntil("verify answer", () -> shows("认证成功!"));
            show();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }

        System.out.println("== GameMainActivity");
        GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = GameMainActivity.webview;
        System.out.println("== shows: WebView " + shadowOf(web).getLastLoadedUrl()
                + " with bridge " + shadowOf(web).getJavascriptInterface("JavaToJs"));
        System.out.println("== the page asks JavaToJs for banner, feed and a reward video");
        JavaToJs page = (JavaToJs) shadowOf(web).getJavascriptInterface("JavaToJs");
        page.setBannerShow(true);
        page.setFeedShow(true);
        page.showRewardVideoAd();
        // Four seconds pass before the second reward video call, because a call within three
        // seconds of the last show is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        page.showRewardVideoAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== page got: " + shadowOf(web).getLastEvaluatedJavascript());
        System.out.println("== shows: ad cards " + Driver.views(game.getWindow().getDecorView(), GifImageView.class).size());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        show();
    }

    private static void show() {
        System.out.println("== shows: " + (shown() == null ? "no dialog" : texts(shown())));
    }
}
