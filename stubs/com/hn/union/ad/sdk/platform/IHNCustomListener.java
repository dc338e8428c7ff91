/*
 * Stand-in for the HN union SDK (the maker's closed SDK): the answer to requestCustomData.
 */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String jsonStr);

    void onFail(String errMsg);
}
