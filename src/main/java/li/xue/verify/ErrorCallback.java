/*
 * Receives the RequestError of a failed JsonRequest, on whichever thread runs its task.
 */
package li.xue.verify;

public interface ErrorCallback {
    void onErrorResponse(RequestError error);
}
