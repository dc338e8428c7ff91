/*
 * Stand-in for the HN union SDK (the maker's closed SDK): a completed payment.
 */
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
    private final String orderId;
    private final String payCode;

    public PaymentResultInfo(String orderId, String payCode) {
        this.orderId = orderId;
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{orderId=" + orderId + ", payCode=" + payCode + "}";
    }
}
