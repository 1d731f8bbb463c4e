package com.sollefen.ui.im;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous form post: returns the response body, or null when the request fails.
 */
public class HttpNetRequest {

    /**
     * Builds a URL-encoded form body from the map, posts it to the URL over HttpURLConnection and
     * reads the whole reply as UTF-8 text. Any exception, or a status other than 200, yields null,
     * and the connection is disconnected on every path. The call blocks the calling thread for the
     * whole exchange.
     */
    public String connect(String url, Map<String, Object> values) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // The separator goes before every pair except the first: {a=1, b=x y} becomes
                // a=1&b=x+y, in the map's iteration order.
                if (form.length() > 0) {
                    form.append("&");
                }
                // A null value is sent as the text null, because String.valueOf turns it into that
                // string.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any code other than 200, including other 2xx codes, returns null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream and decodes only once at the end, so
            // multi-byte UTF-8 characters split across chunks stay intact.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
