// Replacement for the app's backend (/epic), which can't be had here: auth, getlist, genre and
// counter over the data file epic-data.json, on this machine's loopback. Run: EpicServer <port>.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EpicServer {
    public static final int PAGE_SIZE = 5;
    private final JsonObject data;
    private final Set<String> sids = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private String base;

    public EpicServer(JsonObject data) {
        this.data = data;
    }

    /** The data file shipped beside this class. */
    public static JsonObject loadData() {
        return JsonParser.parseReader(new InputStreamReader(
                EpicServer.class.getResourceAsStream("epic-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Serves on 127.0.0.1 at the port (0 for a free one) and returns the port taken. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/epic/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port + "/epic";
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new EpicServer(loadData()).start(Integer.parseInt(args[0]));
        System.out.println("epic backend on http://127.0.0.1:" + port + "/epic");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/epic".length());
        JsonObject answer;
        synchronized (this) {
            switch (path) {
                case "/auth": answer = auth(query); break;
                case "/getlist": answer = getList(query); break;
                case "/genre": answer = genre(query); break;
                case "/counter": answer = counter(query); break;
                default: answer = null;
            }
        }
        byte[] body = answer == null ? new byte[0]
                : new Gson().toJson(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject result(int result, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = result(0, "");
        answer.add("data", payload);
        return answer;
    }

    private JsonObject auth(Map<String, String> query) {
        if (isEmpty(query.get("tid")) || isEmpty(query.get("sig"))) {
            return result(1, "tid and sig are required");
        }
        JsonObject login = data.getAsJsonObject("login").deepCopy();
        String sid = UUID.randomUUID().toString();
        sids.add(sid);
        login.addProperty("sid", sid);
        return ok(login);
    }

    private JsonObject getList(Map<String, String> query) {
        if (!sids.contains(query.get("sid"))) {
            return result(-2, "session expired");
        }
        String action = String.valueOf(query.get("action"));
        String category = query.get("category_id");
        String q = query.getOrDefault("q", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            boolean inGenre = has(item, "genre_ids", q);
            boolean inTag = has(item, "tag_ids", q);
            boolean match;
            switch (action) {
                case "collection": case "bygenre": case "category": match = inGenre; break;
                case "bytag": match = inTag; break;
                case "byhot": case "bynew": match = inGenre || inTag; break;
                default: return result(1, "unknown action " + action);
            }
            if (match && item.get("category_id").getAsString().equals(category)) {
                found.add(item);
            }
        }
        if (action.equals("byhot")) {
            found.sort(Comparator.comparingInt((JsonObject item) -> item.get("liked").getAsInt()).reversed());
        } else if (action.equals("bynew")) {
            found.sort(Comparator.comparing((JsonObject item) -> item.get("created").getAsString()).reversed());
        }
        int from = Math.max(0, parseInt(query.get("index"))) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            page.add(found.get(i));
        }
        return ok(page);
    }

    private JsonObject genre(Map<String, String> query) {
        if (!sids.contains(query.get("sid"))) {
            return result(-2, "session expired");
        }
        String action = String.valueOf(query.get("action"));
        boolean tags = action.equals("bytag");
        if (!tags && !action.equals("category") && !action.equals("bygenre")) {
            return result(1, "unknown action " + action);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(tags ? "tags" : "genres")) {
            JsonObject genre = element.getAsJsonObject();
            if (genre.get("category_id").getAsString().equals(query.get("category_id"))) {
                JsonObject copy = genre.deepCopy();
                copy.addProperty("type", tags ? "bytag" : "bygenre");
                list.add(copy);
            }
        }
        return ok(list);
    }

    private JsonObject counter(Map<String, String> query) {
        String id = query.get("id");
        if (!"liked".equals(query.get("action"))) {
            return result(1, "unknown action " + query.get("action"));
        }
        for (JsonElement element : data.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("ext_key").getAsString().equals(id) || item.get("id").getAsString().equals(id)) {
                item.addProperty("liked", item.get("liked").getAsInt() + 1);
                return result(0, "");
            }
        }
        return result(1, "unknown item " + id);
    }

    /** q "0" (or none) matches every item. */
    private static boolean has(JsonObject item, String key, String q) {
        return q.equals("0") || item.getAsJsonArray(key).contains(new JsonPrimitive(q));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
