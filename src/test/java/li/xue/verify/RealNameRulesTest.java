/*
 * Checks, under Robolectric, the rules the real-name code keeps: which names and ID numbers the
 * validator accepts and which message each rejection carries, how a verify result or a refresh
 * answer picks the dialog, and how the request toolbox sends JSON and reports failures. Each test
 * starts from a fresh activity written into static config fields that the code under test reads.
 * Callbacks are driven directly, and the main Looper is idled so their posted work runs before the
 * assertions.
 */
package li.xue.verify;

import static com.yh.hwscrj.lenovo.Driver.assertExits;
import static com.yh.hwscrj.lenovo.Driver.click;
import static com.yh.hwscrj.lenovo.Driver.idleUntil;
import static com.yh.hwscrj.lenovo.Driver.shown;
import static com.yh.hwscrj.lenovo.Driver.shows;
import static com.yh.hwscrj.lenovo.Driver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obnevia.api.FailResult;
import com.obnevia.api.IdentifyListener;
import com.obnevia.api.SuccessResult;
import com.obnevia.bb.dialog.SweetAlertDialog;
import com.obnevia.bb.http.toolbox.RequestQueues;
import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The rules that the real-name jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RealNameRulesTest {
    private Activity activity;
    /**
     * Records each listener callback in order as "ok value" or "fail code message", so one
     * assertion at the end of the result test covers all four outcomes.
     */
    private final List<String> results = new ArrayList<>();
    private final IdentifyListener listener = new IdentifyListener() {
        @Override
        public void onSuccess(SuccessResult result) {
            results.add("ok " + result.getValue());
        }

        @Override
        public void onFailure(FailResult result) {
            results.add("fail " + result.getCode() + " " + result.getMessage());
        }
    };

    @Before
    public void bindActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static, so they are reset before each test; otherwise a verified or
        // pending flag set by one test would carry into the next.
        BbIdentifyConfig.activity = activity;
        BbIdentifyConfig.verified = false;
        BbIdentifyConfig.showPending = false;
        IdentifyManager.appContext = activity;
    }

    @After
    public void dismissDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    @Test
    public void namesMustBeTwoToFifteenChineseCharacters() {
        assertNull(ValidationHelper.validateName("张三"));
        // A middle dot between name parts is accepted alongside the Chinese characters.
        assertNull(ValidationHelper.validateName("买买提·艾力"));
        assertEquals("请输入您的真实姓名", ValidationHelper.validateName(" "));
        assertEquals("姓名应为2-15个汉字", ValidationHelper.validateName("张"));
        assertEquals("姓名应为2-15个汉字", ValidationHelper.validateName("张三3"));
        assertEquals("姓名应为2-15个汉字", ValidationHelper.validateName("一二三四五六七八九十一二三四五六"));
    }

    @Test
    public void idNumbersFollowGb11643() {
        // Check digit per GB 11643: the first 17 digits weighted 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4
        // 2 sum to 167, 167 mod 11 is 2, and remainder 2 maps to X.
        assertNull(ValidationHelper.validateIdNumber("11010519491231002X"));
        assertNull(ValidationHelper.validateIdNumber("11010519491231002x"));
        assertNull(ValidationHelper.validateIdNumber("44030419900307123X"));
        assertEquals("请输入您的身份证号码", ValidationHelper.validateIdNumber(""));
        assertEquals("身份证号码应为18位，前17位为数字", ValidationHelper.validateIdNumber("11010519491231002"));
        // An X is allowed only in the last place, so one among the first 17 fails the format
        // check.
        assertEquals("身份证号码应为18位，前17位为数字", ValidationHelper.validateIdNumber("1101051949123X0021"));
        // February 30 is not a calendar date; the next case is a real date still to come, and both
        // get the date message.
        assertEquals("身份证号码中的出生日期有误", ValidationHelper.validateIdNumber("110105199002301234"));
        assertEquals("身份证号码中的出生日期有误", ValidationHelper.validateIdNumber("110105209901011234"));
        // Same digits as the first valid number but with 1 in place of X, so only the check digit
        // is wrong.
        assertEquals("身份证号码校验位有误", ValidationHelper.validateIdNumber("110105194912310021"));
    }

    private static VerifyResult result(int code, int value, String message) {
        VerifyResult result = new VerifyResult();
        result.code = code;
        result.value = value;
        result.message = message;
        return result;
    }

    private SweetAlertDialog onResult(VerifyResult result) {
        // The dialog is shown before the callback runs because the assertions read the texts of
        // this same dialog after the callback has filled it in.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, 6);
        dialog.show();
        new VerifyResultCallback(new VerifyEditListener(activity, listener, activity, true, ""), dialog).onResult(result);
        return dialog;
    }

    @Test
    public void verifyResultCodesDecideWhatTheDialogOffers() {
        // Code 0 is success: the value 20 is stored in the config and the only button closes the
        // dialog.
        SweetAlertDialog passed = onResult(result(0, 20, null));
        assertEquals("认证成功!, 继续游戏", String.join(", ", texts(passed)));
        assertEquals(20, BbIdentifyConfig.verifyValue);
        click(passed, "继续游戏");
        assertFalse(passed.isShowing());

        SweetAlertDialog rejected = onResult(result(2, 0, "信息不匹配"));
        assertEquals("认证失败!, 信息不匹配, 重新认证", String.join(", ", texts(rejected)));
        click(rejected, "重新认证");
        assertFalse(rejected.isShowing());
        // Code 2 offers a retry, and the retry click brings up the verify prompt.
        assertTrue(shows("请认证后继续游戏"));

        SweetAlertDialog refused = onResult(result(1, 0, "暂不能认证"));
        assertEquals("认证失败!, 暂不能认证, 暂时退出", String.join(", ", texts(refused)));
        // Code 1 offers only quitting, and that click exits and finishes the activity.
        assertExits(() -> click(refused, "暂时退出"));
        assertTrue(activity.isFinishing());

        // A null result is reported to the listener as failure -1 with the network error message.
        SweetAlertDialog unanswered = onResult(null);
        assertEquals("[认证失败!, 网络异常，请重试！, 重新认证]", texts(unanswered).toString());
        assertEquals("[ok 20, fail 2 信息不匹配, fail 1 暂不能认证, fail -1 网络异常，请重试！]", results.toString());
    }

    private static void refresh(String json) throws JSONException {
        new VerifyRefreshListener(BbIdentifyConfig.activity, null).onResponse(new JSONObject(json));
        // Idles the main Looper for 500 ms so that dialog work the listener posts has run before
        // the caller inspects shown().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void refreshAnswersChooseTheDialog() throws Exception {
        // An answer with a status message but no data shows no dialog and only logs the server
        // error.
        refresh("{\"status\":{\"msg\":\"appId is required\"}}");
        assertNull(shown());
        assertTrue(ShadowLog.getLogsForTag("BbIdentifyLog").stream()
                .anyMatch(log -> log.msg.equals("ser error:appId is required")));

        refresh("{\"data\":{\"code\":1,\"payload\":{\"action\":1,\"autoExit\":false,\"message\":\"请先认证\"}}}");
        assertEquals("请认证后继续游戏, 请先认证, 暂时取消, 开始认证", String.join(", ", texts(shown())));
        click(shown(), "暂时取消");
        assertNull(shown());

        // Action 2 shows the answer's own title and message with one confirm button, and the
        // dialog can be cancelled.
        refresh("{\"data\":{\"code\":1,\"payload\":{\"action\":2,\"autoExit\":false,\"title\":\"提示\",\"message\":\"今日时长已用完\"}}}");
        assertEquals("提示, 今日时长已用完, 确定", String.join(", ", texts(shown())));
        assertTrue(shadowOf(shown()).isCancelable());
        click(shown(), "确定");
        assertNull(shown());

        BbIdentifyConfig.showPending = true;
        refresh("{\"data\":{\"code\":0,\"payload\":{\"action\":1}}}");
        assertNull(shown());
    }

    @Test
    public void toolboxSendsJsonWithHeadersAndReportsEveryFailure() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port; the handler records the method, three headers
        // and the body, and always answers with non-JSON, using 503 for /down.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("platform")
                    + " " + exchange.getRequestHeaders().getFirst("apiVer")
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "not json".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/down") ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<RequestError> errors = new ArrayList<>();
        List<JSONObject> answers = new ArrayList<>();
        JSONObject body = new JSONObject().put("appId", "a");
        try {
            RequestQueues.get(activity).add(new InitRequest(1, base + "/text", body, answers::add, errors::add));
            // A 200 answer that fails to parse reaches the error listener with a JSONException
            // cause, not the success listener.
            idleUntil("non-JSON answer", () -> errors.size() == 1);
            assertEquals("[POST android 2 application/json {\"appId\":\"a\"}]", seen.toString());
            assertTrue(errors.get(0).getCause() instanceof JSONException);

            RequestQueues.get(activity).add(new RefreshRequest(1, base + "/down", body, answers::add, errors::add));
            idleUntil("503 answer", () -> errors.size() == 2);
            assertEquals("HTTP 503", errors.get(1).getMessage());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails; the next
            // request then goes to a closed port and must fail to connect.
            server.stop(0);
        }
        RequestQueues.get(activity).add(new VerifyRequest(1, base + "/gone", body, answers::add, errors::add));
        idleUntil("no server", () -> errors.size() == 3);
        assertTrue(errors.get(2).getCause() instanceof ConnectException);
        assertTrue(answers.isEmpty());
    }
}
