// Stands in for the app's backend (old index2.php API, the V2 API and the upsdk update service).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server: routes {@code /index2.php} (by {@code module}.{@code method}) and {@code /V2/<path>}
 * to the area classes, which work on the {@link State} loaded from the seed file.
 */
public class StandInServer {

    /** A route: returns the {@code data} object of a successful answer, or throws {@link Area.Fail}. */
    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    static volatile StandInServer current;

    final State state;
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() {
        state = State.load();
        new Accounts(this); new HomeContent(this); new Cities(this); new Addresses(this);
        new Projects(this); new Masseurs(this); new Orders(this); new Payments(this);
        new Coupons(this); new Wallet(this); new PointsMall(this); new ProductMall(this);
        new Stores(this); new Messages(this); new Share(this); new AjDevices(this);
        new CoreMisc(this); new UpdateService(this);
    }

    public StandInServer start(int port) throws IOException {
        return start(new InetSocketAddress(port));
    }

    /** Listens on one address only (tests bind the address that the app's API host resolves to). */
    public synchronized StandInServer start(InetSocketAddress address) throws IOException {
        http = HttpServer.create(address, 50);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        current = this;
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        if (current == this) {
            current = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new StandInServer().start(port);
        System.out.println("stand-in server listening on port " + port);
    }

    // ---- test hooks (they act on the running server) ----

    /** The SMS code last sent to this mobile (Core.getCode), or null. */
    public static String smsCode(String mobile) {
        synchronized (running().state) {
            return running().state.smsCodes.get(mobile);
        }
    }

    /** Settles a payment left to a provider (WeChat, Alipay, CPCN, bank card) as paid. */
    public static boolean markPaid(String orderNo) {
        State s = running().state;
        synchronized (s) {
            return Payments.settle(s, orderNo, -1);
        }
    }

    /** Sets an order's status as the back office or the masseur would (e.g. 2 on the way, 6 served; mall 2 shipped). */
    public static boolean setOrderStatus(String orderNo, int status) {
        State s = running().state;
        synchronized (s) {
            JSONObject o = s.order(orderNo);
            if (o == null) {
                return false;
            }
            o.put("order_status", status);
            return true;
        }
    }

    /** The running server's state (seeded catalogue and everything the app changed). */
    public static State state() {
        return running().state;
    }

    private static StandInServer running() {
        StandInServer s = current;
        if (s == null) {
            throw new IllegalStateException("stand-in server not started");
        }
        return s;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = Req.parse(ex);
            String path = ex.getRequestURI().getPath();
            String key;
            if (path.endsWith("/index2.php")) {
                key = r.s("module") + "." + r.s("method");
            } else if (path.startsWith("/V2/")) {
                key = path.substring(3);
            } else if (path.startsWith("/upload/")) {
                key = "/upload/";
                r.p.put("name", path.substring(8));
            } else if (routes.containsKey(path)) {
                key = path;
            } else {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            Handler h = routes.get(key);
            JSONObject body;
            if (h == null) {
                body = Area.envelope(0, "接口不存在", Area.o("code", 3, "msg", "接口不存在"));
            } else {
                try {
                    JSONObject data;
                    synchronized (state) {
                        r.bind(state);
                        data = h.handle(r);
                    }
                    if (r.rawBytes != null) {
                        send(ex, 200, r.rawType, r.rawBytes);
                        return;
                    }
                    if (r.rawBody != null) {
                        send(ex, 200, r.rawType, r.rawBody);
                        return;
                    }
                    if (data == null) {
                        data = new JSONObject();
                    }
                    String msg = data.getString("msg");
                    body = Area.envelope(1, msg == null ? "ok" : msg, data);
                } catch (Area.Fail f) {
                    JSONObject d = f.data == null ? new JSONObject() : f.data;
                    d.put("code", f.code);
                    d.put("msg", f.getMessage());
                    body = Area.envelope(0, f.getMessage(), d);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(body));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error: " + e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
