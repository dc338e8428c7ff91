/*
 * Immutable failure outcome of identity verification, holding a numeric code and a message;
 * toString prints both.
 */
package com.obnevia.api;

public class FailResult {
    private final int code;
    private final String message;

    public FailResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FailResult{code=" + code + ", message=" + message + "}";
    }
}
