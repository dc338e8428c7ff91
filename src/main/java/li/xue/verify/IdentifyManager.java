/*
 * Runs the verification lifecycle against BbIdentifyConfig.serverUrl through a shared request
 * queue and a main-loop Handler. init stores the application context, shows a blocking "preparing"
 * dialog and starts polling for the OAID. MessageHandler then calls requestInit, whose listeners
 * call handleInitResult to close that dialog and, on failure, show a retry dialog. refresh posts
 * to the "refresh" endpoint and reschedules itself through MSG_REFRESH. verify posts the name and
 * ID to the "verify" endpoint and reports back through a VerifyCallback.
 */
package li.xue.verify;

import android.content.Context;
import android.os.Handler;

import com.obnevia.api.IdentifyListener;
import com.obnevia.bb.dialog.SweetAlertDialog;

public class IdentifyManager {
    /**
     * Reassigned from RequestQueues.get on every request instead of being cached.
     */
    public static RequestQueueHolder requestQueue;
    /**
     * Used by handler callbacks and retry clicks, which have no context of their own; init and
     * refresh overwrite it.
     */
    public static Context appContext;

    public static final int MSG_REFRESH = 1;
    public static final int MSG_FIRST_SHOW = 2;
    public static final int WAIT_TIMEOUT_MS = 5000;
    public static final int MSG_OAID_WAIT = 3;
    public static final int RETRY_DELAY_MS = 100;
    /**
     * Counts OAID polls; with a 100 ms delay and a limit of 50 it waits at most about 5 seconds.
     */
    public static int oaidWaitCount = 0;
    public static final int MAX_OAID_WAIT_COUNT = 50;
    public static IdentifyListener identifyListener;
    
    private static SweetAlertDialog initDialog;
    private static SweetAlertDialog retryDialog;
    /**
     * STATUS_FAILED marks a failed init and STATUS_RETRY a failed refresh; the retry button
     * repeats whichever one failed.
     */
    static final int STATUS_SUCCESS = 0;
    static final int STATUS_FAILED = 1;
    static final int STATUS_RETRY = 2;
    private static String initMessage = "防沉迷准备中,请稍后...";
    static String networkErrorMessage = "网络异常，请重试！";
    private static String retryLabel = "重试";

    /**
     * Handler's no-argument constructor binds to the looper of the thread that loads this class,
     * so the class must first be used on a thread with a Looper.
     */
    static Handler handler = new MessageHandler();

    public static void init(Context context) {
        appContext = context;
        showInitDialog(context);
        handler.sendEmptyMessageDelayed(MSG_OAID_WAIT, RETRY_DELAY_MS);
    }

    /**
     * The dialog is built once and reused, and its RetryActionListener keeps the code it was first
     * given. dismissRetryDialog clears the field so the next failure builds a new dialog with the
     * new code.
     */
    private static void showRetryDialog(Context context, int code) {
        if(retryDialog == null){
            retryDialog = new SweetAlertDialog(context, 3).setTitleText(networkErrorMessage);
            retryDialog.setCancelable(false);
            retryDialog.setCanceledOnTouchOutside(false);
            retryDialog.setConfirmText(retryLabel);
            retryDialog.setConfirmClickListener(new RetryActionListener(code));
        }
        retryDialog.show();
    }

    /**
     * SUCCESS only closes the preparing dialog; FAILED or RETRY also opens the retry dialog. The
     * finally block clears initDialog even if dismiss throws, so a later call does nothing to the
     * old dialog.
     */
    static void handleInitResult(int status) {
        try {
            if (initDialog != null && initDialog.isShowing()) {
                initDialog.dismiss();
            }
            if(STATUS_FAILED == status || STATUS_RETRY == status){
                showRetryDialog(appContext, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            initDialog = null;
        }
    }

    static void showInitDialog(Context context){
        initDialog = new SweetAlertDialog(context, 5).setTitleText(initMessage);
        initDialog.setCancelable(false);
        initDialog.setCanceledOnTouchOutside(false);
        initDialog.show();
    }

    static void dismissRetryDialog() {
        try {
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retryDialog = null;
        }
    }

    static void requestInit(){
        requestQueue = com.obnevia.bb.http.toolbox.RequestQueues.get(appContext);
        // A separate InitParams instance is built just for the log line.
        Logger.logDebug(new InitParams().toRequestJson().toString());
        InitRequest initRequest = new InitRequest(1, BbIdentifyConfig.serverUrl + "init", new InitParams().toRequestJson(),new InitResponseListener(),
                new InitErrorListener());
        requestQueue.add(initRequest);
    }

    public static void refresh(Context context, IdentifyListener listener){
        appContext = context;
        requestQueue = com.obnevia.bb.http.toolbox.RequestQueues.get(appContext);
        Logger.logDebug(new VerifyParams().toRequestJson().toString());
        RefreshRequest refreshRequest = new RefreshRequest(1, BbIdentifyConfig.serverUrl + "refresh", new VerifyParams().toRequestJson(),new VerifyRefreshListener(context, listener),
                new RefreshErrorListener());
        requestQueue.add(refreshRequest);
        // The delay is refreshInterval in seconds, for example 60 gives 60000 ms. It is scheduled
        // no matter how the request ends, so refreshes keep repeating.
        handler.sendEmptyMessageDelayed(MSG_REFRESH, BbIdentifyConfig.refreshInterval * 1000);
    }

    public static void verify(Context context, VerifyRequestData data, final VerifyCallback callback){
        requestQueue = com.obnevia.bb.http.toolbox.RequestQueues.get(context);
        Logger.logDebug(data.toRequestJson().toString());
        VerifyRequest verifyRequest = new VerifyRequest(1, BbIdentifyConfig.serverUrl + "verify", data.toRequestJson(),new VerifyResponseListener(callback),
                new VerifyErrorListener(callback));
        requestQueue.add(verifyRequest);
    }
}
