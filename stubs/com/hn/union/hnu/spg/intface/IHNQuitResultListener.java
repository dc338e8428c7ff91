/*
 * Stand-in for the HN union SDK (the maker's closed SDK): the answer to quit.
 */
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
