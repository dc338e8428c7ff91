/*
 * Immutable success outcome carrying one integer value, passed to IdentifyListener.onSuccess.
 */
package com.obnevia.api;

public class SuccessResult {
    private final int value;

    public SuccessResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SuccessResult{value=" + value + "}";
    }
}
