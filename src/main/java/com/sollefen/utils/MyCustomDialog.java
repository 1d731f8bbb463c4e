/*
 * Dialog with a title and a text field. Its send button passes the typed text to the listener and
 * then closes. The title and listener are fixed in the constructor, and the views are looked up in
 * onCreate, which runs when the dialog is first shown.
 */
package com.sollefen.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollefen.ui.R;

/**
 * 输入框弹窗：发送时把输入的文字交给 back()，然后关闭
 */
public class MyCustomDialog extends Dialog {

	private String title;
	private OnCustomDialogListener customDialogListener;
	private EditText contentView;

	public interface OnCustomDialogListener {
		void back(String content);
	}

	public MyCustomDialog(Context context, int theme, String title, OnCustomDialogListener customDialogListener) {
		super(context, theme);
		this.title = title;
		this.customDialogListener = customDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_custom_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		contentView = (EditText) findViewById(R.id.dialog_content);
		findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, and the listener runs before dismiss, so it sees
				// the dialog still showing. The listener is called without a null check.
				customDialogListener.back(contentView.getText().toString());
				dismiss();
			}
		});
	}
}
