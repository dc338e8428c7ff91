/*
 * Runs RealNameManager's work on the given looper's thread. Message 2 initialises IdentifyManager
 * with the stored context. Message 1 refreshes verification with the manager's listener once the
 * config has loaded; before that, it shows the manager's dialog instead. Other message codes are
 * ignored.
 */
package com.obnevia.realname;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import li.xue.verify.IdentifyConfig;
import li.xue.verify.IdentifyManager;

/**
 * RealNameManager 的消息处理：初始化与认证检查。
 */
final class RealNameHandler extends Handler {
    private static final int MSG_VERIFY = 1;
    private static final int MSG_INIT = 2;
    private final RealNameManager manager;

    RealNameHandler(RealNameManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                IdentifyManager.init(IdentifyConfig.context);
                break;
            case MSG_VERIFY:
                if (IdentifyConfig.configLoaded) {
                    // The listener is stored statically on IdentifyManager and also passed to
                    // refresh directly.
                    IdentifyManager.identifyListener = manager.listener;
                    IdentifyManager.refresh(IdentifyConfig.context, manager.listener);
                } else {
                    manager.showDialog();
                }
                break;
        }
    }
}
