package li.xue.verify;

import org.json.JSONObject;

/**
 * 请求体：appId 与设备标识。
 */
class InitParams {
    String appId = BbIdentifyConfig.appId;
    String iap = BbIdentifyConfig.savedIap;
    String cks = BbIdentifyConfig.savedCks;
    String csdf = BbIdentifyConfig.savedCsdf;

    JSONObject toRequestJson() {
        return GsonUtils.toJsonObject(this);
    }
}
