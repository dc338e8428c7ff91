/*
 * Parses the verify endpoint's response into a VerifyResponse and passes its result to the
 * callback. A null body passes null, which is handled as a network error. It also sets the global
 * verified flag when the result shows success.
 */
package li.xue.verify;

import org.json.JSONObject;

final class VerifyResponseListener implements SuccessCallback<JSONObject> {
    final VerifyCallback callback;

    VerifyResponseListener(VerifyCallback callback){
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logDebug("onResponse: " + response);
        if(response != null){
            VerifyResponse verifyResponse = GsonUtils.fromJson(response.toString(), VerifyResponse.class);
            // verified is set only when code is 0 and value is at least 0. Code 0 with value -1
            // still reaches the callback, but the flag stays false.
            if(verifyResponse.result != null && verifyResponse.result.code == 0 && verifyResponse.result.value >= 0)
                BbIdentifyConfig.verified = true;
            Logger.logDebug("ret: " + (verifyResponse.result == null ? "null" : String.valueOf(verifyResponse.result.code)));
            // A response without a result field also hands null to the callback.
            callback.onResult(verifyResponse.result);
        }else{
            callback.onResult(null);
        }
    }
}
