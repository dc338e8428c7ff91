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
    public void onResult(VerifyResult rlt) {
        if(rlt != null){
            Logger.logDebug("VerifyResData:" + rlt.toString());
            if(rlt.code == 0){
                BbIdentifyConfig.verifyValue = rlt.value;
                if(parent.listener != null)
                    parent.listener.onSuccess(new SuccessResult(rlt.value));

                this.dialog.a("认证成功!")
                        .d("继续游戏")
                        .b(new ContinueClickListener(this)).a(2);
            }else if(1 == rlt.code){
                if(parent.listener != null)
                    parent.listener.onFailure(new FailResult(rlt.code, rlt.message));

                this.dialog.a("认证失败!")
                        .b(rlt.message)
                        .d("暂时退出")
                        .b(new ExitClickListener(this))
                        .a(3);
            }else{
                if(parent.listener != null)
                    parent.listener.onFailure(new FailResult(rlt.code, rlt.message));
                this.dialog.a("认证失败!")
                        .b(rlt.message)
                        .d("重新认证")
                        .b(new RetryClickListener(this))
                        .a(1);
            }
        }else{
            Logger.logError("rlt is null");
            if(parent.listener != null)
                parent.listener.onFailure(new FailResult(-1, IdentifyManager.networkErrorMessage));
            this.dialog.a("认证失败!")
                    .b(IdentifyManager.networkErrorMessage)
                    .d("重新认证")
                    .b(new RetryClickListener(this))
                    .a(1);
        }
    }
}
