/*
 * Request body that copies appId and the three saved device ids when the object is constructed;
 * toRequestJson converts it through GsonUtils.
 */
package li.xue.verify;

import org.json.JSONObject;

/**
 * 请求体：appId 与设备标识。
 */
class InitParams {
    String appId = BbIdentifyConfig.appId;
    String iap = BbIdentifyConfig.savedOaid;
    String cks = BbIdentifyConfig.savedVaid;
    String csdf = BbIdentifyConfig.savedAaid;

    JSONObject toRequestJson() {
        return GsonUtils.toJsonObject(this);
    }
}
