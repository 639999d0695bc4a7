// Stand-in for the AajaChat API server: answers every path the app calls from stubs/server/data.json
// (read from the project root), keeping codes, accounts and profiles in memory. Every reply is
// {"code","msg","data","next_page"}.
// Alone, from the project root: java -cp <android-all jar> stubs/server/AajaServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AajaServer {

    private static final int PAGE_SIZE = 10;

    private final JSONObject data;
    private final JSONArray groups;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();

    public static AajaServer start(int port) throws IOException {
        try {
            return new AajaServer(port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("AajaServer listening on port " + port);
    }

    private AajaServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(read(new FileInputStream("stubs/server/data.json")), "UTF-8"));
        groups = data.getJSONArray("groups");
        // Each group gets the GroupBean fields its entry leaves out: no cover, and its invite link.
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            String link = data.getString("invite_base") + group.remove("invite");
            group.put("thumbnail", "").put("chat_link_1", link).put("chat_link_2", link).put("chat_link_3", link);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, "Server error: " + e, null, 0);
            }
        });
        http.start();
    }

    private void handle(HttpExchange exchange) throws Exception {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/v1/user/sendverifycode": {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(p.get("phone"), code);
                reply(exchange, 0, "ok", new JSONObject().put("verify_code", code), 0);
                return;
            }
            case "/v1/user/login": {
                String phone = p.get("phone");
                if (phone == null || !codes.containsKey(phone) || !codes.get(phone).equals(p.get("verify_code"))) {
                    reply(exchange, 1, "Wrong verification code", null, 0);
                    return;
                }
                codes.remove(phone);
                JSONObject user = users.get(phone);
                boolean isNew = user == null;
                if (isNew) {
                    user = new JSONObject().put("app_uid", users.size() + 1)
                            .put("user_id", 10001 + users.size()).put("phone", phone);
                    users.put(phone, user);
                }
                reply(exchange, 0, "ok", new JSONObject(user.toString()).put("is_new_user", isNew ? 1 : 0), 0);
                return;
            }
            case "/v1/user/modifyuserinfo": {
                JSONObject user = users.get(p.get("phone"));
                if (user == null) {
                    reply(exchange, 2, "Unknown user, please log in again", null, 0);
                    return;
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    String key = e.getKey();
                    if (!key.matches("avatar|app_uid|user_id|phone")) {
                        user.put(key, key.matches("gender|age") ? (Object) Integer.parseInt(e.getValue()) : e.getValue());
                    }
                }
                reply(exchange, 0, "ok", user, 0);
                return;
            }
            case "/gateway/v1/ucenter/getDmpId":
                reply(exchange, 0, "ok", UUID.nameUUIDFromBytes(p.get("utdid").getBytes("UTF-8")).toString(), 0);
                return;
            case "/v1/chat/getcategorylist": {
                JSONArray all = data.getJSONArray("categories");
                JSONArray top = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getBoolean("top")) {
                        top.put(all.get(i));
                    }
                }
                reply(exchange, 0, "ok", new JSONObject().put("top", top).put("all", all), 0);
                return;
            }
            case "/v1/chat/getcategorychat": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < groups.length(); i++) {
                    if (groups.getJSONObject(i).getString("cat").equals(p.get("category"))) {
                        list.put(groups.get(i));
                    }
                }
                page(exchange, list, p);
                return;
            }
            case "/v1/chat/gethomechat":
                page(exchange, groups, p);
                return;
            case "/v1/search/hitstat": {
                String word = String.valueOf(p.get("word")).toLowerCase();
                JSONArray search = new JSONArray();
                JSONArray recommend = new JSONArray();
                for (int i = 0; i < groups.length(); i++) {
                    if (groups.getJSONObject(i).getString("chat_name").toLowerCase().contains(word)) {
                        search.put(groups.get(i));
                    } else if (recommend.length() < PAGE_SIZE) {
                        recommend.put(groups.get(i));
                    }
                }
                reply(exchange, 0, "ok", new JSONObject().put("search", search).put("recommend", recommend), 0);
                return;
            }
            case "/v1/chat/recall":
                reply(exchange, 0, "ok", groups.get(random.nextInt(groups.length())), 0);
                return;
            case "/v1/admin/getcountry":
                reply(exchange, 0, "ok", data.getJSONObject("countries"), 0);
                return;
            default:
                reply(exchange, 404, "Unknown path " + path, null, 0);
        }
    }

    /**
     * Sends one page (param page, from 1) of list; next_page is the following page, or 0 after the
     * last.
     */
    private void page(HttpExchange exchange, JSONArray list, Map<String, String> p) throws Exception {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int end = Math.min(page * PAGE_SIZE, list.length());
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < end; i++) {
            items.put(list.get(i));
        }
        reply(exchange, 0, "ok", items, end < list.length() ? page + 1 : 0);
    }

    /**
     * The query and body params: urlencoded, or multipart with each part as UTF-8 text.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            form(new String(body, "UTF-8"), p);
            return p;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, "ISO-8859-1").split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd > 0 && name.find() && name.start() < headEnd) {
                String value = part.substring(headEnd + 4, part.length() - 2);
                p.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data, int nextPage) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, new JSONObject().put("code", code).put("msg", msg).put("data", data)
                    .put("next_page", nextPage).toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
