// Stand-in for the Facebook Graph API and its sign-in page, which no machine here reaches.
// It loads the registered apps, the users, pages and places and the signed-in user ("me") from
// graph.json beside it, keeps the tokens, granted permissions, posts, likes and photos that
// requests make, and answers
// the requests that facebook.java builds on a loopback port that its starter chooses (0: any).
// The token comes as access_token in the query or in a POST body. Errors are HTTP 400 with the
// Graph error body; a path it does not serve is a plain-text 404.
package graphstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GraphServer implements HttpHandler {
    public static final String NO_TOKEN = "An active access token must be used to query information about the current user.";
    private static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList("id", "name", "first_name", "last_name", "gender", "locale", "username", "link"));
    private final HttpServer server;
    private final JSONObject data;
    private final String me;
    private final Set<String> users = new HashSet<String>();
    /** Every object by id: users, pages and places from graph.json, then what requests make. */
    public final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
    /** Token to the app it was given to. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** App id to the permissions the user granted it. */
    private final Map<String, Set<String>> grants = new HashMap<String, Set<String>>();
    /** Each feed's posts, newest first. */
    private final Map<String, List<JSONObject>> feeds = new HashMap<String, List<JSONObject>>();
    /** Each uploaded photo's bytes by its id; its caption is in objects. */
    public final Map<String, byte[]> photos = new HashMap<String, byte[]>();
    /** File parts received by photo uploads. */
    public int fileParts;
    private int next = 1;

    static class GraphError extends Exception {
        GraphError(String message) {
            super(message);
        }
    }

    public GraphServer(int port) throws Exception {
        try (InputStream in = GraphServer.class.getResourceAsStream("graph.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        me = data.getString("me");
        for (String kind : new String[] {"users", "pages", "places"}) {
            JSONArray a = data.getJSONArray(kind);
            for (int i = 0; i < a.length(); i++) {
                objects.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
                if (kind.equals("users")) users.add(a.getJSONObject(i).getString("id"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        int status;
        String text;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, String> q = new HashMap<String, String>();
            parse(x.getRequestURI().getRawQuery(), q);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) parse(new String(body, StandardCharsets.UTF_8), q);
            synchronized (this) {
                text = answer(x, q, body);
            }
            status = x.getResponseHeaders().containsKey("Location") ? 302 : text == null ? 404 : 200;
            if (text == null) text = "Not Found";
        } catch (GraphError e) {
            status = 400;
            // The error body carries only message and type, unlike the Graph API's, which also
            // carries fields such as code and fbtrace_id.
            text = "{\"error\":{\"message\":" + JSONObject.quote(e.getMessage()) + ",\"type\":\"OAuthException\"}}";
        } catch (Exception e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private String answer(HttpExchange x, Map<String, String> q, byte[] body) throws Exception {
        String method = x.getRequestMethod();
        String path = x.getRequestURI().getPath().substring(1);
        if (path.equals("oauth/authorize")) return authorize(x, q);
        if (path.equals("connect/login_success.html")) return "Success";
        String app = tokens.get(q.get("access_token"));
        String[] p = path.split("/");
        if (p[0].equals("me")) {
            if (app == null) throw new GraphError(NO_TOKEN);
            p[0] = me;
        }
        String route = method + " " + (p[0].equals("search") ? "search" : p.length == 1 ? "{id}" : "{id}/" + p[1] + (p.length > 2 ? "/{name}" : ""));
        if (route.equals("GET {id}") && objects.containsKey(p[0])) return fields(p[0], q.get("fields"), app != null);
        if (app == null) throw new GraphError(NO_TOKEN);
        switch (route) {
            case "GET {id}":
                throw new GraphError("(#803) Some of the aliases you requested do not exist: " + p[0]);
            case "GET {id}/permissions": {
                JSONObject granted = new JSONObject();
                for (String name : grants.get(app)) granted.put(name, 1);
                return new JSONObject().put("data", new JSONArray().put(granted)).toString();
            }
            case "DELETE {id}/permissions":
                grants.remove(app);
                tokens.values().removeIf(app::equals);
                return "{\"success\":true}";
            case "DELETE {id}/permissions/{name}":
                if (!grants.get(app).remove(p[2])) throw new GraphError("(#200) Permission '" + p[2] + "' was not granted to this app");
                return "{\"success\":true}";
            case "GET search":
                return search(q);
            case "GET {id}/feed":
                return new JSONObject().put("data", new JSONArray(feed(p[0]))).toString();
            case "POST {id}/feed":
                return new JSONObject().put("id", post(p[0], q.get("message"), q.get("link"), null).get("id")).toString();
            case "POST {id}/likes":
            case "DELETE {id}/likes": {
                JSONArray likes = existingPost(p[0]).getJSONObject("likes").getJSONArray("data");
                for (int i = likes.length() - 1; i >= 0; i--) {
                    if (likes.getJSONObject(i).getString("id").equals(me)) likes.remove(i);
                }
                if (method.equals("POST")) likes.put(new JSONObject().put("id", me).put("name", objects.get(me).get("name")));
                return "true";
            }
            case "DELETE {id}": {
                JSONObject post = existingPost(p[0]);
                feed(p[0].substring(0, p[0].lastIndexOf('_'))).remove(post);
                objects.remove(p[0]);
                return "{\"success\":true}";
            }
            case "POST {id}/photos":
                return photo(p[0], x.getRequestHeaders().getFirst("Content-Type"), q.get("caption"), body);
            default:
                return null;
        }
    }

    /** Signs in graph.json's user, grants installed plus each scope, and redirects with a new token. */
    private String authorize(HttpExchange x, Map<String, String> q) throws Exception {
        // Only client_id is checked, and the redirect follows at once with no sign-in page or
        // consent step, unlike Facebook's OAuth dialog, which has the user sign in and approve
        // before redirecting.
        String app = q.get("client_id");
        JSONArray apps = data.getJSONArray("apps");
        boolean known = false;
        for (int i = 0; i < apps.length(); i++) known |= apps.getJSONObject(i).getString("id").equals(app);
        if (!known) throw new GraphError("Error validating application. Invalid application ID.");
        String token = "EAAB" + UUID.randomUUID().toString().replace("-", "");
        // Tokens here never expire and are dropped only by deleting the app's permissions, unlike
        // Graph API user access tokens, which have a limited lifetime.
        tokens.put(token, app);
        Set<String> granted = grants.computeIfAbsent(app, k -> new LinkedHashSet<String>());
        granted.add("installed");
        for (String scope : q.getOrDefault("scope", "").split(",")) {
            if (!scope.isEmpty()) granted.add(scope);
        }
        x.getResponseHeaders().add("Location", q.get("redirect_uri") + "#access_token=" + token + "&expires_in=0");
        return "";
    }

    /** The object, or only the fields asked for; without a token only the public fields of a user. */
    private String fields(String id, String fields, boolean token) throws JSONException {
        JSONObject o = objects.get(id), r = new JSONObject();
        Set<String> asked = fields == null ? null : new HashSet<String>(Arrays.asList(fields.split(",")));
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String key = it.next();
            if ((asked == null || asked.contains(key)) && (token || !users.contains(id) || PUBLIC.contains(key))) r.put(key, o.get(key));
        }
        return r.toString();
    }

    private List<JSONObject> feed(String owner) {
        return feeds.computeIfAbsent(owner, k -> new ArrayList<JSONObject>());
    }

    private JSONObject existingPost(String id) throws GraphError {
        JSONObject post = objects.get(id);
        if (post == null || !post.has("likes")) throw new GraphError("Object with ID '" + id + "' does not exist");
        return post;
    }

    /** A new post by the signed-in user on the owner's feed. */
    private JSONObject post(String owner, String message, String link, String type) throws Exception {
        if (!objects.containsKey(owner)) throw new GraphError("Object with ID '" + owner + "' does not exist");
        if (link != null && link.isEmpty()) link = null;
        JSONObject user = objects.get(me);
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
        JSONObject post = new JSONObject().put("id", owner + "_" + next++)
                .put("from", new JSONObject().put("id", me).put("name", user.get("name")).putOpt("category", user.opt("category")))
                .putOpt("message", message).putOpt("link", link).put("type", type != null ? type : link != null ? "link" : "status")
                .put("created_time", now).put("updated_time", now).put("likes", new JSONObject().put("data", new JSONArray()));
        objects.put(post.getString("id"), post);
        feed(owner).add(0, post);
        return post;
    }

    /** Places by name and, given center and distance in metres, by distance; users and pages by name. */
    private String search(Map<String, String> q) throws Exception {
        String type = q.getOrDefault("type", ""), text = q.getOrDefault("q", "").toLowerCase(), center = q.get("center");
        boolean places = type.equals("place") || type.equals("location");
        String kind = places ? "places" : type.equals("user") ? "users" : type.equals("page") ? "pages" : null;
        if (kind == null) throw new GraphError("(#100) Unsupported type: " + type);
        JSONArray all = data.getJSONArray(kind), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            boolean named = type.equals("location") || o.getString("name").toLowerCase().contains(text);
            boolean near = !places || center == null || !q.containsKey("distance") || metres(center, o) <= Double.parseDouble(q.get("distance"));
            if (named && near) found.put(o);
        }
        return new JSONObject().put("data", found).toString();
    }

    private static double metres(String center, JSONObject place) throws JSONException {
        String[] c = center.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(c[0])), lat2 = Math.toRadians(place.getDouble("latitude"));
        double dLon = Math.toRadians(place.getDouble("longitude") - Double.parseDouble(c[1]));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Counts the file parts of a multipart/form-data body, keeps the first as a photo with its caption, and posts it. */
    private String photo(String owner, String type, String caption, byte[] body) throws Exception {
        byte[] file = null;
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
                fileParts++;
                // Any file part is taken whatever its field name, and its bytes are not checked to
                // be an image, unlike the Graph API, which expects the uploaded picture in a part
                // named source.
                if (file == null) file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (file == null) throw new GraphError("(#324) Requires upload file");
        String postId = post(owner, caption, null, "photo").getString("id"), id = String.valueOf(next++);
        objects.put(id, new JSONObject().put("id", id).put("caption", caption).put("post_id", postId));
        photos.put(id, file);
        return new JSONObject().put("id", id).put("post_id", postId).toString();
    }
}
