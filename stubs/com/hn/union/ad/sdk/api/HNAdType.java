/*
 * Stand-in for the HN union SDK (the maker's closed SDK): the ad types.
 */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
