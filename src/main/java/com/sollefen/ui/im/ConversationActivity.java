/*
 * Chat screen for one conversation, whose title and targetId come as query parameters on the
 * launching intent's data URI. The header's left area closes the screen, the right icon toggles a
 * phone bar, and tapping that bar opens the dialer. A RongIM behaviour listener sends taps on
 * image messages to ImageDetailActivity. fetchMobile runs last and fills in the phone number
 * asynchronously; until its response arrives, the toggle shows a toast instead of the bar.
 */
package com.sollefen.ui.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话界面。
 */
public class ConversationActivity extends FragmentActivity {

    /**
     * Set only by the yezhuInfo response and null until then; both click handlers treat null or
     * empty as having no number.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        // The launching intent must carry a data URI, because it is read here and again in
        // fetchMobile for targetId.
        String title = getIntent().getData().getQueryParameter("title");
        final TextView textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        textHeadTitle.setText(title);

        findViewById(R.id.main_header_leftlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.main_header_rightImageIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View llTel = findViewById(R.id.llTel);
                // A visible bar is hidden; a hidden bar is shown only once a phone number has
                // arrived, otherwise a toast says there is none.
                if (llTel.getVisibility() == View.VISIBLE) {
                    llTel.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        llTel.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ConversationActivity.this, "没有电话号码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final View llTel = findViewById(R.id.llTel);
        llTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });

        // The listener is set through a static RongIM call, and its callbacks refer back to this
        // activity.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // Returning false from these callbacks leaves the event to the kit's default
                // handling.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                MessageContent content = message.getContent();
                if (content instanceof ImageMessage) {
                    ImageMessage msg = (ImageMessage)content;
                    Intent intent = new Intent(ConversationActivity.this, ImageDetailActivity.class);
                    // The remote URI is put in as a Parcelable extra, which ImageDetailActivity
                    // reads back under the same key.
                    intent.putExtra(ImageDetailActivity.ARGS_URI, msg.getRemoteUri());
                    startActivity(intent);
                }
                // Only image messages, which open the detail view, are reported as handled; other
                // kinds are left to the kit's default action.
                return content instanceof ImageMessage;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        fetchMobile();
    }

    private void fetchMobile() {
        // The owner id follows the first underscore in the target id, if any
        String targetId = getIntent().getData().getQueryParameter("targetId");

        // For a targetId of "a_12", pos is 1 and the id sent is "12"; for "a_b_3" it is "b_3";
        // with no underscore, the whole targetId is sent.
        int pos = targetId.indexOf('_');
        String id = (-1 == pos) ? targetId : targetId.substring(pos +1);

        RequestParams params = new RequestParams();
        params.add("id", id);

        MyHttpService.post("yezhuInfo", params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                try {
                    // getJSONObject throws if data is missing, which the catch below absorbs and
                    // leaves phone null; optString gives an empty string when phone is absent.
                    phone = response.getJSONObject("data").optString("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        TextView tvTel = (TextView) findViewById(R.id.tvTel);
                        tvTel.setText(String.format("联系电话： %s", phone));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                // On failure phone stays null, so the header icon keeps showing the no-number
                // toast.
                super.onFailure(statusCode, e, errorResponse);
            }
        });
    }
}
