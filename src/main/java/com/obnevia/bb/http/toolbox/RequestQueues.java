/*
 * Lazily creates a single shared RequestQueueHolder on the first call and returns that same
 * instance on every call. The method is synchronized, so two concurrent first calls cannot create
 * two instances.
 */
package com.obnevia.bb.http.toolbox;

import android.content.Context;

import li.xue.verify.RequestQueueHolder;

/**
 * 请求队列的入口。
 */
public class RequestQueues {
    private static RequestQueueHolder queue;

    public static synchronized RequestQueueHolder get(Context context) {
        if (queue == null) {
            queue = new RequestQueueHolder();
        }
        return queue;
    }
}
