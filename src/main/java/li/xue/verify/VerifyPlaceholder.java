/*
 * A public class with no fields, methods or behaviour of its own.
 */
package li.xue.verify;

public class VerifyPlaceholder {
}
