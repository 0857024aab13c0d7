// Stand-in server: one request as the app sends it (form fields, JSON or multipart, plus the caller JSON).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters of one request: query and body merged (the body wins), and the user the caller names. */
final class Req {

    final Map<String, String> p = new LinkedHashMap<>();
    /** Multipart file parts: field name to bytes; their file names in {@link #fileNames}. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    String host = "";
    JSONObject caller = new JSONObject();
    /** Set by a handler that answers with a page or a non-envelope body. */
    String rawBody;
    String rawType = "text/html;charset=utf-8";
    byte[] rawBytes;
    private State st;

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        r.host = r.headers.containsKey("host") ? r.headers.get("host") : "127.0.0.1";
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.containsKey("content-type") ? r.headers.get("content-type") : "";
        if (type.startsWith("multipart/form-data")) {
            r.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json")) {
            r.json = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : r.json.entrySet()) {
                r.p.put(e.getKey(), e.getValue() == null ? "" : e.getValue() instanceof String
                        ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String c = r.p.get("caller");
        if (c != null && c.startsWith("{")) {
            try {
                r.caller = JSON.parseObject(c);
            } catch (RuntimeException ignored) {
                // a caller that is not JSON names no one
            }
        }
        return r;
    }

    /** The JSON body, when the request had one. */
    JSONObject json;

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (file != null) {
                    files.put(name, data);
                    fileNames.put(name, file);
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    void bind(State st) {
        this.st = st;
    }

    // ---- parameters ----

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    String s(String k, String def) {
        String v = s(k);
        return v.isEmpty() ? def : v;
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    int i(String k, int def) {
        try {
            return has(k) ? (int) Double.parseDouble(s(k)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String k, double def) {
        try {
            return has(k) ? Double.parseDouble(s(k)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** First row (0-based) of the page asked for: {@code start} is a 1-based row offset, {@code page} a 1-based page. */
    int offset() {
        if (has("start")) {
            return Math.max(0, i("start", 1) - 1);
        }
        return has("page") ? Math.max(0, i("page", 1) - 1) * size() : 0;
    }

    int size() {
        int t = i("total", 20);
        return t <= 0 ? 20 : t;
    }

    /** City of the request's address context, falling back to Beijing (2) as the app does. */
    String cityId() {
        return s("city_id", "2");
    }

    // ---- identity ----

    /** The logged-in user named by caller (id_type 4, id, token), or null. */
    JSONObject userOrNull() {
        if (caller.getIntValue("id_type") != 4) {
            return null;
        }
        String uid = st.tokens.get(caller.getString("token"));
        if (uid == null || !uid.equals(caller.getString("id"))) {
            return null;
        }
        return st.users.get(uid);
    }

    /**
     * The logged-in user; fails with code 0 for a caller with no session (id_type 2 or no token: log
     * in), 2 for a token the server doesn't hold (token expired, the app signs out) or 4031 (account
     * deregistered).
     */
    JSONObject user() throws Area.Fail {
        JSONObject u = userOrNull();
        if (u == null) {
            String token = caller.getString("token");
            boolean session = caller.getIntValue("id_type") == 4 && token != null && !token.isEmpty();
            throw new Area.Fail(session ? 2 : 0, "请先登录");
        }
        if (u.getIntValue("deregistered") == 1) {
            throw new Area.Fail(4031, "账号已注销");
        }
        return u;
    }

    String uid() throws Area.Fail {
        return user().getString("id");
    }

    /** Device id of a logged-out caller (id_type 2), else the deviceid field. */
    String device() {
        if (caller.getIntValue("id_type") == 2) {
            return caller.getString("id");
        }
        return s("deviceid", s("only_device"));
    }
}
