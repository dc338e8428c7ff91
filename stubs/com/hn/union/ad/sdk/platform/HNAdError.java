/*
 * Stand-in for the HN union SDK (the maker's closed SDK): an ad or plug-in error.
 */
package com.hn.union.ad.sdk.platform;

public class HNAdError {
    private final int code;
    private final String msg;

    public HNAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public HNAdError(String msg) {
        this(-1, msg);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", msg=" + msg + "}";
    }
}
