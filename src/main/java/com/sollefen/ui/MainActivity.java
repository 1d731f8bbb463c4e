/*
 * Home screen. After BaseActivity's layout call it sets the title, hides the back control and
 * registers itself as the click listener on six entry views. onClick maps the clicked view to the
 * activity it starts.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sollefen.core.BaseActivity;
import com.sollefen.ui.im.ConversationListActivity;

/**
 * 首页：各功能的入口
 */
public class MainActivity extends BaseActivity {

	private View kehuBtn, tongzhiBtn, weixiuBtn, llxqBtn, yezhuBtn, userBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.main_layout);
		mTtile.setText(R.string.app_name);
		// 首页没有返回
		backLayout.setVisibility(View.GONE);

		kehuBtn = findViewById(R.id.main_kehu);
		tongzhiBtn = findViewById(R.id.main_tongzhi);
		weixiuBtn = findViewById(R.id.main_weixiu);
		llxqBtn = findViewById(R.id.main_llxq);
		yezhuBtn = findViewById(R.id.main_yezhu);
		userBtn = findViewById(R.id.main_user);
		for (View v : new View[] { kehuBtn, tongzhiBtn, weixiuBtn, llxqBtn, yezhuBtn, userBtn }) {
			// The activity itself is the listener, so every click on these entries goes through
			// onClick below.
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// BaseActivity gets the click first. Views not matched below leave target null and start
		// nothing.
		super.onClick(v);
		Class<?> target = null;
		if (v == kehuBtn) {
			target = CustomerInfoActivity.class;
		} else if (v == tongzhiBtn) {
			target = TongzhiActivity.class;
		} else if (v == weixiuBtn) {
			target = WeiXiuActivity.class;
		} else if (v == llxqBtn) {
			target = LlxiaoquanActivity.class;
		} else if (v == yezhuBtn) {
			// This entry opens ConversationListActivity from the im package rather than an
			// activity in this package.
			target = ConversationListActivity.class;
		} else if (v == userBtn) {
			target = MyUserInfoActivity.class;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}
}
