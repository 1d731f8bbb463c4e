/*
 * Answers RongIM user-profile lookups by sending the userId to the server's getUserInfo endpoint
 * and building a UserInfo from the JSON reply.
 */
package com.sollefen.ui.im;

import android.net.Uri;
import android.text.TextUtils;

import com.sollefen.http.MyURL;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserInfoProvider implements RongIM.UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String userId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("userId", userId);


        HttpNetRequest httpNetRequest = new HttpNetRequest();
        String jsonResp = httpNetRequest.connect(MyURL.getUrl("/zhihuiguanjia/mobile/rongcloud/getUserInfo.shtml"), values);
        if (!TextUtils.isEmpty(jsonResp)) {
            try {
                JSONObject object = new JSONObject(jsonResp);
                String id = object.optString("userId");
                String name = object.optString("name");
                String portrait = object.optString("portraitUri");
                // A relative portrait path gets the upload root prepended, so "a/b.jpg" becomes
                // UPLOAD_URL_ROOT + "a/b.jpg"; values starting with "http" are kept as they are.
                if (!portrait.startsWith("http")) {
                    portrait = MyURL.UPLOAD_URL_ROOT + portrait;
                }

                return new UserInfo(id, name, Uri.parse(portrait));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty reply or on JSON that cannot be parsed, so those lookups return
        // null.
        return null;
    }
}
