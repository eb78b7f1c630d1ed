// Stand-in for the IPTV panel server (an Xtream-style panel) that the app signs in to and loads
// its catalogue, guide and streams from. A small HTTP server of the project's own: each answer is
// computed from the request and the data files in stubs/panel/data (accounts, categories,
// streams, series, an XMLTV guide template, one tiny media clip). Accounts registered with
// addAccount live in memory only. The app names it http://panel.streaming.example:30003; the
// JVM's -Djdk.net.hosts.file=stubs/hosts points that name at this machine.
package panel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PanelServer {
    public static final int DEFAULT_PORT = 30003;
    private static final String JSON = "application/json; charset=UTF-8";
    private static final DateTimeFormatter TIME_NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    /** One account (line) of the panel; times in seconds. */
    private static final class Account {
        String password, status, isTrial;
        long expDate, createdAt;
        int maxConnections;

        /** The checks a panel applies before it serves anything: status Active and not expired. */
        boolean inForce() {
            return "Active".equals(status) && expDate > System.currentTimeMillis() / 1000;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final JsonObject server;
    private final JsonArray liveCategories, vodCategories, seriesCategories, liveStreams, vodStreams, series;
    private final JsonObject seriesInfo;
    private final Guide guide;
    private final byte[] clip;
    private final HttpServer http;
    private final ExecutorService executor;

    private PanelServer(File data, int port) throws Exception {
        server = read(data, "server.json");
        for (JsonElement e : read(data, "accounts.json").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            put(a.get("username").getAsString(), a.get("password").getAsString(), a.get("status").getAsString(),
                    a.get("exp_date").getAsLong(), a.get("created_at").getAsLong(), a.get("is_trial").getAsString(),
                    a.get("max_connections").getAsInt());
        }
        liveCategories = items(data, "live_categories.json");
        vodCategories = items(data, "vod_categories.json");
        seriesCategories = items(data, "series_categories.json");
        liveStreams = items(data, "live_streams.json");
        vodStreams = items(data, "vod_streams.json");
        series = items(data, "series.json");
        seriesInfo = read(data, "series_info.json");
        guide = new Guide(new File(data, "guide.xml"));
        clip = Files.readAllBytes(new File(data, "clip.ts").toPath());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /**
     * Starts the stand-in on the loopback interface (port 0 picks a free one). Data comes from the
     * folder named by the system property panel.data, else stubs/panel/data under the working
     * directory.
     */
    public static PanelServer start(int port) throws IOException {
        File data = new File(System.getProperty("panel.data", "stubs/panel/data"));
        PanelServer p;
        try {
            p = new PanelServer(data, port);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("panel stand-in: cannot read " + data.getAbsolutePath(), e);
        }
        p.http.start();
        return p;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The port it listens on. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The stand-in's own registration call: adds (or replaces) an account, held in memory only.
     * status is a panel status such as "Active", "Disabled", "Banned"; expDateSeconds is the
     * expiry in seconds since the epoch.
     */
    public void addAccount(String username, String password, String status, long expDateSeconds) {
        put(username, password, status, expDateSeconds, System.currentTimeMillis() / 1000, "0", 1);
    }

    public static void main(String[] args) throws Exception {
        PanelServer p = start(DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(p::stop));
        System.out.println("panel stand-in listening on port " + p.getPort());
        new CountDownLatch(1).await();
    }

    private void put(String user, String pass, String status, long exp, long created, String trial, int maxCons) {
        Account a = new Account();
        a.password = pass;
        a.status = status;
        a.expDate = exp;
        a.createdAt = created;
        a.isTrial = trial;
        a.maxConnections = maxCons;
        accounts.put(user, a);
    }

    private static JsonObject read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray items(File dir, String name) throws IOException {
        return read(dir, name).getAsJsonArray("items");
    }

    /** The account for these credentials, or null when the user is unknown or the password wrong. */
    private Account account(String user, String pass) {
        Account a = user == null ? null : accounts.get(user);
        return a != null && a.password.equals(pass) ? a : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String[] p = path.split("/");
            if (path.equals("/player_api.php")) {
                playerApi(ex, q);
            } else if (path.equals("/xmltv.php")) {
                Account a = account(q.get("username"), q.get("password"));
                if (a == null || !a.inForce()) send(ex, 403, "text/plain", "forbidden");
                else send(ex, 200, "application/xml; charset=UTF-8", guide.xmltv(now()));
            } else if (p.length == 5 && (p[1].equals("live") || p[1].equals("movie") || p[1].equals("series"))) {
                media(ex, p[1], p[2], p[3], p[4]);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        Account a = account(q.get("username"), q.get("password"));
        String action = q.get("action");
        JsonElement out;
        if (a == null || (action != null && !a.inForce())) {
            // A panel's refusal: auth 0 and nothing else, for wrong credentials and, on a
            // catalogue call, for an account that is not in force.
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            JsonObject o = new JsonObject();
            o.add("user_info", userInfo);
            out = o;
        } else if (action == null) {
            JsonObject o = new JsonObject();
            o.add("user_info", userInfo(q.get("username"), a));
            o.add("server_info", serverInfo());
            out = o;
        } else {
            switch (action) {
                case "get_live_categories": out = liveCategories; break;
                case "get_vod_categories": out = vodCategories; break;
                case "get_series_categories": out = seriesCategories; break;
                case "get_live_streams": out = streams(liveStreams, "live", q.get("category_id")); break;
                case "get_vod_streams": out = streams(vodStreams, "movie", q.get("category_id")); break;
                case "get_series": out = streams(series, "series", q.get("category_id")); break;
                case "get_short_epg": out = shortEpg(q.get("stream_id"), q.get("limit")); break;
                case "get_series_info": out = seriesInfo(q.get("series_id")); break;
                default: out = new JsonArray(); break;
            }
        }
        send(ex, 200, JSON, gson.toJson(out));
    }

    private JsonObject userInfo(String username, Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", a.password);
        u.addProperty("message", server.get("message").getAsString());
        u.addProperty("auth", 1);
        u.addProperty("status", a.status);
        u.addProperty("exp_date", String.valueOf(a.expDate));
        u.addProperty("is_trial", a.isTrial);
        // Always "0" here, and media() never counts streams against max_connections, so any number
        // of players can stream on one account. A panel counts open connections and refuses any
        // beyond max_connections.
        u.addProperty("active_cons", "0");
        u.addProperty("created_at", String.valueOf(a.createdAt));
        u.addProperty("max_connections", String.valueOf(a.maxConnections));
        u.add("allowed_output_formats", server.get("allowed_output_formats"));
        return u;
    }

    private JsonObject serverInfo() {
        long now = now();
        JsonObject s = new JsonObject();
        s.addProperty("url", server.get("url").getAsString());
        s.addProperty("port", String.valueOf(getPort()));
        s.addProperty("https_port", server.get("https_port").getAsString());
        s.addProperty("server_protocol", server.get("server_protocol").getAsString());
        s.addProperty("rtmp_port", server.get("rtmp_port").getAsString());
        s.addProperty("timezone", server.get("timezone").getAsString());
        s.addProperty("timestamp_now", now);
        s.addProperty("time_now", TIME_NOW.format(Instant.ofEpochSecond(now)));
        return s;
    }

    /** A stream list as a panel gives it: numbered in order, of one category when asked. */
    private JsonArray streams(JsonArray items, String type, String categoryId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (categoryId != null && !categoryId.equals(o.get("category_id").getAsString())) continue;
            JsonObject s = new JsonObject();
            s.addProperty("num", out.size() + 1);
            s.addProperty("name", o.remove("name").getAsString());
            s.addProperty("stream_type", type);
            // Series are known by their series_id alone.
            if (o.has("stream_id")) s.add("stream_id", o.remove("stream_id"));
            if (!type.equals("series")) {
                // These are fixed here: empty for every stream, and tv_archive 0 for every live
                // channel. A panel fills them per stream. A data item that carries one of these
                // fields still overrides it, because its own fields are added after and replace
                // these.
                s.addProperty("stream_icon", "");
                s.addProperty("custom_sid", "");
                s.addProperty("direct_source", "");
            }
            if (type.equals("live")) {
                s.addProperty("tv_archive", 0);
                s.addProperty("tv_archive_duration", 0);
            }
            // Every movie claims an mp4 container, and media() accepts only .mp4 for movies and
            // episodes, whatever the file behind them would be on a panel.
            if (type.equals("movie")) s.addProperty("container_extension", "mp4");
            for (Map.Entry<String, JsonElement> f : o.entrySet()) s.add(f.getKey(), f.getValue());
            out.add(s);
        }
        return out;
    }

    private JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject shortEpg(String streamId, String limit) {
        JsonObject stream = streamId == null ? null : find(liveStreams, "stream_id", streamId);
        String channel = stream == null ? null : stream.get("epg_channel_id").getAsString();
        JsonObject o = new JsonObject();
        o.add("epg_listings", guide.shortEpg(channel, now(), limit == null ? 4 : Integer.parseInt(limit)));
        return o;
    }

    /** seasons, info and episodes keyed by season number; each episode gets its season and number. */
    private JsonObject seriesInfo(String seriesId) {
        JsonObject o = new JsonObject();
        JsonObject data = seriesId == null || !seriesInfo.has(seriesId) ? null : seriesInfo.getAsJsonObject(seriesId);
        JsonObject episodes = new JsonObject();
        JsonArray seasons = new JsonArray();
        if (data != null) {
            for (Map.Entry<String, JsonElement> season : data.getAsJsonObject("episodes").entrySet()) {
                JsonArray list = new JsonArray();
                for (JsonElement e : season.getValue().getAsJsonArray()) {
                    JsonObject ep = e.getAsJsonObject().deepCopy();
                    ep.addProperty("episode_num", list.size() + 1);
                    ep.addProperty("season", Integer.parseInt(season.getKey()));
                    ep.addProperty("container_extension", "mp4");
                    ep.addProperty("custom_sid", "");
                    ep.addProperty("direct_source", "");
                    list.add(ep);
                }
                episodes.add(season.getKey(), list);
            }
            for (JsonElement e : data.getAsJsonArray("seasons")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                JsonElement eps = episodes.get(s.get("season_number").getAsString());
                s.addProperty("episode_count", eps == null ? 0 : eps.getAsJsonArray().size());
                seasons.add(s);
            }
        }
        o.add("seasons", seasons);
        JsonObject info = seriesId == null ? null : find(series, "series_id", seriesId);
        o.add("info", info == null ? new JsonObject() : info);
        o.add("episodes", episodes);
        return o;
    }

    /** The clip, for a known id with the extension the panel serves it under and right credentials. */
    private void media(HttpExchange ex, String type, String user, String pass, String file) throws IOException {
        Account a = account(user, pass);
        if (a == null || !a.inForce()) {
            send(ex, 403, "text/plain", "forbidden");
            return;
        }
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1);
        boolean known;
        if (type.equals("live")) {
            known = ext.equals("ts") && find(liveStreams, "stream_id", id) != null;
        } else if (type.equals("movie")) {
            known = ext.equals("mp4") && find(vodStreams, "stream_id", id) != null;
        } else {
            known = ext.equals("mp4") && episodeExists(id);
        }
        if (!known) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        // Every known live, movie or episode id gets the same clip bytes and this same content
        // type, even when requested as .mp4. A panel streams each item's own media.
        ex.getResponseHeaders().set("Content-Type", "video/mp2t");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, clip.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(clip);
        }
    }

    private boolean episodeExists(String id) {
        for (Map.Entry<String, JsonElement> s : seriesInfo.entrySet()) {
            if (!s.getValue().isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> season : s.getValue().getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                if (find(season.getValue().getAsJsonArray(), "id", id) != null) return true;
            }
        }
        return false;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
