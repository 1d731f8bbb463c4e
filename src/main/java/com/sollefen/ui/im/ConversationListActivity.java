/*
 * Shows the conversation list layout inside the base activity frame, under the "业主咨询" title.
 */
package com.sollefen.ui.im;

import android.os.Bundle;

import com.sollefen.core.BaseActivity;
import com.sollefen.ui.R;

public class ConversationListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.activity_conversation_list);
        mTtile.setText("业主咨询");
    }
}
