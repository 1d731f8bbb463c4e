/*
 * Fluent builder for a centred dialog whose layout holds a title, a message, an input field, a
 * radio group and two buttons; each setter reveals its part and leaves the rest as the layout has
 * them. builder() must run first, since it inflates the view and creates the Dialog every other
 * method uses. Callers read the input and radio state through the getters, which still work inside
 * a button listener because it runs before the dismiss.
 */
package com.zf.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollefen.ui.R;

/**
 * iOS 风格的提示框：标题、内容、可选的输入框与单选，两个按钮。A button runs its listener, then
 * closes the dialog.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Kept so setRadioGroup can find the group, which has no field of its own.
     */
    private View view;
    private TextView txt_title;
    private TextView txt_msg;
    private EditText txt_editmsg;
    private RadioButton radioBtn1;
    private Button btn_neg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_editmsg = (EditText) view.findViewById(R.id.txt_editmsg);
        radioBtn1 = (RadioButton) view.findViewById(R.id.radio_btn1);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setVisibility(View.VISIBLE);
        txt_msg.setText(msg);
        return this;
    }

    /**
     * 显示输入框
     */
    public AlertDialog setEditMsg() {
        txt_editmsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 显示两个选项，默认选中第一个
     */
    public AlertDialog setRadioGroup() {
        view.findViewById(R.id.radio_group).setVisibility(View.VISIBLE);
        // Only the first radio button is exposed, so callers tell the choice by whether it is
        // checked.
        radioBtn1.setChecked(true);
        return this;
    }

    public EditText getTxt_editmsg() {
        // Returns the field even while hidden; before builder() it is null.
        return txt_editmsg;
    }

    public RadioButton getRadioBtn1() {
        return radioBtn1;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Shared by both buttons; calling a setter again replaces the earlier click listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and then the button only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissing after the listener lets it still read the input field and radio
                // state.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
