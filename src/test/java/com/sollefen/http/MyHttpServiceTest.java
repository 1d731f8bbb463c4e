/*
 * Exercises MyHttpService's request styles against the server set up by AppTestSupport:
 * RequestParams and JSON calls answered through a MyJsonHttpResponseHandler, entity and file
 * posts, login cookie capture, and Handler calls that deliver a MyResponse or a Bitmap as the
 * message object, plus the toasts raised on errors. Every call is asynchronous, so each test fires
 * a request and then blocks in awaitReply or awaitHandled, which pump the main looper until a
 * result arrives. Every Handler call passes what 7, and the handler asserts it comes back
 * unchanged.
 */
package com.sollefen.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.sollefen.AppTestSupport;
import com.sollefen.core.MyApplication;
import com.sollefen.ui.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics makes image decoding produce real bitmaps, whose width the image test checks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyHttpServiceTest extends AppTestSupport {
    /**
     * Set on the main thread by jsonHandler and cleared by awaitReply, so each wait sees only the
     * next response.
     */
    private JSONObject reply;
    /**
     * Kept in arrival order; awaitHandled takes the oldest. A null message object is stored too
     * and counts as arrived.
     */
    private final List<Object> handled = new ArrayList<Object>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            assertEquals(7, msg.what);
            handled.add(msg.obj);
        }
    };
    private final MyJsonHttpResponseHandler jsonHandler = new MyJsonHttpResponseHandler(this) {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            reply = response;
        }
    };

    @After
    public void remote() {
        // Only one test switches to local mode; this puts it back so later tests use the normal
        // base URL.
        MyApplication.isLocal = false;
    }

    private JSONObject awaitReply() {
        waitFor("the reply", () -> reply != null);
        JSONObject r = reply;
        reply = null;
        return r;
    }

    private Object awaitHandled() {
        waitFor("the handler's message", () -> !handled.isEmpty());
        return handled.remove(0);
    }

    private static List<NameValuePair> pairs(String... keyValues) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Reads keys and values in alternation; an odd number of arguments throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            list.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        return list;
    }

    @Test
    public void requestParamsJsonAndEntityCallsReachTheServer() throws Exception {
        RequestParams params = new RequestParams();
        params.put("xiaoqu_id", "1");
        MyHttpService.get("louList", params, jsonHandler);
        // The seeded data gives xiaoqu 1 three entries in loulist.
        assertEquals(3, awaitReply().getJSONArray("loulist").length());

        RequestParams ex = new RequestParams();
        ex.put("method", "weixiuDetail");
        ex.put("weixiu_id", "303");
        // getEx takes a full URL with the method as a parameter, instead of a name joined to a
        // base URL.
        MyHttpService.getEx(MyURL.kBaseURL, ex, jsonHandler);
        assertEquals("灯不亮", awaitReply().getJSONObject("weixiu").getString("title"));

        MyHttpService.post("login", "{\"username\":\"ligl\",\"pwd\":\"654321\"}", jsonHandler);
        assertEquals("李管理", awaitReply().getJSONObject("userinfo").getString("fullName"));

        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        Files.write(avatar.toPath(), new byte[] {1, 2, 3});
        MyHttpService.post("updateUserinfo", "{\"user_id\":\"12\",\"touxiang\":\"12/a.png\"}", avatar, jsonHandler);
        assertEquals("000", awaitReply().getString("result"));
        // Fetching the file back from the upload root shows the bytes were stored under the
        // touxiang path.
        try (InputStream in = new URL(MyURL.UPLOAD_URL_ROOT + "12/a.png").openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }

        MyHttpService.post(RuntimeEnvironment.getApplication(), MyURL.kBaseURL,
                new UrlEncodedFormEntity(pairs("method", "zhuhuDetail", "zhuhu_id", "1030201"), "UTF-8"), jsonHandler);
        assertEquals("201", awaitReply().getJSONObject("zhuhu").getString("menpai"));
    }

    @Test
    public void loginByJsonKeepsTheSessionCookie() {
        MyHttpService.login(RuntimeEnvironment.getApplication(), "wangwx", "123456");
        // The cookie is stored asynchronously; once present it must be exactly one JSESSIONID pair
        // ending in ";".
        waitFor("the session cookie", () -> !MyHttpService.getCookieText(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(MyHttpService.getCookieText(RuntimeEnvironment.getApplication()).matches("JSESSIONID=\\w+;"));
    }

    @Test
    public void listCallsHandTheHandlerAResponseAndToastErrors() {
        // An empty name posts to the base URL; the MyResponse content is the raw JSON text.
        MyHttpService.post("", pairs("method", "louList", "xiaoqu_id", "1"), handler, 7);
        MyResponse ok = (MyResponse) awaitHandled();
        assertTrue(ok.isSuccess() && ok.getContent().contains("\"loulist\""));
        assertNull(ok.getErrorCode());

        MyHttpService.get("/missing", pairs("a", "1", "b", "2"), handler, 7);
        MyResponse notFound = (MyResponse) awaitHandled();
        assertEquals("10002", notFound.getErrorCode());
        assertEquals("请求的地址不存在", notFound.getErrorMsg());
        // The toast is compared with the app's own string resource rather than a literal.
        waitFor("the not-found toast", () -> app(R.string.not_found_url).equals(ShadowToast.getTextOfLatestToast()));

        // The search term ends in a percent sign, which has to reach the server as text; one
        // seeded notice must match and another must not.
        MyHttpService.get("", pairs("method", "searchTongzhi", "xiaoqu_id", "1", "user_id", "11", "search_content", "10%"), handler, 7);
        String found = ((MyResponse) awaitHandled()).getContent();
        assertTrue(found.contains("电梯检修") && !found.contains("停水通知"));

        // An invalid value for shenh_state is expected to yield error code 10001 and the
        // runtime-error toast.
        MyHttpService.post("", pairs("method", "wancWeixiu", "weixiu_id", "302", "shenh_state", "x"), handler, 7);
        assertEquals("10001", ((MyResponse) awaitHandled()).getErrorCode());
        waitFor("the runtime error toast", () -> app(R.string.unknow_runtime_error).equals(ShadowToast.getTextOfLatestToast()));

        MyApplication.isLocal = true;
        // In local mode paths resolve against localBaseURL; pointing it at the upload root turns
        // "missing.png" into a request for a file that does not exist.
        MyURL.localBaseURL = MyURL.UPLOAD_URL_ROOT;
        MyHttpService.get("missing.png", null, handler, 7);
        assertTrue(((MyResponse) awaitHandled()).isStateError());
        waitFor("the client error toast", () -> app(R.string.unknow_client_error).equals(ShadowToast.getTextOfLatestToast()));

        // Port 1 on loopback is expected to refuse connections, giving an unsuccessful response
        // and the connect toast.
        MyURL.localBaseURL = "http://127.0.0.1:1/";
        MyHttpService.post("", pairs("method", "louList"), handler, 7);
        assertFalse(((MyResponse) awaitHandled()).isSuccess());
        waitFor("the connect toast", () -> app(R.string.http_host_connect_exception).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void multipartPostSendsEachFileAsAPart() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        Files.write(photo.toPath(), new byte[] {9, 8, 7, 6});
        // The file goes as a part named "path"; the non-ASCII file name has to be URL-encoded when
        // fetched back below.
        MyHttpService.post("", pairs("method", "updateUserinfo", "user_id", "11", "touxiang", "11/头像.png"),
                Arrays.asList(new MyFileEntity("path", photo)), handler, 7);
        assertTrue(((MyResponse) awaitHandled()).getContent().contains("\"result\":\"000\""));
        try (InputStream in = new URL(MyURL.UPLOAD_URL_ROOT + "11/" + URLEncoder.encode("头像", "UTF-8") + ".png").openStream()) {
            assertArrayEquals(new byte[] {9, 8, 7, 6}, in.readAllBytes());
        }
    }

    @Test
    public void imageGetDecodesImagesAndGivesNullForOtherBodies() throws Exception {
        // The trailing "image" makes the call decode the body as a Bitmap; the seeded wx1.png is
        // 64 pixels wide.
        MyHttpService.get(MyURL.UPLOAD_URL_ROOT + "wx1.png", null, handler, 7, "image");
        Bitmap image = (Bitmap) awaitHandled();
        assertNotNull(image);
        assertEquals(64, image.getWidth());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wx1.png");
        try (InputStream in = new URL(MyURL.UPLOAD_URL_ROOT + "wx1.png").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        // Re-uploads that image under a name with a space and non-ASCII characters, then fetches
        // it by the raw path, so get has to encode the path itself.
        MyHttpService.post("updateUserinfo", "{\"user_id\":\"12\",\"touxiang\":\"12/头 像.png\"}", photo, jsonHandler);
        awaitReply();
        MyHttpService.get(MyURL.UPLOAD_URL_ROOT + "12/头 像.png", null, handler, 7, "image");
        assertEquals(64, ((Bitmap) awaitHandled()).getWidth());

        // A JSON body in image mode yields a null message object.
        MyHttpService.get(MyURL.kBaseURL, pairs("method", "louList"), handler, 7, "image");
        assertNull(awaitHandled());
    }

    private static String app(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
