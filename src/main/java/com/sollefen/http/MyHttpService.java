/*
 * Sends the app's requests to its backend by two routes: a shared AsyncHttpClient, set up by
 * initService and used by the RequestParams, JSON-string, entity and login methods, and a fresh
 * DefaultHttpClient per call, handed to MyHttpTask or MyImageTask, which answer through a Handler
 * message whose what is the caller's code. The shared client is null until initService runs, so
 * that must come first. generateUrl picks the base address from the MyApplication flags. login
 * installs a persistent cookie store before posting, so later requests on the shared client carry
 * its cookies, and getCookieText reads the same stored cookies back.
 */
package com.sollefen.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.sollefen.core.MyApplication;
import com.sollefen.utils.MyUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络请求类
 */
public class MyHttpService {

    //请求超时
    public static final int CONNECTION_TIME_OUT = 30000;
    //读取超时
    public static final int SO_TIME_OUT = 30000;
    /**
     * Shared by every RequestParams, entity and cookie method here; null before initService.
     */
    private static AsyncHttpClient client;
    public static String userName = "";

    /**
     * 初始化网络请求
     */
    public static void initService() {
        // Each call builds a new client, so a cookie store set earlier is lost; call
        // addCookieStore after this.
        client = new AsyncHttpClient();
        // The library takes milliseconds, so this is 30 seconds.
        client.setTimeout(SO_TIME_OUT);
        client.addHeader("Connection", "keep-alive");
        client.addHeader("Proxy-Connection", "keep-alive");
        client.setUserAgent("MOBILE");
    }

    /**
     * Builds the address from generateUrl(baseUrl) plus a query string and runs it on its own
     * client with 30-second connect and read timeouts. The returned MyHttpTask can be cancelled,
     * and it posts its result to handler with what set to code.
     */
    public static MyHttpTask get(String baseUrl, List<NameValuePair> params, Handler handler, int code) {
        StringBuilder url = new StringBuilder(generateUrl(baseUrl));
        HttpClient client = new DefaultHttpClient();
        if (params != null) {
            url.append("?");
            // Every pair except the last gets a trailing "&", so [a=1, b=2] gives "?a=1&b=2".
            // Names and values are URL-encoded as UTF-8.
            for (int i = 0, count = params.size(); i < count - 1; i++) {
                NameValuePair temp = params.get(i);
                url.append(Uri.encode(temp.getName())).append("=").append(Uri.encode(temp.getValue()))
                        .append("&");
            }
            // params must be null or non-empty: an empty list skips the loop and then reads index
            // -1 here.
            NameValuePair temp = params.get(params.size() - 1);
            url.append(Uri.encode(temp.getName())).append("=").append(Uri.encode(temp.getValue()));
        }
        // Spaces in the address itself are escaped here.
        HttpGet request = new HttpGet(url.toString().replace(" ", "%20"));
        setHeader(request);
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIME_OUT);
        // The task reads the body on a background thread and delivers a MyResponse through
        // handler.
        MyHttpTask mTask = new MyHttpTask(handler, code);
        mTask.execute(new TaskRequest(client, request, "GET"));
        return mTask;
    }

    /**
     * 获取图片
     */
    public static AsyncTask<TaskRequest, Void, Void> get(String baseUrl, List<NameValuePair> params, Handler handler,
                                                         int code, String type) {
        // baseUrl is a full address here and is not passed through generateUrl. Characters that an
        // address may not hold, such as spaces and non-ASCII text, are escaped as UTF-8; reserved
        // ones and existing escapes stay. params must be null or non-empty.
        StringBuilder url = new StringBuilder(Uri.encode(baseUrl, ":/?#[]@!$&'()*+,;=%"));
        // A client per call keeps these timeouts from touching other requests.
        HttpClient client = new DefaultHttpClient();
        if (params != null) {
            url.append("?");
            int count = params.size();
            int i = 0;
            for (; i < count - 1; i++) {
                NameValuePair temp = params.get(i);
                url.append(Uri.encode(temp.getName())).append("=").append(Uri.encode(temp.getValue())).append("&");
            }
            // After the loop i is count - 1, so the last pair is added without "&"; with one pair
            // the loop is skipped and i stays 0.
            url.append(Uri.encode(params.get(i).getName())).append("=").append(Uri.encode(params.get(i).getValue()));

        }
        // No space replacement is needed: the encode above already turns a space into "%20".
        HttpGet request = new HttpGet(url.toString());
        setHeader(request);
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIME_OUT);
        // MyImageTask sends the decoded Bitmap, or null, as msg.obj.
        MyImageTask mTask = new MyImageTask(handler, code);
        mTask.execute(new TaskRequest(client, request, "GET"));
        return mTask;
    }

    /**
     * get请求
     *
     * @param baseUrl         接口方法名
     * @param params          请求参数
     * @param responseHandler 响应处理
     */
    public static void get(String baseUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The method name travels as the "method" parameter, added to the caller's params object.
        params.add("method", baseUrl);
        // This one method always goes to kBaseURL, even in local or demo mode, where generateUrl
        // would pick another base.
        if (baseUrl.equals("getShoushuoByXiaoqu")) {
            client.get(MyURL.kBaseURL, params, responseHandler);
        } else {
            client.get(generateUrl(""), params, responseHandler);
        }
    }

    /**
     * get请求
     *
     * @param baseUrl         完整地址
     * @param params          请求参数
     * @param responseHandler 响应处理
     */
    public static void getEx(String baseUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The address is used as given, with no base prefix and no "method" parameter.
        client.get(baseUrl, params, responseHandler);
    }

    /**
     * post请求
     *
     * @param baseUrl         接口方法名
     * @param params          请求参数
     * @param responseHandler 响应处理
     */
    public static void post(String baseUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Matching is by substring, so any name containing one of these five, such as
        // "addPinglunX", also goes to kShuoshuoURL.
        if (baseUrl.contains("zanDo") || baseUrl.contains("getShoushuoByXiaoqu") || baseUrl.contains("addPinglun")
                || baseUrl.contains("deletePinglun") || baseUrl.contains("deleteShuoshuo")) {
            params.add("method", baseUrl);
            client.post(MyURL.kShuoshuoURL, params, responseHandler);
        } else {
            params.add("method", baseUrl);
            client.post(generateUrl(""), params, responseHandler);
        }
    }

    /**
     * post请求
     */
    public static void post(String method, String jsonStr, AsyncHttpResponseHandler responseHandler) {
        // The whole request body is one JSON string in the "params" field, with the method name
        // beside it.
        RequestParams params = new RequestParams();
        params.put("params", jsonStr);
        params.put("method", method);
        client.post(generateUrl(""), params, responseHandler);
    }

    /**
     * post请求，附带一张jpeg图片
     */
    public static void post(String method, String jsonStr, File file, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("params", jsonStr);
        params.put("method", method);
        try {
            // If the file is missing, the error is only printed and the request is still sent
            // without the file part.
            params.put("file", file, "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        client.post(generateUrl(""), params, responseHandler);
    }

    /**
     * cancel get or post
     */
    public static void stop(Context context, boolean mayInterruptIfRunning) {
        // Works only on the shared client; tasks from the List-based methods are stopped through
        // the AsyncTask they return.
        client.cancelRequests(context, mayInterruptIfRunning);
    }


    /**
     * Sends params form-encoded as UTF-8 to generateUrl(baseUrl). Returns null when building the
     * entity or starting the task throws, so callers must check before cancelling.
     */
    public static MyHttpTask post(String baseUrl, List<NameValuePair> params, Handler handler, int code) {
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(generateUrl(baseUrl));
        setHeader(request);
        MyHttpTask mTask = null;
        try {
            if (params != null) {
                request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
            HttpConnectionParams.setSoTimeout(httpParams, SO_TIME_OUT);
            mTask = new MyHttpTask(handler, code);
            mTask.execute(new TaskRequest(client, request, "POST"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTask;
    }

    /**
     * Each param becomes a UTF-8 text part and each file a file part under its own name, so
     * repeated names give repeated parts.
     */
    public static MyHttpTask post(Context context, String baseUrl, List<NameValuePair> params,
                                  List<MyFileEntity> files, Handler handler, int code) {
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(generateUrl(baseUrl));
        setHeader(request);
        MyHttpTask mTask = null;
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    multipartEntity.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue(), Charset.forName("UTF-8")));
                }
            }
            if (files != null && files.size() != 0) {
                for (int i = 0; i < files.size(); i++) {
                    MyFileEntity entity = files.get(i);
                    ContentBody contentBody = new FileBody(entity.getFile());
                    multipartEntity.addPart(entity.getName(), contentBody);
                }
            }
            request.setEntity(multipartEntity);
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
            HttpConnectionParams.setSoTimeout(httpParams, SO_TIME_OUT);
            mTask = new MyHttpTask(handler, code);
            mTask.execute(new TaskRequest(client, request, "POST"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTask;
    }

    public static MyHttpTask post(String baseUrl, List<NameValuePair> params, List<MyFileEntity> files, Handler
            handler,
                                  int code) {
        // Uses the application instance as the context.
        return post(MyApplication.getInstance(), baseUrl, params, files, handler, code);
    }

    /**
     * 设置cookie
     */
    public static void addCookieStore(Context context) {
        // The library keeps these cookies across restarts, and the shared client saves response
        // cookies into it from now on.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
    }

    /**
     * 获取cookie中的文本
     */
    public static String getCookieText(Context context) {
        // A new store object reads the same saved cookies that addCookieStore's store wrote.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        List<Cookie> cookies = myCookieStore.getCookies();
        Log.d("cookie", "cookies.size() = " + cookies.size());
        // Hands the full list, including entries skipped below, to MyUtil.
        MyUtil.setCookies(cookies);
        for (Cookie cookie : cookies) {
            Log.d("cookie", "name = " + cookie.getName());
        }
        StringBuffer sb = new StringBuffer();
        // Cookies a=1 and b=2 give "a=1;b=2;"; a cookie with an empty name or value is left out,
        // and the text always ends with ";" when anything is added.
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookieName = cookie.getName();
            String cookieValue = cookie.getValue();
            if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                sb.append(cookieName + "=");
                sb.append(cookieValue + ";");
            }
        }
        Log.e("cookie", "length = " + sb.length());
        return sb.toString();
    }

    /**
     * Every task-based request passes through here, but the body adds nothing.
     */
    private static void setHeader(HttpRequestBase request) {
    }

    /**
     * isLocal is checked first, so it wins when both flags are set; e.g. generateUrl("") gives the
     * bare base address.
     */
    private static String generateUrl(String url) {
        if (MyApplication.isLocal) {
            return MyURL.localBaseURL + url;
        } else if (MyApplication.isDemo) {
            return MyURL.kDemoBaseURL + url;
        } else {
            return MyURL.kBaseURL + url;
        }
    }

    /**
     * The context ties the request to stop(context, ...); the content type is passed as null.
     */
    public static void post(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler responseHandler) {
        client.post(context, url, entity, null, responseHandler);
    }


    /**
     * 登录
     */
    public static void login(Context context, String userName, String password) {
        // The JSON goes out as the "params" field of a "login" post, and the plain response
        // handler does nothing with the reply. The cookie store must be installed before the post
        // so the login cookies are saved.
        JSONObject jsondata = new JSONObject();
        jsondata.put("appId", "00000000");
        jsondata.put("username", userName);
        jsondata.put("pwd", password);
        addCookieStore(context);
        post("login", jsondata.toString(), new AsyncHttpResponseHandler());
    }
}
