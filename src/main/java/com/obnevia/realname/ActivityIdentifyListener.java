/*
 * Reports identity verification outcomes as short Toasts on the given activity. A success shows
 * its value, and a failure shows its code followed by its message.
 */
package com.obnevia.realname;

import android.app.Activity;
import android.widget.Toast;

import com.obnevia.api.FailResult;
import com.obnevia.api.IdentifyListener;
import com.obnevia.api.SuccessResult;

/**
 * 以 Toast 告知认证结果。
 */
public class ActivityIdentifyListener implements IdentifyListener {
    /**
     * Serves as the Toast context for both outcomes.
     */
    private final Activity activity;

    public ActivityIdentifyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResult result) {
        Toast.makeText(activity, "认证成功：" + result.getValue(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(FailResult result) {
        Toast.makeText(activity, "认证失败：" + result.getCode() + " " + result.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
