/*
 * Receives a parsed reply; JsonRequest calls it on whichever thread runs its returned task.
 */
package li.xue.verify;

public interface SuccessCallback<T> {
    void onResponse(T response);
}
