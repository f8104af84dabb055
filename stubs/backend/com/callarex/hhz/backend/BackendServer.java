package com.callarex.hhz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (free
 * port) answering the calls the app makes from its own in-memory state, seeded from the class-path
 * resource /backend-data.json (users, articles, videos, feed ads, splash ad, version, share info,
 * flow types, work items, comments, favourites). data() is that live state.
 * POST /app/request: opttype + jdata ({"version", "pars"}), header App-Type: android.
 * POST /mobile/call.action: input (JSON with code) or serviceCode + inputXml.
 * GET: article and video pages (their art_url), images (a solid-colour PNG), .apk files, the
 * register and find-password pages, the work-order page .../ultrabpp/view.action.
 */
public class BackendServer {
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Integer> adCounts = new HashMap<>();
    private final Set<String> likes = new HashSet<>();   // openid + "/" + cid
    private final Set<String> wxUsers = new HashSet<>(); // openids authorised by a WeChat code
    private int requests;

    private BackendServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /** "127.0.0.1:PORT", the value Config.setServerIp takes. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** A path on this server as an absolute URL; other values stay as they are. */
    public String url(String path) {
        return path.startsWith("/") ? "http://" + address() + path : path;
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state; tests may read or change it (e.g. the splash ad or the version). */
    public JsonObject data() {
        return data;
    }

    /** Reports received for this ad type (ad_type / adgroup) and action (ad_action). */
    public synchronized int adCount(String adType, String action) {
        return adCounts.getOrDefault(adType + "/" + action, 0);
    }

    /** Article ids the user keeps, newest first. */
    public synchronized List<String> favourites(String openid) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : stores(openid)) ids.add(e.getAsString());
        return ids;
    }

    /** The article's comments and replies (cid, art_id, top_id, openid, content, intime, up). */
    public synchronized List<JsonObject> comments(String artId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments"))
            if (e.getAsJsonObject().get("art_id").getAsString().equals(artId)) list.add(e.getAsJsonObject());
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the raw target: a path like //ultrabpp/... (empty wfwebpath) is no authority here
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0], "UTF-8");
            Map<String, String> p = params(target.length > 1 ? target[1] : "", ex);
            synchronized (this) {
                if (path.equals("/app/request")) send(ex, 200, "application/json", app(ex, p).toString());
                else if (path.equals("/mobile/call.action")) old(ex, p);
                else get(ex, path, p);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    // ---- new endpoint ----

    private JsonObject app(HttpExchange ex, Map<String, String> p) {
        if (!"android".equals(ex.getRequestHeaders().getFirst("App-Type"))) return fail("bad header");
        JsonObject pars;
        try {
            pars = JsonParser.parseString(p.get("jdata")).getAsJsonObject().getAsJsonObject("pars");
        } catch (Exception e) {
            pars = null;
        }
        if (pars == null) return fail("bad jdata");
        String op = String.valueOf(p.get("opttype")), openid = String.valueOf(str(pars, "openid"));
        switch (op) {
            case "SCREEN_AD":
                return ok(abs(data.get("splash").deepCopy()));
            case "ART_LIST":
                return list(op, "art_typeid", str(pars, "art_type"), pars);
            case "VIDEO_LIST":
                return list(op, "video_type", str(pars, "video_type"), pars);
            case "STORE_GET":
                return storeGet(openid, pars);
            case "STORE_ADD":
            case "STORE_DEL": {
                String id = String.valueOf(str(pars, "art_id"));
                JsonArray s = stores(openid);
                boolean kept = s.contains(new JsonPrimitive(id));
                if (op.equals("STORE_DEL")) return kept && s.remove(new JsonPrimitive(id)) ? ok(null) : fail("not stored");
                if (article(id) == null) return fail("no such article");
                if (kept) return fail("already stored");
                JsonArray n = new JsonArray();
                n.add(id);
                n.addAll(s);
                data.getAsJsonObject("stores").add(openid, n);
                return ok(null);
            }
            case "COMMENT_COUNT": {
                JsonObject d = new JsonObject();
                d.addProperty("commentCount", comments(str(pars, "art_id")).size());
                d.addProperty("storeStt", stores(openid).contains(new JsonPrimitive(String.valueOf(str(pars, "art_id")))) ? "1" : "0");
                return ok(d);
            }
            case "COMMENT_ONE_GET":
            case "COMMENT_TWO_GET":
                return commentGet(op.equals("COMMENT_ONE_GET"), openid, pars);
            case "COMMENT_ONE_ADD":
            case "COMMENT_TWO_ADD":
                return commentAdd(op.equals("COMMENT_ONE_ADD"), openid, pars);
            case "PRAISE_UP": {
                JsonObject c = comment(num(pars, "comment_id", 0));
                if (c == null) return fail("no such comment");
                if (!likes.add(openid + "/" + c.get("cid").getAsInt())) return fail("already liked");
                c.addProperty("up", c.get("up").getAsInt() + 1);
                return ok(null);
            }
            case "AD_TOTAL": {
                String type = pars.has("ad_type") ? str(pars, "ad_type") : str(pars, "adgroup");
                adCounts.merge(type + "/" + str(pars, "ad_action"), 1, Integer::sum);
                return ok(null);
            }
            default:
                return fail("unknown opttype " + op);
        }
    }

    /** A page of articles or videos of the type asked ("", "0" or "-1": all), newest first. */
    private JsonObject list(String op, String typeKey, String type, JsonObject pars) {
        int page = Math.max(1, num(pars, "page", 1)), size = num(pars, "pagesize", 10);
        long start = num(pars, "start_id", 0);
        boolean down = "down".equals(str(pars, "touch_action"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(op.equals("ART_LIST") ? "articles" : "videos")) {
            JsonObject a = e.getAsJsonObject();
            long id = a.get("art_id").getAsLong();
            boolean typeOk = type == null || type.isEmpty() || type.equals("0") || type.equals("-1") || type.equals(str(a, typeKey));
            // refresh: what is newer than the client's newest; load more: pages of the rest
            if (typeOk && (start == 0 || (down ? id > start : id <= start))) items.add(a);
        }
        items.sort((a, b) -> Long.compare(b.get("art_id").getAsLong(), a.get("art_id").getAsLong()));
        int from = down ? 0 : Math.min(items.size(), (page - 1) * size);
        String req = "r" + (++requests);
        JsonArray datas = new JsonArray(), ads = new JsonArray();
        long newest = start;
        for (JsonObject a : items.subList(from, Math.min(items.size(), from + size))) {
            datas.add(art(a, req));
            newest = Math.max(newest, a.get("art_id").getAsLong());
        }
        for (JsonElement ad : data.getAsJsonObject("feed_ads").getAsJsonArray(op))
            if (num(ad.getAsJsonObject(), "ad_row", 0) <= datas.size()) ads.add(ad);
        JsonObject r = ok(datas), next = new JsonObject();
        next.addProperty("start_id", String.valueOf(newest));
        next.addProperty("last_time", System.currentTimeMillis() / 1000);
        next.addProperty("page", page + 1);
        r.add("next", next);
        r.add("ads", ads);
        return r;
    }

    /** STORE_GET: next.page is the page to ask for next (the caller does not count). */
    private JsonObject storeGet(String openid, JsonObject pars) {
        int page = Math.max(1, num(pars, "page", 1)), size = num(pars, "pagesize", 10);
        List<String> ids = favourites(openid);
        int from = (page - 1) * size;
        if (page > 1 && from >= ids.size()) return fail("no more");
        JsonArray datas = new JsonArray();
        for (String id : ids.subList(from, Math.min(ids.size(), from + size))) {
            JsonObject a = article(id);
            if (a != null) datas.add(art(a, ""));
        }
        JsonObject r = ok(datas), next = new JsonObject();
        next.addProperty("page", page + 1);
        r.add("next", next);
        return r;
    }

    /** First-level comments of art_id or replies of top_id, newest first; next.page is the page served. */
    private JsonObject commentGet(boolean one, String openid, JsonObject pars) {
        int page = Math.max(1, num(pars, "page", 1)), size = num(pars, "pagesize", 10), top = num(pars, "top_id", 0);
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = data.getAsJsonArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (one ? c.get("top_id").getAsInt() == 0 && c.get("art_id").getAsString().equals(str(pars, "art_id"))
                    : c.get("top_id").getAsInt() == top) list.add(c);
        }
        JsonArray datas = new JsonArray();
        for (JsonObject c : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            JsonObject d = new JsonObject(), u = user(c.get("openid").getAsString());
            int cid = c.get("cid").getAsInt();
            d.addProperty("pid", cid);
            d.addProperty("userName", name(u, c));
            d.addProperty("headImg", url(pic(u)));
            d.add("content", c.get("content"));
            d.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.get("intime").getAsLong() * 1000)));
            d.add("upCount", c.get("up"));
            if (one) d.addProperty("commentCount", replies(cid));
            d.addProperty("isZan", likes.contains(openid + "/" + cid) ? 1 : 0);
            datas.add(d);
        }
        JsonObject r = ok(datas), next = new JsonObject();
        next.addProperty("page", page);
        r.add("next", next);
        return r;
    }

    private JsonObject commentAdd(boolean one, String openid, JsonObject pars) {
        JsonObject parent = one ? null : comment(num(pars, "top_id", 0));
        String artId = one ? str(pars, "art_id") : parent == null ? null : parent.get("art_id").getAsString();
        if (!one && parent == null) return fail("no such comment");
        if (article(artId) == null) return fail("no such article");
        JsonArray all = data.getAsJsonArray("comments");
        int cid = 1;
        for (JsonElement e : all) cid = Math.max(cid, e.getAsJsonObject().get("cid").getAsInt() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("cid", cid);
        c.addProperty("art_id", artId);
        // a reply to a reply goes under the same first-level comment
        c.addProperty("top_id", one ? 0 : parent.get("top_id").getAsInt() != 0 ? parent.get("top_id").getAsInt() : parent.get("cid").getAsInt());
        c.addProperty("openid", openid);
        c.addProperty("content", str(pars, "content"));
        c.addProperty("intime", System.currentTimeMillis() / 1000);
        c.addProperty("up", 0);
        all.add(c);
        JsonObject d = new JsonObject(), u = user(openid);
        d.addProperty("cid", cid);
        d.addProperty("uname", name(u, c));
        d.addProperty("upic", url(pic(u)));
        d.add("content", c.get("content"));
        d.add("intime", c.get("intime"));
        d.addProperty("isCommentUp", 0);
        d.addProperty("allcomment", 0);
        d.addProperty("allup", 0);
        return ok(d);
    }

    // ---- old endpoint ----

    private void old(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.containsKey("serviceCode")) {
            Element rec;
            try {
                rec = DocumentHelper.parseText(p.get("inputXml")).getRootElement().element("recordInfo");
            } catch (Exception e) {
                send(ex, 200, "text/xml", legal(false));
                return;
            }
            String code = p.get("serviceCode");
            if (code.equals("L008")) send(ex, 200, "application/json", data.get("flow_types").toString());
            else if (code.equals("L002")) send(ex, 200, "application/json", workList(rec).toString());
            else if (code.equals("G2001")) send(ex, 200, "text/xml", legal(accept(rec)));
            else send(ex, 200, "text/xml", legal(false));
            return;
        }
        JsonObject in, out = new JsonObject();
        try {
            in = JsonParser.parseString(p.get("input")).getAsJsonObject();
        } catch (Exception e) {
            in = new JsonObject();
        }
        String code = String.valueOf(str(in, "code")), username = str(in, "username");
        JsonObject share = data.getAsJsonObject("share");
        if (code.equals("C001")) {
            JsonObject u = null;
            if (str(in, "token") != null) {
                for (JsonElement e : data.getAsJsonArray("users"))
                    if (e.getAsJsonObject().get("token").getAsString().equals(str(in, "token"))) u = e.getAsJsonObject();
            } else {
                u = user(username);
                String pw = decode(str(in, "password"));
                if (u != null && !(pw != null && pw.equals(str(u, "password")) || "".equals(pw) && wxUsers.contains(username))) u = null;
            }
            if (u == null) {
                out.addProperty("errmsg", str(in, "token") != null ? "登录已失效" : "用户名或密码错误");
            } else {
                StringBuilder ids = new StringBuilder();
                for (String pkg : share.getAsJsonObject("packages").keySet())
                    ids.append(ids.length() > 0 ? "," : "").append(Base64.getEncoder().encodeToString(pkg.getBytes(StandardCharsets.UTF_8)));
                out.add("token", u.get("token"));
                out.addProperty("umengShareId", ids.toString());
            }
        } else if (code.equals("C003")) {
            out = abs(share.deepCopy()).getAsJsonObject();
            out.remove("packages");
            String pkg;
            try {
                pkg = new String(Base64.getMimeDecoder().decode(String.valueOf(str(in, "sharepackage"))), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                pkg = "";
            }
            out.addProperty("shareappid", share.getAsJsonObject("packages").has(pkg) ? str(share.getAsJsonObject("packages"), pkg) : "");
            out.addProperty("sharecode", user(username) != null ? username : "");
        } else if (code.equals("C004")) {
            out = abs(data.get("version").deepCopy()).getAsJsonObject();
        } else if (code.equals("C005")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("wxcode") && str(u, "wxcode").equals(str(in, "wxcode"))) {
                    wxUsers.add(str(u, "username"));
                    out.add("openid", u.get("username"));
                }
            }
            if (!out.has("openid")) out.addProperty("errmsg", "授权失败");
        } else if (code.equals("C006")) {
            // the installer bz-mobile-<sharecode>.apk names the user who shared it
            String sharer = String.valueOf(str(in, "apkname")).replaceFirst("^bz-mobile-", "").replaceFirst("\\.apk$", "");
            out.addProperty("upopenid", user(sharer) != null && !sharer.equals(str(in, "openid")) ? sharer : "");
        } else {
            out.addProperty("errmsg", "unknown code " + code);
        }
        send(ex, 200, "application/json", out.toString());
    }

    /** Pending (listType 1) or done (2) work items, filtered by keyword and paged. */
    private JsonArray workList(Element rec) {
        int page = Math.max(1, parse(text(rec, "pageNum"), 1)), size = parse(text(rec, "pageSize"), 10);
        String type = text(rec, "listType").isEmpty() ? "1" : text(rec, "listType"), key = text(rec, "keyword");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("work_items")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "listType").equals(type) && (str(w, "basename") + str(w, "BaseSummary") + str(w, "BaseID")).contains(key)) hits.add(w);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size))) out.add(e);
        return out;
    }

    /** G2001: a pending item with that BaseID and TaskID becomes done. */
    private boolean accept(Element rec) {
        for (JsonElement e : data.getAsJsonArray("work_items")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "BaseID").equals(text(rec, "baseid")) && str(w, "TaskID").equals(text(rec, "taskId")) && str(w, "listType").equals("1")) {
                w.addProperty("listType", "2");
                return true;
            }
        }
        return false;
    }

    private static String legal(boolean ok) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><head><isLegal>" + ok + "</isLegal></head></response>";
    }

    // ---- pages and files ----

    private void get(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif)")) {
            BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x404040 | (path.hashCode() & 0xbfbfbf)));
            g.fillRect(0, 0, 96, 64);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            send(ex, 200, "image/png", b.toByteArray());
        } else if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("PK apk " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/ultrabpp/view.action")) {
            String body = null;
            if ("NEW".equals(p.get("mode"))) {
                for (JsonElement e : data.getAsJsonArray("flow_types"))
                    if (str(e.getAsJsonObject(), "wfvalue").equals(p.get("baseSchema")) && !str(e.getAsJsonObject(), "wfvalue").isEmpty())
                        body = "<h1>新建工单: " + str(e.getAsJsonObject(), "wftype") + "</h1>";
            } else {
                for (JsonElement e : data.getAsJsonArray("work_items")) {
                    JsonObject w = e.getAsJsonObject();
                    if (str(w, "BaseID").equals(p.get("baseID")))
                        body = "<h1>" + str(w, "basename") + "</h1><p>" + str(w, "BaseSummary") + "</p><p>" + str(w, "BaseID") + " / " + str(w, "TaskID") + "</p>";
                }
            }
            html(ex, body == null ? 404 : 200, "工单", body == null ? "<p>没有这个工单</p>" : body);
        } else if (path.startsWith("/weixin20/newuser/")) {
            boolean reg = path.endsWith("/register.action");
            String msg = "";
            if (ex.getRequestMethod().equals("POST")) {
                JsonObject u = user(p.get("mobile"));
                if (reg && u == null && p.get("mobile") != null) {
                    u = new JsonObject();
                    u.addProperty("username", p.get("mobile"));
                    u.addProperty("password", p.get("password"));
                    u.addProperty("token", UUID.randomUUID().toString());
                    data.getAsJsonArray("users").add(u);
                    msg = "注册成功";
                } else if (!reg && u != null) {
                    u.addProperty("password", p.get("password"));
                    msg = "密码已重置";
                } else {
                    msg = reg ? "该手机号已注册" : "该手机号未注册";
                }
            }
            html(ex, 200, reg ? "注册" : "找回密码", "<form method=\"post\"><input name=\"mobile\" placeholder=\"手机号\">"
                    + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button>" + (reg ? "注册" : "重置密码")
                    + "</button></form><p id=\"msg\">" + msg + "</p>");
        } else {
            JsonObject a = null;
            for (String list : new String[]{"articles", "videos"})
                for (JsonElement e : data.getAsJsonArray(list))
                    if (str(e.getAsJsonObject(), "art_url").equals(path)) a = e.getAsJsonObject();
            if (a == null) {
                html(ex, 404, "404", "<p>Not found</p>");
                return;
            }
            a.addProperty("read_cnt", num(a, "read_cnt", 0) + 1);
            JsonObject v = art(a, "");
            html(ex, 200, str(a, "art_title"), "<h1>" + str(a, "art_title") + "</h1><p>" + str(v, "art_typename") + " " + str(v, "art_timestr")
                    + "</p><img src=\"" + url(a.getAsJsonArray("art_pic").get(0).getAsString()) + "\"><p>" + str(v, "read_desc")
                    + " · 评论 " + comments(str(a, "art_id")).size() + "</p>");
        }
    }

    private void html(HttpExchange ex, int status, String title, String body) throws IOException {
        send(ex, status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    // ---- helpers ----

    /** An article or video as the lists show it: URLs absolute, times and read count worked out. */
    private JsonObject art(JsonObject a, String req) {
        JsonObject v = abs(a.deepCopy()).getAsJsonObject();
        long t = a.get("art_time").getAsLong(), ago = System.currentTimeMillis() / 1000 - t;
        v.addProperty("art_timestr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)));
        v.addProperty("art_timeago", ago < 3600 ? Math.max(1, ago / 60) + "分钟前" : ago < 86400 ? ago / 3600 + "小时前" : ago / 86400 + "天前");
        v.addProperty("read_cnt", num(a, "read_cnt", 0));
        v.addProperty("read_desc", num(a, "read_cnt", 0) + "阅读");
        v.addProperty("req_id", req);
        return v;
    }

    private JsonObject article(String id) {
        for (String list : new String[]{"articles", "videos"})
            for (JsonElement e : data.getAsJsonArray(list))
                if (e.getAsJsonObject().get("art_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject comment(int cid) {
        for (JsonElement e : data.getAsJsonArray("comments"))
            if (e.getAsJsonObject().get("cid").getAsInt() == cid) return e.getAsJsonObject();
        return null;
    }

    private int replies(int cid) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("comments")) if (e.getAsJsonObject().get("top_id").getAsInt() == cid) n++;
        return n;
    }

    private JsonArray stores(String openid) {
        JsonObject s = data.getAsJsonObject("stores");
        return s.has(openid) ? s.getAsJsonArray(openid) : new JsonArray();
    }

    private JsonObject user(String username) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        return null;
    }

    private static String name(JsonObject u, JsonObject c) {
        return u != null && u.has("name") ? str(u, "name") : str(c, "openid");
    }

    private static String pic(JsonObject u) {
        return u != null && u.has("upic") ? str(u, "upic") : "/img/head.png";
    }

    /** The password as LoginActivity encodes it: UTF-8 XOR the login key, Base64. */
    private static String decode(String s) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(s == null ? "" : s), k = "hhzlogin".getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] ^= k[i % k.length];
            return new String(b, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Makes every string starting with "/" in e an absolute URL on this server (in place). */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(abs(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, abs(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e;
    }

    private static JsonObject ok(JsonElement datas) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", "ok");
        if (datas != null) r.add("datas", datas);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", "fail");
        r.addProperty("return_msg", msg);
        return r;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int num(JsonObject o, String k, int def) {
        return parse(str(o, k), def);
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String text(Element rec, String name) {
        return rec == null || rec.elementTextTrim(name) == null ? "" : rec.elementTextTrim(name);
    }

    private static Map<String, String> params(String query, HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String s : (query + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
