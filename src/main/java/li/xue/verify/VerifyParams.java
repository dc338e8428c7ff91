/*
 * The same body as InitParams, appId plus saved device ids, under its own type.
 */
package li.xue.verify;

final class VerifyParams extends InitParams {
}
