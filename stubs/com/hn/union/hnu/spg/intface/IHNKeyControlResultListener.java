/*
 * Stand-in for the HN union SDK (the maker's closed SDK): the answer to a remote-switch query.
 */
package com.hn.union.hnu.spg.intface;

import org.json.JSONObject;

public interface IHNKeyControlResultListener {
    void onSuccess(JSONObject jsonObject);

    void onFailure(String msg);
}
