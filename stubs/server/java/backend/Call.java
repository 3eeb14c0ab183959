// Stand-in for the app's backend: one request as the handlers see it (path, query, JSON body, caller),
// and the refusal a handler throws.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Call {
    /** A refused request: its respCode and the message the app toasts. */
    static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] raw;
    final String contentType;
    final String token;
    final String version;
    final JsonObject body;
    final Store store;
    /** The respMsg of a successful reply; handlers set their own where the app shows it. */
    String message = "操作成功";

    Call(Store store, String method, String path, String rawQuery, byte[] raw, String contentType,
         String authorization, String version) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.raw = raw;
        this.contentType = contentType == null ? "" : contentType;
        this.version = version == null ? "" : version;
        String auth = authorization == null ? "" : authorization.trim();
        this.token = auth.startsWith("Bearer") ? auth.substring(6).trim() : "";
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        JsonObject parsed = new JsonObject();
        if (raw.length > 0 && !this.contentType.startsWith("multipart/")) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                parsed = e.getAsJsonObject();
            }
        }
        this.body = parsed;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Refused refuse(String message) {
        return new Refused("01", message);
    }

    /** The first of these body keys that is present, as a string ("" when none is). */
    String text(String... keys) {
        for (String key : keys) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.getAsString();
            }
        }
        return "";
    }

    int number(String key, int otherwise) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    boolean flag(String... keys) {
        for (String key : keys) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.getAsBoolean();
            }
        }
        return false;
    }

    int queryNumber(String key, int otherwise) {
        String v = query.get(key);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    /** One page (query page and size, from 1) of a list as the app reads PageResponse. */
    <T> Map<String, Object> page(List<T> all, Function<T, Object> row) {
        int page = queryNumber("page", 1);
        int size = queryNumber("size", 10);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(row.apply(all.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", rows);
        data.put("total", all.size());
        data.put("page", page);
        data.put("size", size);
        return data;
    }

    /** The caller behind the token, or null for a missing or unknown one. */
    Store.User caller() {
        String id = store.tokens.get(token);
        Store.User u = id == null ? null : store.users.get(id);
        return u == null || u.deleted ? null : u;
    }

    /** A caller is needed: guests are let in. */
    Store.User user() {
        Store.User u = caller();
        if (u == null) {
            throw new Refused("401", "请先登录");
        }
        return u;
    }

    /** A logged-in (non-guest) caller is needed. */
    Store.User registered() {
        Store.User u = user();
        if (u.userType == 4) {
            throw new Refused("401", "请先登录");
        }
        return u;
    }
}
