/*
 * Reply shape holding one VerifyResult in its result field.
 */
package li.xue.verify;

final class VerifyResponse {
    VerifyResult result;
}
