/*
 * On an init request failure it logs the error and reports STATUS_FAILED, which opens a retry
 * dialog that runs the init request again.
 */
package li.xue.verify;

final class InitErrorListener implements ErrorCallback {

    @Override
    public void onErrorResponse(RequestError error) {
        Logger.logError("onErrorResponse: " + error);
        IdentifyManager.handleInitResult(IdentifyManager.STATUS_FAILED);
    }
}
