/*
 * Builds and shows the two kinds of verification dialog, each kept in its own static slot so that
 * only one of each can be open at a time. showMessageDialog shows a plain alert. In exit mode it
 * cannot be cancelled and its confirm button ends the process. showVerifyDialog opens the name and
 * ID entry form, whose VerifyEditListener validates the input and starts IdentifyManager.verify.
 * Both methods use BbIdentifyConfig.activity as the dialog owner and do nothing while that
 * activity is finishing. showWaitMessage switches an open form to a waiting state in place.
 */
package li.xue.verify;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obnevia.api.IdentifyListener;
import com.obnevia.bb.dialog.SweetAlertDialog;

public class IdentifyDialogs {
    private static SweetAlertDialog verifyDialog;
    private static SweetAlertDialog identifyDialog;

    public static void showIdentifyDialog(Context context, IdentifyListener listener, boolean isExitGame, String message){
        showVerifyDialog(context, listener, isExitGame, message);
    }

    /**
     * Reuses the given dialog instead of opening a new one, so the later result can be shown in
     * the same window. Setting it non-cancelable keeps the back key from closing it while the
     * request runs.
     */
    public static void showWaitMessage(Context context, SweetAlertDialog dialog, String message){
        dialog.setTitleText(message);
        dialog.setCancelable(false);
        dialog.changeAlertType(5);
    }

    public static void showMessageDialog(Context context, boolean isExitGame,String title, String message){
        if(BbIdentifyConfig.activity != null && BbIdentifyConfig.activity.isFinishing()){
            Logger.logDebug("activity isFinishing.." + BbIdentifyConfig.activity.getComponentName()); return;
        }
        Activity activity = BbIdentifyConfig.activity;
        // A second call while an alert is already open is dropped, not queued.
        if(verifyDialog!= null && verifyDialog.isShowing()){
            Logger.logDebug("timeout showing.."); return;
        }
        // With isExitGame the alert can only be left through its confirm button, which exits the
        // process; otherwise back or an outside touch closes it.
        if(isExitGame){
            verifyDialog = new SweetAlertDialog(activity, 1)
                    .setTitleText(title)
                    .setContentText(message);
            verifyDialog.setCancelable(false);
            verifyDialog.setCanceledOnTouchOutside(false);
            verifyDialog.setConfirmClickListener(new ExitAppClickListener());

        }else{
            verifyDialog = new SweetAlertDialog(activity, 3)
                    .setTitleText(title)
                    .setContentText(message);
            verifyDialog.setCancelable(true);
            verifyDialog.setCanceledOnTouchOutside(true);
        }
        verifyDialog.show();
    }

    static void showVerifyDialog(Context context, IdentifyListener listener, boolean isExitGame, String message){
        if(BbIdentifyConfig.activity != null && BbIdentifyConfig.activity.isFinishing()){
            Logger.logDebug("activity isFinishing.." + BbIdentifyConfig.activity.getComponentName()); return;
        }
        // canShow and verified are global gates: once the user is verified, the form is never
        // opened again here.
        if(!BbIdentifyConfig.canShow){
            Logger.logDebug("ide can't Show.."); return;
        }

        if(BbIdentifyConfig.verified){
            Logger.logDebug("ide verify:" + BbIdentifyConfig.verified);return;
        }
        Activity activity = BbIdentifyConfig.activity;
        if(identifyDialog != null && identifyDialog.isShowing()){
            // The request is remembered in showPending instead of opening a second form;
            // VerifyRefreshListener reads this flag to skip its scheduled first show.
            Logger.logDebug("ide showing.."); BbIdentifyConfig.showPending = true; return;
        }
        Logger.logDebug("msg:" + message);
        // The dialog owner is the configured activity, while the context argument is passed on to
        // VerifyEditListener as its context field.
        identifyDialog = new SweetAlertDialog(activity, 6).setEditListener(new VerifyEditListener(activity, listener,context, isExitGame, message));
        identifyDialog.setTitleText("请认证后继续游戏");
        if(!TextUtils.isEmpty(message))
            identifyDialog.setContentText(message);
        identifyDialog.setConfirmText("开始认证");
        identifyDialog.setNameHint("请输入您的真实的姓名");
        identifyDialog.setIdNumberHint("请输入您的身份证号码");

        // The cancel button's text and action depend on isExitGame: the first branch just
        // dismisses the form, the second exits the process.
        if(!isExitGame){
            identifyDialog.setCancelText("暂时取消");
            identifyDialog.setCancelClickListener(new DismissClickListener());
        }else{
            identifyDialog.setCancelText("退出游戏");
            identifyDialog.setCancelClickListener(new ExitGameClickListener());
        }
        // The form closes only through its buttons, never by back or an outside touch.
        identifyDialog.setCancelable(false);
        identifyDialog.setCanceledOnTouchOutside(false);
        identifyDialog.show();
    }
}
