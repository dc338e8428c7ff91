/*
 * Handles the init endpoint's response. It marks the configuration as loaded, copies the server's
 * flags, refresh interval and verify value into BbIdentifyConfig, and closes the preparing dialog
 * unless identification is required.
 */
package li.xue.verify;

import org.json.JSONObject;

final class InitResponseListener implements SuccessCallback<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        Logger.logDebug("onResponse: " + response);
        // Set before the null check, so an empty response also counts as loaded.
        BbIdentifyConfig.configLoaded = true;
        if(response != null){
            ConfigResponse config = GsonUtils.fromJson(response.toString(), ConfigResponse.class);
            if(config != null){
                Logger.logDebug(config.toString());
                BbIdentifyConfig.identifyRequired = config.data.identifyRequired;
                BbIdentifyConfig.verified = config.data.verified;
                BbIdentifyConfig.refreshInterval = config.data.refreshInterval;
                BbIdentifyConfig.serverFlag = config.data.serverFlag;
                BbIdentifyConfig.verifyValue = config.data.verifyValue;
                // When identification is required the preparing dialog stays open here;
                // VerifyRefreshListener closes it when a refresh response arrives.
                if(!BbIdentifyConfig.identifyRequired){
                    IdentifyManager.handleInitResult(IdentifyManager.STATUS_SUCCESS);
                }
                return;
            }
        }
        // Reached for a null response or a null parse result; both are treated as success, so no
        // retry is offered.
        IdentifyManager.handleInitResult(IdentifyManager.STATUS_SUCCESS);
    }
}
