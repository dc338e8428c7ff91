/*
 * Confirm handler for a notice dialog: it closes the dialog, finishes the bound activity if one is
 * set, then ends the process with System.exit(0).
 */
package com.obnevia.realname;

import com.obnevia.bb.dialog.SweetAlertDialog;

import li.xue.verify.IdentifyConfig;

/**
 * 防沉迷提示的“退出游戏”。
 */
final class NoticeExitClickListener implements SweetAlertDialog.OnSweetClickListener {
    private final RealNameManager manager;

    NoticeExitClickListener(RealNameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        manager.dismissDialog();
        if (IdentifyConfig.activity != null) {
            IdentifyConfig.activity.finish();
        }
        System.exit(0);
    }
}
