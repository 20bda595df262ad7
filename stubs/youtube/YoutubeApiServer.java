// Stand-in for the YouTube Data API v3 on 127.0.0.1, fed from playlist.json beside this file: the
// playlist's items in pages of 5 with their tokens, each video's details, and a placeholder
// thumbnail that it serves itself. The start command and the tests start it, never the app.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads only playlistId, pageToken and id. No API key is checked, and part and maxResults, which
 * the real API reads, are ignored, so every reply has the same fields and pages of 5.
 */
public class YoutubeApiServer {
    static final String PLAYLIST = "PLEyKu1JwbU4u_b5osaEIik_yyOFXyEnYH";
    static final int PAGE_SIZE = 5;

    /** Starts the server on a free port and returns its base, which replaces https://www.googleapis.com. */
    public static String start() throws IOException {
        return start("stubs/youtube/playlist.json");
    }

    /** The same, fed from another playlist file. */
    public static String start(String playlist) throws IOException {
        final JSONArray videos;
        try {
            videos = new JSONArray(new String(Files.readAllBytes(Paths.get(playlist)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        final byte[] thumbnail = Files.readAllBytes(Paths.get("stubs/youtube/thumbnail.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if (path.equals("/thumbnail.png")) {
                    send(exchange, 200, "image/png", thumbnail);
                } else if (path.equals("/youtube/v3/playlistItems") && PLAYLIST.equals(query.get("playlistId"))) {
                    String token = query.get("pageToken");
                    // Page tokens here are p followed by a start index, such as p5, whereas the
                    // real API's tokens are opaque strings.
                    int from = token == null ? 0 : token.matches("p\\d+") ? Integer.parseInt(token.substring(1)) : -1;
                    if (from < 0 || from >= videos.length()) {
                        error(exchange, 400, "Invalid page token: " + token);
                        return;
                    }
                    JSONArray items = new JSONArray();
                    for (int i = from; i < Math.min(from + PAGE_SIZE, videos.length()); i++) {
                        JSONObject video = videos.getJSONObject(i);
                        items.put(new JSONObject().put("snippet", new JSONObject()
                                .put("title", video.getString("title"))
                                .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id")))
                                .put("thumbnails", new JSONObject().put("default", new JSONObject().put("url", base + "/thumbnail.png")))));
                    }
                    JSONObject reply = new JSONObject().put("kind", "youtube#playlistItemListResponse")
                            .put("pageInfo", new JSONObject().put("totalResults", videos.length()).put("resultsPerPage", PAGE_SIZE))
                            .put("items", items);
                    if (from + PAGE_SIZE < videos.length()) {
                        reply.put("nextPageToken", "p" + (from + PAGE_SIZE));
                    }
                    json(exchange, 200, reply);
                } else if (path.equals("/youtube/v3/videos")) {
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject video = videos.getJSONObject(i);
                        if (video.getString("id").equals(query.get("id"))) {
                            json(exchange, 200, new JSONObject().put("kind", "youtube#videoListResponse").put("items", new JSONArray().put(new JSONObject()
                                    .put("id", video.getString("id"))
                                    .put("contentDetails", new JSONObject().put("duration", video.getString("duration")))
                                    .put("statistics", new JSONObject().put("viewCount", video.getString("views"))
                                            .put("likeCount", video.getString("likes")).put("dislikeCount", video.getString("dislikes"))))));
                            return;
                        }
                    }
                    // An unknown video id gets 404 here, while the real videos endpoint answers
                    // 200 with an empty items list.
                    error(exchange, 404, "Video not found: " + query.get("id"));
                } else {
                    error(exchange, 404, "Not found: " + exchange.getRequestURI());
                }
            } catch (JSONException e) {
                error(exchange, 500, e.toString());
            }
        });
        server.start();
        return base;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        try {
            json(exchange, code, new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void json(HttpExchange exchange, int code, JSONObject reply) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
