/*
 * Checks how MyJsonHttpResponseHandler.onFailure turns a failed response into either a toast or a
 * kept server error body. The first test feeds each status with a null body and compares the
 * latest toast with the expected string resource. The second feeds 400, 401 and 500 with a JSON
 * error body and expects errorCode and errorMsg to be copied with no toast. It then runs the same
 * handler through MyHttpService.getEx, once against a missing path on the test server and once
 * against a port that cannot connect.
 */
package com.sollefen.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.loopj.android.http.RequestParams;
import com.sollefen.AppTestSupport;
import com.sollefen.ui.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyJsonHttpResponseHandlerTest extends AppTestSupport {

    /**
     * Resolves the resource through the running Robolectric application, so expected text comes
     * from the same resources the handler uses.
     */
    private static String app(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void eachFailureStatusGetsItsToast() {
        // statuses and toasts are parallel arrays, so index i pairs a status with its message. 0
        // gives the no-network text; 404, 402 and 499 give the client-error text; 503, 501 and 599
        // the host-error text; 302 and 600 fall through to the state-error text.
        int[] statuses = {0, 404, 402, 499, 503, 501, 599, 302, 600};
        int[] toasts = {R.string.connect_no_webnet, R.string.unknow_client_error, R.string.unknow_client_error,
                R.string.unknow_client_error, R.string.unknow_host_error, R.string.unknow_host_error,
                R.string.unknow_host_error, R.string.unknow_state_error, R.string.unknow_state_error};
        for (int i = 0; i < statuses.length; i++) {
            // Clears toasts from the previous round, so a stale toast cannot satisfy this round's
            // check.
            ShadowToast.reset();
            MyJsonHttpResponseHandler handler = new MyJsonHttpResponseHandler(this);
            handler.onFailure(statuses[i], new Exception(), (JSONObject) null);
            assertEquals("status " + statuses[i], app(toasts[i]), ShadowToast.getTextOfLatestToast());
            // With a null body, errorCode stays null whatever the status.
            assertNull(handler.errorCode);
        }
    }

    @Test
    public void errorBodiesOf400401And500AreKeptWithoutToast() throws Exception {
        for (int status : new int[] {400, 401, 500}) {
            ShadowToast.reset();
            MyJsonHttpResponseHandler handler = new MyJsonHttpResponseHandler(this);
            handler.onFailure(status, new Exception(), new JSONObject("{\"errorCode\":\"10004\",\"errorMsg\":\"缺少用户名\"}"));
            assertEquals("10004", handler.errorCode);
            assertEquals("缺少用户名", handler.errorMsg);
            // For these three statuses a body replaces the toast entirely.
            assertNull(ShadowToast.getTextOfLatestToast());
        }

        MyJsonHttpResponseHandler real = new MyJsonHttpResponseHandler(this);
        // The real request completes asynchronously, so the test waits on errorCode instead of
        // asserting straight after the call.
        MyHttpService.getEx(MyURL.kBaseURL + "/missing", new RequestParams(), real);
        waitFor("the server's error body", () -> "10002".equals(real.errorCode));
        assertEquals("请求的地址不存在", real.errorMsg);

        MyJsonHttpResponseHandler offline = new MyJsonHttpResponseHandler(this);
        // Port 1 on the loopback host refuses the connection, and the handler is expected to show
        // the same no-network text that the first test pairs with status 0.
        MyHttpService.getEx("http://127.0.0.1:1/", new RequestParams(), offline);
        waitFor("the no-network toast", () -> app(R.string.connect_no_webnet).equals(ShadowToast.getTextOfLatestToast()));
    }
}
