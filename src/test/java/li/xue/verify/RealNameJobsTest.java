/*
 * Tests the real-name module from IdentifyActivity against a RealNameServer started anew for each
 * test, whose returned URL is written into BbIdentifyConfig.serverUrl. BbIdentifyConfig and
 * IdentifyManager keep their state in statics, so flags are reset before each test. After each
 * test, shown dialogs, the retry dialog and the server are cleared. Tests wait on real HTTP
 * answers with idleUntil and move the looper clock on to reach the refresh. Depending on what the
 * server holds for this device, the refresh answers with the identify dialog, a play-time notice,
 * or nothing. Dialog contents are compared as the joined list of their visible texts.
 */
package li.xue.verify;

import static com.yh.hwscrj.lenovo.Driver.assertExits;
import static com.yh.hwscrj.lenovo.Driver.click;
import static com.yh.hwscrj.lenovo.Driver.idleUntil;
import static com.yh.hwscrj.lenovo.Driver.shown;
import static com.yh.hwscrj.lenovo.Driver.shows;
import static com.yh.hwscrj.lenovo.Driver.texts;
import static com.yh.hwscrj.lenovo.Driver.type;
import static com.yh.hwscrj.lenovo.Driver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.obnevia.realname.IdentifyActivity;
import com.obnevia.realname.RealNameManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import realname.server.RealNameServer;

/** The real-name module's jobs, from IdentifyActivity as Android starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    /**
     * The tests use ADULT_ID as an adult's ID number and MINOR_ID as a minor's, as the notices
     * each one brings show.
     */
    static final String ADULT_ID = "11010519491231002X";
    static final String MINOR_ID = "110105201501011239";
    private RealNameServer server;

    @Before
    public void startServer() throws IOException {
        startNewServer();
        // These statics outlive a test within one JVM, so each test starts unloaded, unverified
        // and with nothing pending.
        BbIdentifyConfig.configLoaded = false;
        BbIdentifyConfig.verified = false;
        BbIdentifyConfig.showPending = false;
        IdentifyManager.oaidWaitCount = 0;
    }

    @After
    public void tearDown() {
        // Every dialog Robolectric recorded as shown is dismissed, then the retry dialog kept by
        // IdentifyManager, before the server stops.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        IdentifyManager.dismissRetryDialog();
        server.stop();
    }

    private void startNewServer() throws IOException {
        server = new RealNameServer();
        // A new server gets a new URL, so serverUrl is rewritten each time one starts.
        BbIdentifyConfig.serverUrl = server.start(0);
    }

    private static void startActivity() throws InterruptedException {
        Robolectric.buildActivity(IdentifyActivity.class).setup();
        // configLoaded turns true only when the init answer has come back over HTTP, so the wait
        // runs in real time.
        idleUntil("init answer", () -> BbIdentifyConfig.configLoaded);
    }

    private static void afterFiveSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Starts, then waits for the identify dialog that the first refresh brings to an unverified device. */
    private static Dialog identifyDialog() throws InterruptedException {
        startActivity();
        afterFiveSeconds();
        idleUntil("identify dialog", () -> shows("请认证后继续游戏"));
        return shown();
    }

    /** Waits for the refresh answer (it closes the init dialog), then a little longer. */
    private static void idleAfterRefresh() throws InterruptedException {
        // The refresh answer closes the init dialog, so the lack of a shown dialog marks its
        // arrival; the extra half second lets follow-up tasks run.
        idleUntil("refresh answer", () -> shown() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Verifies through IdentifyManager before any activity starts, so the server already holds a
     * result for this device when the test opens the activity.
     */
    private void verifyOnServer(String idNumber) throws InterruptedException {
        VerifyRequestData data = new VerifyRequestData();
        data.name = "张三";
        data.idNumber = idNumber;
        VerifyResult[] result = new VerifyResult[1];
        IdentifyManager.verify(RuntimeEnvironment.getApplication(), data, r -> result[0] = r);
        idleUntil("verify answer", () -> result[0] != null);
    }

    @Test
    public void launcherOpensItAndInitShowsPreparingDialogThenLoadsServerConfig() throws Exception {
        // The interval set on the server must come back in BbIdentifyConfig.refreshInterval after
        // init.
        server.refreshInterval = 30;
        // The launcher intent must resolve to IdentifyActivity in this package, making it the
        // app's entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.yh.hwscrj.lenovo");
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(IdentifyActivity.class.getName())));
        Robolectric.buildActivity(IdentifyActivity.class, launch).setup();
        assertTrue(shows("防沉迷准备中,请稍后..."));
        idleUntil("init answer", () -> BbIdentifyConfig.configLoaded);
        assertTrue(BbIdentifyConfig.identifyRequired);
        assertFalse(BbIdentifyConfig.verified);
        assertEquals(30, BbIdentifyConfig.refreshInterval);
        assertEquals(-1, BbIdentifyConfig.verifyValue);
    }

    @Test
    public void networkErrorOffersRetryOfInitRefreshAndVerify() throws Exception {
        // With the server down, init fails and offers retry; a new server is started before retry
        // is pressed. The same pattern then covers the refresh and the verify request.
        server.stop();
        Robolectric.buildActivity(IdentifyActivity.class).setup();
        idleUntil("init error", () -> shows("网络异常，请重试！"));
        startNewServer();
        click(shown(), "重试");
        assertTrue(shows("防沉迷准备中,请稍后..."));
        idleUntil("init answer", () -> BbIdentifyConfig.configLoaded);

        server.stop();
        afterFiveSeconds();
        idleUntil("refresh error", () -> shows("网络异常，请重试！"));
        startNewServer();
        click(shown(), "重试");
        idleUntil("identify dialog after refresh", () -> shows("请认证后继续游戏"));

        Dialog identify = shown();
        server.stop();
        // A verify that fails on the network keeps the identify dialog, now with failure text plus
        // exit and retry buttons, and toasts code -1.
        type(identify, "张三", ADULT_ID);
        click(identify, "开始认证");
        idleUntil("verify error", () -> texts(identify).contains("认证失败!"));
        assertEquals("认证失败!, 网络异常，请重试！, 退出游戏, 重新认证", String.join(", ", texts(identify)));
        assertEquals("认证失败：-1 网络异常，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsIdentifyDialogToUnverifiedDevice() throws Exception {
        assertEquals("请认证后继续游戏, 退出游戏, 开始认证", String.join(", ", texts(identifyDialog())));
    }

    @Test
    public void refreshShowsPlayTimeNoticeToVerifiedMinorWhoseConfirmExits() throws Exception {
        // A minor verified beforehand is already verified at start and gets the play-time notice
        // at refresh; its confirm button exits the process.
        verifyOnServer(MINOR_ID);
        startActivity();
        assertTrue(BbIdentifyConfig.verified);
        afterFiveSeconds();
        idleUntil("play-time notice", () -> shows("防沉迷提示"));
        assertTrue(texts(shown()).get(1).contains("未成年人"));
        assertExits(() -> click(shown(), "确定"));
    }

    @Test
    public void refreshShowsNothingToVerifiedAdult() throws Exception {
        // An adult verified beforehand sees no dialog once the refresh has answered.
        verifyOnServer(ADULT_ID);
        startActivity();
        afterFiveSeconds();
        idleAfterRefresh();
        assertNull(shown());
    }

    @Test
    public void verifyUserWithoutInitAnswerShowsNetworkNoticeThatExits() throws Exception {
        // With oaidFetchDone cleared, configLoaded is still false after five seconds, and the
        // notice shown then offers only an exit button.
        BbIdentifyConfig.oaidFetchDone = false;
        Robolectric.buildActivity(IdentifyActivity.class).setup();
        afterFiveSeconds();
        assertFalse(BbIdentifyConfig.configLoaded);
        assertEquals("防沉迷提示, 防沉迷系统需要校验信息，请开启网络后重启游戏！, 退出游戏", String.join(", ", texts(shown())));
        assertExits(() -> click(shown(), "退出游戏"));
    }

    @Test
    public void identifyDialogChecksInputThenVerifiesOnServer() throws Exception {
        Dialog identify = identifyDialog();

        // Input is checked locally first: a name not in Chinese characters, then an ID with a
        // wrong check digit, each bring an error dialog. After confirming it, the identify dialog
        // stays for another try.
        type(identify, "Zhang", ADULT_ID);
        click(identify, "开始认证");
        assertEquals("校验错误, 姓名应为2-15个汉字, 确认", String.join(", ", texts(shown())));
        click(shown(), "确认");
        type(identify, "张三", "110105194912310021");
        click(identify, "开始认证");
        assertEquals("校验错误, 身份证号码校验位有误, 确认", String.join(", ", texts(shown())));
        click(shown(), "确认");
        assertTrue(texts(identify).contains("开始认证"));

        type(identify, "张三", ADULT_ID);
        click(identify, "开始认证");
        // While the request is out, the dialog's first text becomes a waiting message; on success,
        // the toast and verifyValue carry the server's value 76.
        assertEquals("正在认证,请稍后~", texts(identify).get(0));
        idleUntil("verify answer", () -> texts(identify).contains("认证成功!"));
        assertTrue(texts(identify).contains("继续游戏"));
        assertEquals("认证成功：76", ShadowToast.getTextOfLatestToast());
        assertEquals(76, BbIdentifyConfig.verifyValue);
        click(identify, "继续游戏");
        assertFalse(identify.isShowing());
    }

    @Test
    public void serverRejectedIdOffersToIdentifyAgain() throws Exception {
        Dialog identify = identifyDialog();
        // An ID the server rejects gives code 2 with its message; pressing re-identify closes this
        // dialog and opens a fresh identify dialog.
        type(identify, "张三", "990105198001011231");
        click(identify, "开始认证");
        idleUntil("verify answer", () -> texts(identify).contains("认证失败!"));
        assertEquals("认证失败!, 身份证号码的地区码有误, 退出游戏, 重新认证", String.join(", ", texts(identify)));
        assertEquals("认证失败：2 身份证号码的地区码有误", ShadowToast.getTextOfLatestToast());
        click(identify, "重新认证");
        assertFalse(identify.isShowing());
        assertTrue(shows("请认证后继续游戏"));
    }

    @Test
    public void periodicRefreshReachesServerAgain() throws Exception {
        Dialog identify = identifyDialog();
        type(identify, "李四", MINOR_ID);
        click(identify, "开始认证");
        idleUntil("verify answer", () -> texts(identify).contains("认证成功!"));
        click(identify, "继续游戏");

        // After verifying as a minor, idling one full refresh interval makes the next refresh
        // bring the play-time notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(BbIdentifyConfig.refreshInterval));
        idleUntil("play-time notice", () -> shows("防沉迷提示"));
    }

    @Test
    public void initSdkSkipsIdHelperWithoutItsLibraryAndKeepsFetchedIdsForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At start no ID is saved, yet the fetch already counts as done.
        assertNull(BbIdentifyConfig.savedOaid);
        assertTrue(BbIdentifyConfig.oaidFetchDone);
        // DeviceIdListener is built by reflection with its RealNameManager and Context
        // constructor. Passed to InitSdk, it stores the fetched ID in savedOaid and under iap in
        // the xcliq preferences.
        Constructor<?> idListener = Class.forName("com.obnevia.realname.DeviceIdListener").getDeclaredConstructor(RealNameManager.class, Context.class);
        idListener.setAccessible(true);
        MdidSdkHelper.InitSdk(app, true, (IIdentifierListener) idListener.newInstance(RealNameManager.getInstance(), app));
        String fetched = BbIdentifyConfig.savedOaid;
        assertTrue(fetched != null && !fetched.isEmpty());
        assertEquals(fetched, app.getSharedPreferences("xcliq", Context.MODE_PRIVATE).getString("iap", null));

        // With a stored iap value and oaidFetchDone cleared, initSdk takes the stored ID and marks
        // the fetch done.
        app.getSharedPreferences("xcliq", Context.MODE_PRIVATE).edit().putString("iap", "stored-oaid").commit();
        BbIdentifyConfig.oaidFetchDone = false;
        RealNameManager.getInstance().initSdk(app);
        assertEquals("stored-oaid", BbIdentifyConfig.savedOaid);
        assertTrue(BbIdentifyConfig.oaidFetchDone);
    }

    @Test
    public void idFieldTakesDigitsAndXOnlyAsEighteenthCharacter() throws Exception {
        startActivity();
        IdentifyDialogs.showIdentifyDialog(BbIdentifyConfig.activity, null, true, "");
        IdNumberInput field = views(shown().getWindow().getDecorView(), IdNumberInput.class).get(0);
        // The field drops letters and symbols, so 1a2X-3 leaves 123, because X is kept only as the
        // 18th character. After 17 digits, x is accepted as the 18th and the following 9 is
        // dropped.
        for (char c : "1a2X-3".toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals("123", field.getText().toString());
        field.append("45678901234567");
        field.append("x");
        field.append("9");
        assertEquals("12345678901234567x", field.getText().toString());
    }

    @Test
    public void configurationChangeReshowsOpenNotice() throws Exception {
        // The notice shown when config never loaded is re-shown on a configuration change: its
        // show listener fires once and it stays up.
        BbIdentifyConfig.oaidFetchDone = false;
        Robolectric.buildActivity(IdentifyActivity.class).setup();
        afterFiveSeconds();
        Dialog notice = shown();
        AtomicInteger shows = new AtomicInteger();
        notice.setOnShowListener(d -> shows.incrementAndGet());
        RealNameManager.getInstance().onConfigurationChanged(new Configuration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows.get());
        assertTrue(notice.isShowing());
    }

    @Test
    public void markVerifiedKeepsIdentifyDialogAway() throws Exception {
        startActivity();
        // After markVerified, the refresh shows no dialog, though this device was never verified
        // on the server.
        RealNameManager.getInstance().markVerified();
        afterFiveSeconds();
        idleAfterRefresh();
        assertNull(shown());
    }

    @Test
    public void clearActivityDropsAppIdSoServerAnswersOnlyStatus() throws Exception {
        startActivity();
        // Once the activity is cleared, the refresh logs the server's appId error under
        // BbIdentifyLog and no dialog appears.
        RealNameManager.getInstance().clearActivity();
        assertNull(BbIdentifyConfig.activity);
        afterFiveSeconds();
        idleAfterRefresh();
        assertNull(shown());
        assertTrue(ShadowLog.getLogsForTag("BbIdentifyLog").stream()
                .anyMatch(log -> log.msg.equals("ser error:appId is required")));
    }
}
