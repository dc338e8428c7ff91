/*
 * Turns a verify request failure into callback.onResult(null), which VerifyResultCallback shows as
 * a network error with a button to verify again.
 */
package li.xue.verify;

final class VerifyErrorListener implements ErrorCallback {
    final VerifyCallback callback;

    VerifyErrorListener(VerifyCallback callback){
        this.callback = callback;
    }

    public void onErrorResponse(RequestError error) {
        Logger.logError("onErrorResponse: " + error);
        callback.onResult(null);
    }
}
