/*
 * Wraps a fixed layout with one text line; the text view is found once in the constructor, so
 * setPressText can change the message at any time, even while showing. Touches outside are
 * ignored.
 */
package com.sollefen.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sollefen.ui.R;

/**
 * Loading 框：转圈与提示文字。Back cancels it, which runs the cancel listener.
 */
public class ECProgressDialog extends Dialog {

    private TextView mTextView;

    public ECProgressDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        setContentView(R.layout.ec_progress_dialog);
        mTextView = (TextView) findViewById(R.id.press_text);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setPressText(String text) {
        mTextView.setText(text);
    }
}
