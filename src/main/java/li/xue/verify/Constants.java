/*
 * Package-private constant values shared within li.xue.verify.
 */
package li.xue.verify;

class Constants {
    static final String ID_KEY = "id";
    static final String EMPTY_VALUE = "--";
    static final int DEFAULT_INT = 0;
}
