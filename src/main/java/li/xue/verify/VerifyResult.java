/*
 * Verification outcome of a code, an integer value and a message, all printed by toString.
 */
package li.xue.verify;

final class VerifyResult {
    int code;
    int value;
    String message;

    @Override
    public String toString() {
        return "VerifyResult{code=" + code + ", value=" + value + ", message=" + message + "}";
    }
}
