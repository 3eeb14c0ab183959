// Stand-in for the app's backend: the HTTP server on 127.0.0.1:18866 that answers every ApiService
// call the app makes, with state in memory that starts from seed.json. Tests and the start command
// run it in-process through shared(); main runs it on its own.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int PORT = 18866;
    private static BackendServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private Store store;
    private AccountApi account;
    private VideoApi video;
    private TaskApi task;
    private AppApi app;
    private final Set<String> failing = new HashSet<>();

    /** Starts the server once (daemon threads) and returns it. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer();
        }
        return shared;
    }

    private BackendServer() {
        reset();
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(this::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server == null) {
            throw new IllegalStateException("backend: port " + PORT + " stayed busy");
        }
    }

    /** Binds the port, waiting up to a minute while another process holds it. */
    private void start() {
        for (int attempt = 0; attempt < 300 && server == null; attempt++) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                s.createContext("/", this::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (BindException busy) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Back to the seed state: every account, token, claim, like and withdrawal is gone. */
    public synchronized void reset() {
        store = new Store();
        account = new AccountApi(store);
        video = new VideoApi(store);
        task = new TaskApi(store);
        app = new AppApi(store);
        failing.clear();
    }

    /** For tests: while on, a call such as "POST account/logout" fails as a server error does, until reset(). */
    public synchronized void failing(String call, boolean on) {
        if (on) {
            failing.add(call);
        } else {
            failing.remove(call);
        }
    }

    /** The last SMS code sent to this phone (the server's SMS log), or null. */
    public synchronized String smsCode(String mobile) {
        return store.smsLog.get(mobile);
    }

    /** How many TuiA reports of this type (exposure or click) arrived. */
    public synchronized int tuiaReports(String type) {
        return store.tuiaReports.getOrDefault(type, 0);
    }

    /** The reports on videos that arrived (video/reflect), oldest first: videoId, name, content, userId. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(store.reports);
    }

    public static void main(String[] args) throws InterruptedException {
        shared();
        System.out.println("backend listening on http://127.0.0.1:" + PORT + "/");
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Call c;
            synchronized (this) {
                c = new Call(store, exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), raw,
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("Authorization"),
                        exchange.getRequestHeaders().getFirst("version"));
            }
            if (path.startsWith("files/") || path.startsWith("static/") || path.startsWith("s/")) {
                asset(exchange, path);
            } else if (path.startsWith("tuia/")) {
                Object data;
                synchronized (this) {
                    data = path.equals("tuia/ad") ? app.tuiaAd(c) : path.equals("tuia/report") ? app.tuiaReport(c) : null;
                }
                send(exchange, data == null ? 404 : 200, "application/json; charset=utf-8",
                        data == null ? "{}" : gson.toJson(data));
            } else {
                reply(exchange, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "error");
        } finally {
            exchange.close();
        }
    }

    private void reply(HttpExchange exchange, Call c) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Object data;
            synchronized (this) {
                data = route(c);
            }
            envelope.addProperty("respCode", "00");
            envelope.addProperty("respMsg", c.message);
            envelope.add("data", gson.toJsonTree(data));
        } catch (Call.Refused refused) {
            envelope.addProperty("respCode", refused.code);
            envelope.addProperty("respMsg", refused.getMessage());
            status = refused.code.equals("404") ? 404 : 200;
        } catch (Exception e) {
            e.printStackTrace();
            envelope.addProperty("respCode", "500");
            envelope.addProperty("respMsg", "服务器开小差了，请稍后再试");
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope));
    }

    private Object route(Call c) throws Exception {
        if (failing.contains(c.method + " " + c.path)) {
            throw new Call.Refused("500", "服务器开小差了，请稍后再试");
        }
        switch (c.method + " " + c.path) {
            case "POST account/imie": return account.register(c);
            case "POST account/wxcode": return account.wxLogin(c);
            case "POST common/sms_code": return account.smsCode(c);
            case "POST account/login": return account.login(c);
            case "POST account/bind_mobile": return account.bindMobile(c);
            case "GET account/info": return account.info(c);
            case "POST account/save_avatar": return account.saveProfile(c, "avatar");
            case "POST account/save_name": return account.saveProfile(c, "name");
            case "POST account/save_sex": return account.saveProfile(c, "sex");
            case "POST account/save_birthday": return account.saveProfile(c, "birthday");
            case "POST account/save_wx": return account.saveWx(c);
            case "POST account/alipay_oath": return account.alipayAuth(c);
            case "POST account/save_alipay_id": return account.saveAlipay(c);
            case "POST account/logout": return account.logout(c);
            case "POST account/logout_account": return account.deleteAccount(c);
            case "POST common/feedback": return account.feedback(c);
            case "GET app/version": return app.version(c);
            case "GET app/nav": return app.nav();
            case "GET task/other_setting": return app.otherSetting();
            case "GET ad": return app.allAds();
            case "GET ad/king107": return task.king(c);
            case "GET video": return video.feed(c);
            case "GET video/relate": return video.relate(c);
            case "GET video/category": return video.categories(c);
            case "POST video/view": return video.view(c, false);
            case "POST video/view_other": return video.view(c, true);
            case "POST video/like": return video.like(c);
            case "POST video/like_other": return video.likeOther(c);
            case "POST video/collect": return video.collect(c);
            case "POST video/share": return video.share(c);
            case "POST video/reflect": return video.report(c);
            case "GET user/video": return video.userList(c, "video");
            case "GET user/like": return video.userList(c, "like");
            case "GET user/collects": return video.userList(c, "collects");
            case "POST user/delete_video": return video.delete(c);
            case "POST user/save_video": return video.save(c);
            case "POST task": return task.list(c);
            case "POST task/receive": return task.receive(c);
            case "POST task/linktask": return task.link(c);
            case "POST task/account": return task.account(c);
            case "GET task/bill_carousel": return task.ticker(c);
            case "POST task/redbag": return task.box(c);
            case "POST task/open": return task.openRedBag(c);
            case "POST task/hey": return task.feed(c);
            case "POST task/day_signin2": return task.daySign(c);
            case "POST task/newgift": return task.newGift(c);
            case "GET task/turntable": return task.turntableState(c);
            case "POST task/turntable": return task.spin(c);
            case "POST task/receive_turntable": return task.claimPrize(c);
            case "POST task/add_turntable": return task.addSpin(c);
            case "POST task/star": return task.star(c);
            case "POST task/open_push": return task.openPush(c);
            case "GET task/withdraw_setting2": return task.withdrawOptions(c);
            case "POST task/withdraw": return task.withdraw(c);
            case "GET task/withdraw": return task.records(c);
            default:
        }
        String[] parts = c.path.split("/", 3);
        if (parts.length == 3 && c.method.equals("GET")) {
            switch (parts[0] + "/" + parts[1]) {
                case "app/info": return app.page(parts[2]);
                case "video/content_nav": return app.contentNav(parts[2]);
                case "video/recommend": return video.recommend(c, parts[2]);
                case "video/s": return video.shareInfo(c, parts[2]);
                case "ad/codes": return app.adGroups(parts[2]);
                default:
            }
        }
        if (parts.length == 3 && c.method.equals("POST") && c.path.startsWith("common/upload/")) {
            return account.upload(c, parts[2]);
        }
        if (parts.length == 2 && c.method.equals("GET") && parts[0].equals("video")) {
            return video.detail(c, parts[1]);
        }
        if (parts.length == 2 && c.method.equals("GET") && parts[0].equals("ad")) {
            return app.ad(parts[1]);
        }
        throw new Call.Refused("404", "接口不存在");
    }

    /** files/ (uploads and seeded images), static/ (Lottie files, pages) and s/{id} (a shared video's page). */
    private void asset(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (this) {
            String spec = store.object("assets").has(path) ? store.object("assets").get(path).getAsString() : null;
            Store.Video shared = path.startsWith("s/") ? store.videos.get(path.substring(2)) : null;
            if (store.uploads.containsKey(path)) {
                bytes = store.uploads.get(path);
            } else if (shared != null && !shared.deleted) {
                bytes = Assets.page(shared.name, store.users.get(shared.ownerId).name + "的视频").getBytes(StandardCharsets.UTF_8);
            } else if (spec != null && path.endsWith(".html")) {
                bytes = Assets.page(spec, spec).getBytes(StandardCharsets.UTF_8);
            } else if (spec != null) {
                String[] look = spec.split(" ");
                int rgb = Integer.parseInt(look[0], 16);
                if (path.endsWith(".json")) {
                    bytes = Assets.lottie(rgb, look[1]).getBytes(StandardCharsets.UTF_8);
                } else {
                    String[] size = look[2].split("x");
                    bytes = Assets.png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), rgb, look[1]);
                }
            }
        }
        if (path.endsWith(".png")) {
            type = "image/png";
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (path.endsWith(".json")) {
            type = "application/json";
        } else if (path.endsWith(".html") || path.startsWith("s/")) {
            type = "text/html; charset=utf-8";
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
