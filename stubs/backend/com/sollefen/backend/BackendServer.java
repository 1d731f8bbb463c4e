/*
 * Stand-in for the app's server, which cannot be reached from here: a small working replacement on
 * a loopback port (the JDK's HttpServer), its data in memory, seeded from seed.json beside it and
 * from the images under upload/. Logins are checked, state changes stick and lists are filtered.
 */
package com.sollefen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    public static final String ADMIN_PATH = "/zhihuiguanjia/mobileAdmin/mobileRequest.shtml";
    public static final String MOBILE_PATH = "/zhihuiguanjia/mobile/mobileRequest.shtml";
    public static final String USER_INFO_PATH = "/zhihuiguanjia/mobile/rongcloud/getUserInfo.shtml";
    public static final String UPLOAD_PATH = "/zhihuiguanjia/upload/weixiu/";

    private final HttpServer server;
    private JSONObject data;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final List<String> methods = Collections.synchronizedList(new ArrayList<String>());

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        reset();
    }

    /** http://127.0.0.1:port */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Puts the seed data back and forgets uploads and the request log. */
    public synchronized void reset() {
        data = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        uploads.clear();
        methods.clear();
    }

    /** The "method" of every API request so far, in order. */
    public List<String> methods() {
        return new ArrayList<String>(methods);
    }

    private byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith(UPLOAD_PATH)) {
                String name = path.substring(UPLOAD_PATH.length());
                byte[] image = uploads.containsKey(name) ? uploads.get(name) : resource("upload/" + name);
                send(ex, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
                return;
            }
            Map<String, Object> form = readForm(ex);
            if (path.equals(USER_INFO_PATH)) {
                JSONObject user = user(str(form, "userId"));
                String body = user == null ? "" : new JSONObject(true).fluentPut("userId", user.getString("id"))
                        .fluentPut("name", user.getString("fullName")).fluentPut("portraitUri", user.getString("touxiang")).toJSONString();
                send(ex, 200, body.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            } else if (path.equals(ADMIN_PATH) || path.equals(MOBILE_PATH)) {
                String method = str(form, "method");
                methods.add(method);
                JSONObject reply;
                synchronized (this) {
                    reply = call(method, form, ex);
                }
                sendJson(ex, 200, reply);
            } else {
                sendJson(ex, 400, new JSONObject().fluentPut("errorCode", "10002").fluentPut("errorMsg", "请求的地址不存在"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, new JSONObject().fluentPut("errorCode", "10001").fluentPut("errorMsg", String.valueOf(e)));
        }
    }

    private JSONObject call(String method, Map<String, Object> f, HttpExchange ex) {
        JSONObject r = new JSONObject(true);
        switch (method) {
            case "login": {
                String name = f.containsKey("phone") ? str(f, "phone") : str(f, "username");
                JSONObject user = null;
                for (JSONObject u : list("users")) {
                    if (u.containsKey("pwd") && (name.equals(u.getString("username")) || name.equals(u.getString("mobile_no")))) {
                        user = u;
                    }
                }
                if (user == null || !user.getString("pwd").equals(str(f, "pwd"))) {
                    return fail("001", "用户名或密码错误");
                }
                JSONObject info = (JSONObject) user.clone();
                info.remove("pwd");
                JSONObject xiaoqu = data.getJSONObject("xiaoqu");
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
                return ok(r.fluentPut("userinfo", info)
                        .fluentPut("xiaoquRel", new JSONObject().fluentPut("xiaoquId", xiaoqu.getString("id")).fluentPut("companyId", xiaoqu.getString("companyId")))
                        .fluentPut("rongCloudToken", "token-" + user.getString("id")), "登录成功");
            }
            case "louList":
                return inXiaoqu(f) ? ok(r.fluentPut("loulist", data.getJSONArray("lou")), "") : fail("002", "小区不存在");
            case "zhuhuList": {
                JSONObject lou = find("lou", "id", str(f, "lou_id"));
                if (lou == null) {
                    return fail("002", "楼栋不存在");
                }
                JSONArray zhuhu = new JSONArray();
                for (int floor = lou.getIntValue("start_louceng"); floor < lou.getIntValue("start_louceng") + lou.getIntValue("cengshu"); floor++) {
                    for (int unit = 1; unit <= lou.getIntValue("hushu") && zhuhu.size() < households(lou); unit++) {
                        zhuhu.add(zhuhu(lou, floor, unit));
                    }
                }
                return ok(r.fluentPut("zhuhulist", zhuhu), "");
            }
            case "zhuhuDetail": {
                JSONObject zhuhu = zhuhu(str(f, "zhuhu_id"));
                return zhuhu == null ? fail("002", "住户不存在") : ok(r.fluentPut("zhuhu", zhuhu), "");
            }
            case "chanquan":
            case "zulin":
            case "zhuangxiu":
            case "ruzhu": {
                String key = method.equals("zulin") ? "chuzu" : method.equals("ruzhu") ? "ruzhulist" : method;
                Object records = records(str(f, "zhuhu_id")).get(method.equals("zulin") ? "chuzu" : method);
                return ok(r.fluentPut(key, records == null ? new JSONArray() : records), "");
            }
            case "fushuwu": {
                Object records = records(str(f, "zhuhu_id")).get("fushuwu");
                return ok(r.fluentPut("fushuwulist", records == null
                        ? new JSONObject().fluentPut("gzList", new JSONArray()).fluentPut("zlList", new JSONArray()) : records), "");
            }
            case "tongzhi":
            case "searchTongzhi": {
                if (!inXiaoqu(f)) {
                    return fail("002", "小区不存在");
                }
                String search = str(f, "search_content");
                JSONArray list = new JSONArray();
                for (JSONObject t : list("tongzhi")) {
                    if (method.equals("tongzhi") || t.getString("title").contains(search) || t.getString("content").contains(search)) {
                        list.add(withRead(t, str(f, "user_id")));
                    }
                }
                return ok(r.fluentPut("tongzhiList", list), "");
            }
            case "tongzhiDetail": {
                JSONObject t = find("tongzhi", "id", str(f, "tongzhi_id"));
                if (t == null) {
                    return fail("002", "通知不存在");
                }
                if (withRead(t, str(f, "user_id")).getIntValue("isRead") == 0) {
                    data.getJSONArray("tongzhiRead").add(new JSONObject().fluentPut("tongzhi_id", t.getIntValue("id")).fluentPut("user_id", str(f, "user_id")));
                }
                return ok(r.fluentPut("tongzhi", withRead(t, str(f, "user_id"))), "");
            }
            case "weixiuList":
                return inXiaoqu(f) ? ok(r.fluentPut("weixiuList", data.getJSONArray("weixiu")), "") : fail("002", "小区不存在");
            case "weixiuDetail": {
                JSONObject w = find("weixiu", "id", str(f, "weixiu_id"));
                return w == null ? fail("002", "报修单不存在") : ok(r.fluentPut("weixiu", w), "");
            }
            case "weixiuChuli": {
                JSONObject w = find("weixiu", "id", str(f, "weixiu_id"));
                if (w == null || w.getIntValue("state") != 1) {
                    return fail("003", "报修单状态已变更");
                }
                w.fluentPut("state", 2).fluentPut("weixRen", str(f, "weix_ren")).fluentPut("weixNote", str(f, "weix_note")).fluentPut("weixDate", now());
                return ok(r, "受理成功");
            }
            case "wancWeixiu": {
                JSONObject w = find("weixiu", "id", str(f, "weixiu_id"));
                int action = Integer.parseInt(str(f, "shenh_state"));
                int from = action == 0 ? 2 : 4;
                if (w == null || w.getIntValue("state") != from) {
                    return fail("003", "报修单状态已变更");
                }
                if (action == 0) {
                    w.fluentPut("state", 4).fluentPut("shenhNote", str(f, "shenh_note"));
                } else {
                    w.fluentPut("state", action == 1 ? 3 : 2).fluentPut("shenhState", String.valueOf(action)).fluentPut("shenhRen", str(f, "shenh_ren"))
                            .fluentPut("shenhNote", str(f, "shenh_note")).fluentPut("shenhDate", now());
                }
                return ok(r, "操作成功");
            }
            case "getShoushuoByXiaoqu": {
                JSONArray list = new JSONArray();
                for (JSONObject s : list("shuoshuo")) {
                    list.add(shuoshuo(s));
                }
                return ok(r.fluentPut("shuoshuoList", list), "");
            }
            case "zanDo": {
                int ssId = Integer.parseInt(str(f, "ss_id"));
                String userId = str(f, "user_id");
                JSONArray zans = data.getJSONArray("zans");
                zans.removeIf(z -> ((JSONObject) z).getIntValue("ss_id") == ssId && userId.equals(((JSONObject) z).getString("user_id")));
                if ("YES".equals(str(f, "isFavour"))) {
                    zans.add(new JSONObject().fluentPut("ss_id", ssId).fluentPut("user_id", userId));
                }
                return ok(r, "操作成功");
            }
            case "addPinglun": {
                JSONObject s = find("shuoshuo", "id", str(f, "ss_id"));
                if (s == null || str(f, "reply_text").trim().isEmpty()) {
                    return fail("002", "评论失败");
                }
                int id = 500;
                for (JSONObject p : list("pinglun")) {
                    id = Math.max(id, p.getIntValue("id"));
                }
                data.getJSONArray("pinglun").add(new JSONObject().fluentPut("id", id + 1).fluentPut("ss_id", s.getIntValue("id"))
                        .fluentPut("fromId", Integer.parseInt(str(f, "user_id"))).fluentPut("toId", Integer.parseInt(str(f, "to_user")))
                        .fluentPut("content", str(f, "reply_text")));
                return ok(r, "评论成功");
            }
            case "deletePinglun": {
                JSONObject p = find("pinglun", "id", str(f, "replyId"));
                if (p == null || !p.getString("fromId").equals(str(f, "user_id"))) {
                    return fail("004", "只能删除自己的评论");
                }
                data.getJSONArray("pinglun").remove(p);
                return ok(r, "删除成功");
            }
            case "deleteShuoshuo": {
                JSONObject s = find("shuoshuo", "id", str(f, "ss_id"));
                if (s == null) {
                    return fail("002", "说说不存在");
                }
                data.getJSONArray("shuoshuo").remove(s);
                return ok(r, "删除成功");
            }
            case "yezhuInfo": {
                JSONObject u = user(str(f, "id"));
                return u == null ? fail("002", "业主不存在") : ok(r.fluentPut("data", new JSONObject().fluentPut("phone", u.getString("mobile_no"))), "");
            }
            case "updateUserinfo": {
                JSONObject u = user(str(f, "user_id"));
                Object file = f.containsKey("path") ? f.get("path") : f.get("file");
                if (u == null || !(file instanceof byte[])) {
                    return fail("002", "上传失败");
                }
                uploads.put(str(f, "touxiang"), (byte[]) file);
                u.put("touxiang", str(f, "touxiang"));
                return ok(r, "上传成功");
            }
            default:
                return fail("010", "未知的方法");
        }
    }

    private JSONObject ok(JSONObject r, String info) {
        return r.fluentPut("result", "000").fluentPut("resultinfo", info);
    }

    private JSONObject fail(String code, String info) {
        return new JSONObject().fluentPut("result", code).fluentPut("resultinfo", info);
    }

    private boolean inXiaoqu(Map<String, Object> f) {
        return data.getJSONObject("xiaoqu").getString("id").equals(str(f, "xiaoqu_id"));
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray(key)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject find(String key, String field, String value) {
        for (Object o : data.getJSONArray(key)) {
            if (String.valueOf(((JSONObject) o).get(field)).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject user(String id) {
        return find("users", "id", id);
    }

    private JSONObject records(String zhuhuId) {
        JSONObject records = data.getJSONObject("zhuhuRecords").getJSONObject(zhuhuId);
        return records == null ? new JSONObject() : records;
    }

    /** The household id is the building id, then the floor and unit in two digits each. */
    private JSONObject zhuhu(JSONObject lou, int floor, int unit) {
        String id = lou.getString("id") + String.format("%02d%02d", floor, unit);
        JSONObject z = new JSONObject(true).fluentPut("id", id).fluentPut("menpai", String.valueOf(floor * 100 + unit))
                .fluentPut("nickName", String.valueOf(floor * 100 + unit)).fluentPut("louName", lou.getString("name"))
                .fluentPut("louType", lou.getIntValue("louType")).fluentPut("status", (floor + unit) % 5)
                .fluentPut("mianji", "").fluentPut("shiyongMianji", "").fluentPut("houseType", "");
        JSONObject extra = records(id).getJSONObject("zhuhu");
        if (extra != null) {
            z.putAll(extra);
        }
        return z;
    }

    private JSONObject zhuhu(String id) {
        if (id == null || id.length() < 5) {
            return null;
        }
        JSONObject lou = find("lou", "id", id.substring(0, id.length() - 4));
        if (lou == null) {
            return null;
        }
        int floor = Integer.parseInt(id.substring(id.length() - 4, id.length() - 2));
        int unit = Integer.parseInt(id.substring(id.length() - 2));
        int first = lou.getIntValue("start_louceng");
        boolean exists = floor >= first && floor < first + lou.getIntValue("cengshu") && unit >= 1 && unit <= lou.getIntValue("hushu")
                && (floor - first) * lou.getIntValue("hushu") + unit <= households(lou);
        return exists ? zhuhu(lou, floor, unit) : null;
    }

    /** A building's households fill its floors in order; "zhuhushu" says how many are on record, else all. */
    private static int households(JSONObject lou) {
        return lou.containsKey("zhuhushu") ? lou.getIntValue("zhuhushu") : lou.getIntValue("cengshu") * lou.getIntValue("hushu");
    }

    private JSONObject withRead(JSONObject t, String userId) {
        int read = 0;
        for (JSONObject r : list("tongzhiRead")) {
            if (r.getIntValue("tongzhi_id") == t.getIntValue("id") && r.getString("user_id").equals(userId)) {
                read = 1;
            }
        }
        return ((JSONObject) t.clone()).fluentPut("isRead", read);
    }

    private JSONObject shuoshuo(JSONObject s) {
        JSONObject author = user(s.getString("userId"));
        List<String> names = new ArrayList<String>();
        for (JSONObject z : list("zans")) {
            if (z.getIntValue("ss_id") == s.getIntValue("id")) {
                names.add(user(z.getString("user_id")).getString("fullName"));
            }
        }
        JSONArray pinglun = new JSONArray();
        for (JSONObject p : list("pinglun")) {
            if (p.getIntValue("ss_id") == s.getIntValue("id")) {
                boolean toAuthor = p.getString("toId").equals(s.getString("userId"));
                pinglun.add(new JSONObject(true).fluentPut("id", p.getIntValue("id")).fluentPut("fromId", p.getIntValue("fromId"))
                        .fluentPut("fromName", user(p.getString("fromId")).getString("fullName"))
                        .fluentPut("toName", toAuthor ? "" : user(p.getString("toId")).getString("fullName"))
                        .fluentPut("content", p.getString("content")));
            }
        }
        String touxiang = author.getString("touxiang");
        return ((JSONObject) s.clone()).fluentPut("username", author.getString("username")).fluentPut("nickname", author.getString("fullName"))
                .fluentPut("touxiang", touxiang.isEmpty() ? null : touxiang).fluentPut("zans", String.join(",", names))
                .fluentPut("pinglunList", pinglun);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String str(Map<String, Object> form, String key) {
        Object value = form.get(key);
        return value == null ? "" : value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value.toString();
    }

    /** Query, url-encoded or multipart fields; a "params" field holding JSON adds its own fields. */
    private static Map<String, Object> readForm(HttpExchange ex) throws IOException {
        Map<String, Object> form = new HashMap<String, Object>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        String params = str(form, "params");
        if (params.startsWith("{")) {
            form.putAll(JSON.parseObject(params));
        }
        return form;
    }

    private static void parseUrlEncoded(String text, Map<String, Object> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become strings, file parts (those with a filename) their bytes. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            form.put(name, headers.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, body.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
