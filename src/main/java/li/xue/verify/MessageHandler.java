/*
 * Dispatches delayed messages posted to IdentifyManager.handler. MSG_REFRESH runs the periodic
 * refresh. MSG_FIRST_SHOW opens the identity form in exit mode. MSG_OAID_WAIT polls until the OAID
 * fetch is done or the poll limit is reached, and then sends the init request.
 */
package li.xue.verify;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case IdentifyManager.MSG_REFRESH: //refresh
                // A null listener means dialogs opened from this refresh report to no
                // IdentifyListener.
                IdentifyManager.refresh(IdentifyManager.appContext, null);
                break;
            case IdentifyManager.MSG_FIRST_SHOW: {
                // Always in exit mode with an empty message, so the cancel button ends the process
                // and no content text is shown.
                IdentifyDialogs.showIdentifyDialog(IdentifyManager.appContext, IdentifyManager.identifyListener, true, "");
                break;
            }
            case IdentifyManager.MSG_OAID_WAIT: {
                // Each poll adds one to oaidWaitCount and schedules another after 100 ms; when it
                // reaches 50, requestInit runs even without an OAID.
                if(!BbIdentifyConfig.oaidFetchDone && IdentifyManager.oaidWaitCount < IdentifyManager.MAX_OAID_WAIT_COUNT){
                    Logger.logDebug("wait for oaid callback..");
                    IdentifyManager.oaidWaitCount ++;
                    IdentifyManager.handler.sendEmptyMessageDelayed(IdentifyManager.MSG_OAID_WAIT, IdentifyManager.RETRY_DELAY_MS);
                }else{
                    IdentifyManager.requestInit();
                }
                break;
            }
        }
    }
}
