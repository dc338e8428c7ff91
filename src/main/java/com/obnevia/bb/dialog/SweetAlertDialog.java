/*
 * Builds a dialog entirely in code as a vertical column: title, content text, name field,
 * ID-number field, then cancel and confirm buttons. changeAlertType is the one place that sets
 * which inputs and buttons are visible. setCancelText re-runs it, so the cancel button appears
 * only after cancel text has been given. Each button calls its registered listener if there is one
 * and otherwise dismisses the dialog. In type 6, confirm passes the typed name and ID number to
 * the edit listener instead.
 */
package com.obnevia.bb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import li.xue.verify.IdNumberInput;

/**
 * 提示框，界面全在代码里搭建。类型：1 错误，2 成功，3 警告，5 进度，6 输入姓名与身份证号码。
 */
public class SweetAlertDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final EditText nameInput;
    private final IdNumberInput idInput;
    private final Button cancelButton;
    private final Button confirmButton;
    /**
     * Current alert type; only 5 and 6 change behaviour anywhere in this class.
     */
    private int type;
    /**
     * Set by setCancelText and never cleared; type 5 still hides the cancel button regardless of
     * this flag.
     */
    private boolean showCancel;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;
    private OnSweetEditListener editListener;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        nameInput = new EditText(context);
        idInput = new IdNumberInput(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        for (View view : new View[]{titleView, contentView, nameInput, idInput, cancelButton, confirmButton}) {
            root.addView(view);
        }
        // Content stays hidden until setContentText receives a non-empty string.
        contentView.setVisibility(View.GONE);
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog is not dismissed here; it stays open unless the
                // listener dismisses it.
                if (cancelListener != null) {
                    cancelListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type 6 dialog without an edit listener falls back to the confirm listener, and
                // then to dismiss.
                if (SweetAlertDialog.this.type == 6 && editListener != null) {
                    editListener.onEdit(SweetAlertDialog.this, getNameText(), getIdNumberText());
                } else if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
        // Runs last because it touches every input and button; showCancel is still false at this
        // point, so cancel starts hidden.
        changeAlertType(type);
    }

    /** 标题 */
    public SweetAlertDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /** 内容 */
    public SweetAlertDialog setContentText(String content) {
        contentView.setText(content);
        // Null or empty text collapses the content row, for example setContentText("").
        contentView.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 取消按钮文字，并显示取消按钮 */
    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        showCancel = true;
        // Reapplies the current type so the cancel button becomes visible, except in type 5, where
        // it stays hidden.
        return changeAlertType(type);
    }

    /** 确认按钮文字 */
    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /** 姓名输入框提示 */
    public SweetAlertDialog setNameHint(String hint) {
        nameInput.setHint(hint);
        return this;
    }

    /** 身份证号码输入框提示 */
    public SweetAlertDialog setIdNumberHint(String hint) {
        idInput.setHint(hint);
        return this;
    }

    /** 改变类型：进度隐藏按钮，输入类型显示输入框 */
    public SweetAlertDialog changeAlertType(int type) {
        this.type = type;
        // Example: type 5 leaves the inputs, confirm and cancel all GONE. Type 6 shows both inputs
        // and confirm, and shows cancel only after setCancelText.
        int inputs = type == 6 ? View.VISIBLE : View.GONE;
        // Showing idInput also makes it IdNumberInput's static inputView, through that class's
        // setVisibility override.
        nameInput.setVisibility(inputs);
        idInput.setVisibility(inputs);
        confirmButton.setVisibility(type == 5 ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(type != 5 && showCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setEditListener(OnSweetEditListener listener) {
        editListener = listener;
        return this;
    }

    /** 输入的姓名 */
    public String getNameText() {
        // Returns the raw text, untrimmed; checking it is up to the caller, for example with
        // ValidationHelper.
        return nameInput.getText().toString();
    }

    /** 输入的身份证号码 */
    public String getIdNumberText() {
        return idInput.getText().toString();
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    public interface OnSweetEditListener {
        void onEdit(SweetAlertDialog dialog, String name, String idNumber);
    }
}
