/*
 * Shows the verify outcome in the same dialog that held the form, after notifying the
 * IdentifyListener, if there is one. Code 0 stores the value in BbIdentifyConfig.verifyValue,
 * reports success and offers a continue button that only dismisses. Code 1 reports failure and
 * offers an exit button that finishes the activity and ends the process. Any other code, or a null
 * result, reports failure and offers a button to verify again. A null result uses code -1 and the
 * network error message.
 */
package li.xue.verify;

import com.obnevia.api.FailResult;
import com.obnevia.api.SuccessResult;
import com.obnevia.bb.dialog.SweetAlertDialog;

class VerifyResultCallback implements VerifyCallback {
    final VerifyEditListener parent;
    final SweetAlertDialog dialog;

    VerifyResultCallback(VerifyEditListener parent, SweetAlertDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResult(VerifyResult result) {
        if(result != null){
            Logger.logDebug("VerifyResData:" + result.toString());
            // Success depends on code alone; a negative value is still reported as success here,
            // although VerifyResponseListener then leaves the verified flag unset.
            if(result.code == 0){
                BbIdentifyConfig.verifyValue = result.value;
                if(parent.listener != null)
                    parent.listener.onSuccess(new SuccessResult(result.value));

                this.dialog.setTitleText("认证成功!")
                        .setConfirmText("继续游戏")
                        .setConfirmClickListener(new ContinueClickListener(this)).changeAlertType(2);
            }else if(1 == result.code){
                if(parent.listener != null)
                    parent.listener.onFailure(new FailResult(result.code, result.message));

                this.dialog.setTitleText("认证失败!")
                        .setContentText(result.message)
                        .setConfirmText("暂时退出")
                        .setConfirmClickListener(new ExitClickListener(this))
                        .changeAlertType(3);
            }else{
                if(parent.listener != null)
                    parent.listener.onFailure(new FailResult(result.code, result.message));
                this.dialog.setTitleText("认证失败!")
                        .setContentText(result.message)
                        .setConfirmText("重新认证")
                        .setConfirmClickListener(new RetryClickListener(this))
                        .changeAlertType(1);
            }
        }else{
            // Reached when the request failed or the response had no result; the failure goes to
            // the listener with code -1.
            Logger.logError("rlt is null");
            if(parent.listener != null)
                parent.listener.onFailure(new FailResult(-1, IdentifyManager.networkErrorMessage));
            this.dialog.setTitleText("认证失败!")
                    .setContentText(IdentifyManager.networkErrorMessage)
                    .setConfirmText("重新认证")
                    .setConfirmClickListener(new RetryClickListener(this))
                    .changeAlertType(1);
        }
    }
}
