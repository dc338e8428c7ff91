/*
 * The init body extended with the typed name and ID number.
 */
package li.xue.verify;

final class VerifyRequestData extends InitParams {
    String name;
    String idNumber;
}
