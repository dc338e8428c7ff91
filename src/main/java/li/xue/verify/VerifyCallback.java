/*
 * Receives one VerifyResult from a verification attempt.
 */
package li.xue.verify;

interface VerifyCallback {
    void onResult(VerifyResult result);
}
