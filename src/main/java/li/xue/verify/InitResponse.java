/*
 * Shape of the init reply: a code plus a payload of action, auto-exit flag, message and title.
 */
package li.xue.verify;

final class InitResponse {
    Data data;

    static final class Data {
        int code;
        Payload payload;
    }

    static final class Payload {
        int action;
        boolean autoExit;
        String message;
        String title;
    }
}
