/*
 * Stand-in for the HN union SDK (the maker's closed SDK): the maker's remote switches, which can't be
 * reached here: every query fails.
 */
package com.hn.union.hnu.spg.tool;

import android.content.Context;

import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;

import java.util.ArrayList;
import java.util.Map;

public class KeyControlTool {
    public static void keyControl(Context context, ArrayList<String> keys, Map<String, Object> params,
                                  IHNKeyControlResultListener listener) {
        listener.onFailure("remote switches unavailable: " + keys);
    }
}
