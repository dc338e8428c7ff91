/*
 * A JSON request to the init endpoint that sends fixed platform and API-version headers.
 */
package li.xue.verify;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class InitRequest extends com.obnevia.bb.http.toolbox.JsonRequest {

    InitRequest(int method, String url, JSONObject jsonRequest, SuccessCallback<JSONObject> listener, ErrorCallback errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }


    /**
     * Passing some request headers
     */
    @Override
    public Map<String, String> getHeaders() {
        // Returns only these two headers; super.getHeaders() is not called, and each call builds a
        // fresh map.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("platform", "android");
        headers.put("apiVer", "2");
        return headers;
    }

}
