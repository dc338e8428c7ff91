/*
 * Handles each refresh response. It first closes any preparing dialog, then parses the body as an
 * InitResponse and uses the payload to choose a dialog. A nonzero code opens the identity form
 * (action 1) or a message dialog (action 2), using autoExit for exit mode. A zero code with action
 * 1 schedules a delayed first form, but only if the user is not verified and no form request is
 * pending. Any other combination leaves the game running.
 */
package li.xue.verify;

import android.content.Context;

import com.obnevia.api.IdentifyListener;

import org.json.JSONObject;

final class VerifyRefreshListener implements SuccessCallback<JSONObject> {

    final Context context;
    final IdentifyListener listener;

    VerifyRefreshListener(Context context, IdentifyListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Runs before the null check, so the preparing dialog closes even for an empty response.
        IdentifyManager.handleInitResult(IdentifyManager.STATUS_SUCCESS);
        Logger.logDebug("onResponse: " + response);
        if(response != null){
            InitResponse initResponse = GsonUtils.fromJson(response.toString(), InitResponse.class);
            // A body without data is taken as a server error; only its status message is logged,
            // and no dialog opens.
            if(initResponse.data == null){
                JSONObject jsonObject = response.optJSONObject("status");
                Logger.logDebug("ser error:" +( jsonObject == null? "null" : jsonObject.optString("msg")));
                return;
            }

            // For example, code 3 with action 1 and autoExit false opens a form whose cancel
            // button only dismisses it.
            if(initResponse.data.code != 0 && 1 == initResponse.data.payload.action){
                IdentifyDialogs.showIdentifyDialog(context, listener, initResponse.data.payload.autoExit, initResponse.data.payload.message);
            }else if(initResponse.data.code != 0 && 2 == initResponse.data.payload.action){
                IdentifyDialogs.showMessageDialog(context, initResponse.data.payload.autoExit, initResponse.data.payload.title, initResponse.data.payload.message);
            }else if(!BbIdentifyConfig.verified
                    && initResponse.data.code == 0
                    && 1 == initResponse.data.payload.action
                    && !BbIdentifyConfig.showPending){
                Logger.logDebug("first show~");
                // The delayed message opens the form through the handler in exit mode, using
                // IdentifyManager.identifyListener instead of this listener.
                IdentifyManager.handler.sendEmptyMessageDelayed(IdentifyManager.MSG_FIRST_SHOW, IdentifyManager.RETRY_DELAY_MS);
            }else{
                Logger.logDebug("game..");
            }
        }
    }
}
