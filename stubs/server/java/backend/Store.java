// Stand-in for the app's backend: the in-memory state (users, tokens, videos, tasks, money), built
// from seed.json and rebuilt from it on reset.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id;
        int userType;
        String imie = "";
        String mobile = "";
        String openId = "";
        String alipayAccount = "";
        String name = "";
        String avatar = "";
        int sex;
        String birthday = "";
        boolean profileSaved;
        boolean pushOpen;
        boolean deleted;
        boolean giftClaimed;
        int bean;
        long balanceCents;
        long settledCents;
        int experience;
        int depth;
        LocalDate lastSign;
        int signStreak;
        final Map<String, Boolean> claims = new HashMap<>();   // "taskId|period" -> doubled (view)
        final Set<String> links = new HashSet<>();              // task codes done through task/linktask
        final LinkedHashSet<String> likes = new LinkedHashSet<>();
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        final Set<String> otherLikes = new HashSet<>();
        String viewKey;                                          // open view session
        long viewStart;
        int viewLimit;
        Daily daily = new Daily(LocalDate.now());

        Daily today() {
            if (!daily.date.equals(LocalDate.now())) {
                daily = new Daily(LocalDate.now());
            }
            return daily;
        }
    }

    /** Counters that start again every day. */
    static final class Daily {
        final LocalDate date;
        int watchSeconds;
        int likes;
        int shares;
        int spins;
        int boxClaimed;
        long boxNextAt;
        int spinsUsed;
        int couponsUsed;
        int extraSpins;
        Integer pendingPrize;

        Daily(LocalDate date) {
            this.date = date;
        }
    }

    static final class Video {
        String id;
        int type;
        String categoryId;
        String ownerId;
        String name;
        String filePath;
        String thumbnail;
        String duration;
        int width;
        int height;
        int status;
        String createTime;
        int views;
        int approve;
        int shares;
        boolean deleted;
    }

    static final class Record {
        String id;
        String userId;
        String name;
        long amountCents;
        String createTime;
        int status;
        String settingId;
    }

    final JsonObject seed;
    final String base;
    final String oss;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, String> smsPending = new HashMap<>();
    final Map<String, String> smsLog = new HashMap<>();
    final Map<String, Integer> relateCursors = new HashMap<>();
    final Set<String> giftImies = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> tuiaReports = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 500000000000000000L;

    Store() {
        seed = readSeed();
        base = seed.get("base").getAsString();
        oss = base + "files/";
        for (JsonElement e : seed.getAsJsonArray("creators")) {
            JsonObject c = e.getAsJsonObject();
            User u = new User();
            u.id = c.get("id").getAsString();
            u.userType = 1;
            u.name = c.get("name").getAsString();
            u.avatar = c.get("avatar").getAsString();
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject s = e.getAsJsonObject();
            Video v = new Video();
            v.id = s.get("id").getAsString();
            v.type = s.get("type").getAsInt();
            v.categoryId = s.get("categoryId").getAsString();
            v.ownerId = s.get("user").getAsString();
            v.name = s.get("name").getAsString();
            v.filePath = "video/" + v.id + ".mp4";
            v.thumbnail = s.get("thumbnail").getAsString();
            v.duration = s.get("duration").getAsString();
            v.width = s.get("width").getAsInt();
            v.height = s.get("height").getAsInt();
            v.status = 3;
            v.createTime = s.get("createTime").getAsString();
            v.views = s.get("views").getAsInt();
            v.approve = s.get("approve").getAsInt();
            videos.put(v.id, v);
        }
    }

    private static JsonObject readSeed() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String newToken(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.id);
        return token;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A guest account, the one bound to this device if it has one. */
    User guest(String imie) {
        if (!imie.isEmpty()) {
            for (User u : users.values()) {
                if (u.userType == 4 && !u.deleted && imie.equals(u.imie)) {
                    return u;
                }
            }
        }
        User u = new User();
        u.id = newId();
        u.userType = 4;
        u.imie = imie;
        u.name = "游客" + u.id.substring(u.id.length() - 4);
        users.put(u.id, u);
        return u;
    }

    User findActive(String field, String value) {
        for (User u : users.values()) {
            if (!u.deleted && u.userType != 4 && value.equals("mobile".equals(field) ? u.mobile : u.openId)) {
                return u;
            }
        }
        return null;
    }

    /** What a guest earned on this device moves into the account that logs in on it. */
    void mergeGuest(User guest, User into) {
        if (guest == null || guest == into || guest.userType != 4) {
            return;
        }
        into.bean += guest.bean;
        into.balanceCents += guest.balanceCents;
        into.today().watchSeconds += guest.today().watchSeconds;
        into.giftClaimed |= guest.giftClaimed;
        guest.bean = 0;
        guest.balanceCents = 0;
        guest.today().watchSeconds = 0;
    }

    JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject object(String name) {
        return seed.getAsJsonObject(name);
    }

    /** The ad list of a slot as the app reads AdResponse; empty when the slot has none. */
    List<Map<String, Object>> ads(String code) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray slot = code == null ? null : object("ads").getAsJsonArray(code);
        if (slot == null) {
            return list;
        }
        for (int i = 0; i < slot.size(); i++) {
            JsonObject a = slot.get(i).getAsJsonObject();
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", code + "_" + (i + 1));
            ad.put("plat", a.get("plat").getAsInt());
            ad.put("codeNo", a.get("codeNo").getAsString());
            ad.put("reConfirm", a.has("reConfirm") ? a.get("reConfirm").getAsInt() : 0);
            ad.put("url", a.has("url") ? a.get("url").getAsString() : "");
            ad.put("material", a.has("material") ? a.get("material").getAsString() : "");
            list.add(ad);
        }
        return list;
    }

    static double yuan(long cents) {
        return cents / 100.0;
    }

    static long cents(double yuan) {
        return Math.round(yuan * 100);
    }
}
