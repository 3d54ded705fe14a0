/*
 * Stand-in for the market server, which can't be had. A small in-process HTTP server on
 * 127.0.0.1 that computes every reply from in-memory state seeded from market-seed.json. One per classloader.
 */
package com.hs.kht.server;

import com.hs.kht.server.MarketState.Code;
import com.hs.kht.server.MarketState.Merchant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class MarketServer {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklE"
            + "QVR42mM48ewkSYhhVMOohuGrAQByqncfwZt6yAAAAABJRU5ErkJggg==");
    private static final byte[] APK = "stand-in apk placeholder".getBytes(StandardCharsets.UTF_8);
    private static final String JSON = "application/json; charset=utf-8";
    private static MarketServer running;

    private record Reply(int code, String type, byte[] body) {
        static Reply text(String type, String body) { return new Reply(200, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private final Object lock = new Object();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private final String seed;
    private final MarketApi api;
    private MarketState st;

    private MarketServer() throws IOException {
        try (InputStream in = MarketServer.class.getResourceAsStream("/market-seed.json")) {
            if (in == null) throw new IOException("market-seed.json not on the classpath");
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "market-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        root = "http://127.0.0.1:" + port();
        api = new MarketApi(root, port());
        reset();
        http.start();
    }

    /** Starts the server once; later calls return the running one. Sets the kht.* system properties. */
    public static synchronized MarketServer start() {
        if (running == null) {
            try {
                running = new MarketServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("kht.base_host", running.baseHost());
            System.setProperty("kht.upg_json_url", running.upgJsonUrl());
            System.setProperty("kht.report_png_host", running.reportPngHost());
            System.setProperty("kht.card_bin_url", running.cardBinUrl());
        }
        return running;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseHost() { return root + "/clientapp/"; }

    public String upgJsonUrl() { return root + "/upg/hs_upg.json"; }

    public String reportPngHost() { return root + "/marketapp/down_report_file/"; }

    public String cardBinUrl() { return root + "/cardbin"; }

    /** Re-seeds all state from the data file, as at start ("today" is the current date). */
    public void reset() {
        synchronized (lock) {
            try {
                st = new MarketState(new JSONObject(seed), LocalDate.now());
            } catch (Exception e) {
                throw new IllegalStateException("bad market-seed.json", e);
            }
            api.st = st;
        }
    }

    /** The last verification code issued for (market, card), or null. */
    public String lastCode(String market, String card) {
        synchronized (lock) {
            Code c = st.codes.get(market + "/" + card);
            return c == null ? null : c.code;
        }
    }

    public List<JSONObject> feedback() {
        synchronized (lock) {
            return new ArrayList<>(st.feedback);
        }
    }

    public List<JSONObject> certificates() {
        synchronized (lock) {
            return new ArrayList<>(st.certificates);
        }
    }

    /** What /upg/hs_upg.json serves from now on. */
    public void setUpdateVersion(int versionCode, String versionName) {
        synchronized (lock) {
            st.versionCode = versionCode;
            st.versionName = versionName;
        }
    }

    public void stop() {
        synchronized (MarketServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Reply reply;
            try {
                String path = ex.getRequestURI().getPath();
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                if (ex.getRequestMethod().equals("POST")) {
                    form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                synchronized (lock) {
                    reply = route(ex.getRequestMethod(), path, form);
                }
            } catch (Exception e) {
                reply = Reply.text(JSON, "{\"status\":\"-99\",\"msg\":\"服务器内部错误\"}");
            }
            reply = reply != null ? reply : new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length);
            ex.getResponseBody().write(reply.body());
        }
    }

    /** Form or query fields by name; a repeated field keeps its last value. */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> out = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private Reply route(String method, String path, Map<String, String> form) throws Exception {
        if (method.equals("POST") && path.startsWith("/clientapp/api/")) {
            JSONObject json = api.call(path.substring("/clientapp/api/".length()), form);
            return json == null ? null : Reply.text(JSON, json.toString());
        }
        if (!method.equals("GET")) return null;
        String report = path.replaceFirst("^/marketapp/down_report_file/", "");
        Merchant m = st.merchants.get(form.getOrDefault("subMerId", ""));
        if (path.equals("/upg/hs_upg.json")) {
            return Reply.text(JSON, new JSONObject().put("versionCode", st.versionCode).put("versionName", st.versionName)
                    .put("apkUrl", root + "/upg/kht.apk").put("updateInfo", st.updateInfo).toString());
        }
        if (path.equals("/upg/kht.apk")) return new Reply(200, "application/vnd.android.package-archive", APK);
        if (!report.equals(path)) { // a report image
            return st.reports.stream().anyMatch(r -> r.name().equals(report)) ? new Reply(200, "image/png", PNG) : null;
        }
        if (path.equals("/verify") && m != null) {
            m.status = "3".equals(m.status) ? "1" : m.status;
            return Reply.text("text/html; charset=utf-8", "<html><body><h1>认证成功</h1><p>" + m.id + "</p></body></html>");
        }
        if (path.equals("/cardbin")) return Reply.text(JSON, cardBin(form.getOrDefault("cardNo", "")).toString());
        return null;
    }

    /** Longest BIN of the table that starts a 16-19 digit card number. */
    private JSONObject cardBin(String cardNo) throws Exception {
        String[] best = null;
        for (String[] bin : st.bins) {
            if (cardNo.matches("\\d{16,19}") && cardNo.startsWith(bin[0])
                    && (best == null || bin[0].length() > best[0].length())) {
                best = bin;
            }
        }
        return best == null ? new JSONObject().put("validated", false) : new JSONObject().put("validated", true)
                .put("bank_code", best[1]).put("bank_name", MarketState.row(st.heads, best[1])[1]);
    }
}
