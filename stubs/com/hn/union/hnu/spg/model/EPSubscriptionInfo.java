/*
 * Stand-in for the HN union SDK (the maker's closed SDK): one subscription.
 */
package com.hn.union.hnu.spg.model;

public class EPSubscriptionInfo {
    private String payCode;
    private boolean subsValid;
    private long purchaseTime;
    private long expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    @Override
    public String toString() {
        return "EPSubscriptionInfo{payCode=" + payCode + ", subsValid=" + subsValid + ", purchaseTime="
                + purchaseTime + ", expirationDate=" + expirationDate + "}";
    }
}
