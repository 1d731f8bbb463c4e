/*
 * Wraps a platform AlertDialog whose window uses the mydiy_dialog layout, and exposes setters for
 * its title, text, extra content and two buttons. The constructor already shows the dialog and
 * looks up its views once, so the setters change a dialog that is on screen; show() and dismiss()
 * pass straight to the wrapped dialog.
 */
package com.sollefen.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollefen.ui.R;
import com.sollefen.utils.Sys;

/**自定义样式的弹窗
 */
public class AlertDialog {
	android.app.AlertDialog ad;
	View bule_line;
	TextView titleView, alertdialog_content_tv;
	Button qBtn, cBtn;
	LinearLayout contentlayout;
	private LinearLayout alertdialog_foot;
	RelativeLayout title_layout;
	Context context;

	public AlertDialog(Context context) {
		this.context = context;
		ad = new android.app.AlertDialog.Builder(context).create();
		// Touches outside the dialog do not close it; the back key is not affected by this call.
		ad.setCanceledOnTouchOutside(false);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.mydiy_dialog);
		// 允许弹窗内的输入框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// These casts assume the view types declared in mydiy_dialog; a mismatch throws
		// ClassCastException here, during construction.
		title_layout = (RelativeLayout) window
				.findViewById(R.id.title_layout);
		bule_line = window
				.findViewById(R.id.bule_line);
		titleView = (TextView) window
				.findViewById(R.id.alertdialog_title_id);
		alertdialog_content_tv = (TextView) window
				.findViewById(R.id.alertdialog_content_tv);
		contentlayout = (LinearLayout) window
				.findViewById(R.id.alertdialog_content_layout);
		qBtn = (Button) window.findViewById(R.id.alertdialog_id_ok);
		cBtn = (Button) window.findViewById(R.id.alertdialog_id_cancel);
		alertdialog_foot = (LinearLayout) window
				.findViewById(R.id.alertdialog_foot);

	}

	/**
	 * 添加view至 弹出框
	 *
	 * @param contentView
	 */
	public void setContentlayout(View contentView) {
		// Each call appends another view, so repeated calls stack views rather than replacing
		// them.
		contentlayout.addView(contentView);
	}

	/**
	 * 隐藏底部按钮
	 */
	public void hideFootView() {
		alertdialog_foot.setVisibility(View.GONE);
	}

	/**
	 * 隐藏标题
	 */
	public void hideTitle() {
		title_layout.setVisibility(View.GONE);
		bule_line.setVisibility(View.GONE);
	}

	/**
	 * 显示内容
	 *
	 * @param content
	 */
	public void setContent(String content) {
		// Visibility is set explicitly so the text shows even if the layout hides this view.
		alertdialog_content_tv.setVisibility(View.VISIBLE);
		alertdialog_content_tv.setText(Sys.isCheckNull(content));
	}

	/**
	 * 设置确定按钮与监听
	 *
	 * @param name
	 * @param listener
	 */
	public void setPositiveButton(String name,
								  final View.OnClickListener listener) {
		qBtn.setText(name);
		// The listener goes on a plain Button, so a click does not close the dialog; the listener
		// must call dismiss() itself.
		qBtn.setOnClickListener(listener);
	}

	/**
	 * 设置关闭 或者 取消按钮与监听
	 *
	 * @param name
	 * @param listener
	 */
	public void setNegativeButton(String name,
								  View.OnClickListener listener) {
		cBtn.setText(name);
		cBtn.setOnClickListener(listener);
	}

	/**
	 * 设置标题
	 *
	 * @param rid
	 */
	public void setTitle(int rid) {
		titleView.setText(rid);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void show() {
		ad.show();
	}
}
