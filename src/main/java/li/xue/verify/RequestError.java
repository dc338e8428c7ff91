/*
 * Failure from JsonRequest carrying a message such as "HTTP 404" and, when an exception occurred,
 * that exception as the cause.
 */
package li.xue.verify;

public class RequestError extends Exception {
    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
