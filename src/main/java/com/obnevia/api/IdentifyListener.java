/*
 * Callback pair that receives either a success value, or a failure code and message.
 */
package com.obnevia.api;

public interface IdentifyListener {
    void onSuccess(SuccessResult result);

    void onFailure(FailResult result);
}
