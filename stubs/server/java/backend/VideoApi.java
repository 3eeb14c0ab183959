// Stand-in for the app's backend: the video catalogue, feeds with feed-ad items, views, likes,
// collections, shares, reports and the user's own, liked and collected videos.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoApi {
    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    /** A video as the app reads VideoResponse, with the caller's like and collect state. */
    Map<String, Object> video(Store.Video v, Store.User caller) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", v.id);
        data.put("type", v.type);
        data.put("name", v.name);
        data.put("oss", store.oss);
        data.put("thumbnail", v.thumbnail);
        data.put("filePath", v.filePath);
        data.put("openOuter", false);
        data.put("isOpenOuter", false);
        data.put("url", "");
        data.put("duration", v.duration);
        data.put("width", v.width);
        data.put("height", v.height);
        data.put("status", v.status);
        data.put("createTime", v.createTime);
        data.put("categoryId", v.categoryId);
        Store.User owner = store.users.get(v.ownerId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", owner.id);
        user.put("name", owner.name);
        user.put("oss", store.oss);
        user.put("avatar", owner.avatar.isEmpty() ? store.seed.get("defaultAvatar").getAsString() : owner.avatar);
        data.put("user", user);
        boolean liked = caller != null && caller.likes.contains(v.id);
        boolean collected = caller != null && caller.collects.contains(v.id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("view", v.views);
        info.put("approve", v.approve);
        info.put("isApprove", liked);
        info.put("collect", collected);
        info.put("isCollect", collected);
        info.put("share", v.shares);
        data.put("videoInfo", info);
        return data;
    }

    /** Published videos of a kind (1 long, anything else short), newest first. */
    private List<Store.Video> published(int type, String categoryId) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : store.videos.values()) {
            if (!v.deleted && v.status == 3 && (v.type == 1) == (type == 1)
                    && (categoryId.isEmpty() || categoryId.equals(v.categoryId))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparing((Store.Video v) -> v.createTime).reversed().thenComparing(v -> v.id));
        return list;
    }

    /** Video items with an ad item after every few videos when the slot has ads. */
    private List<Map<String, Object>> withAds(List<Store.Video> videos, String slot, Store.User caller) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> ads = store.ads(slot);
        int every = store.seed.get("feedAdEvery").getAsInt();
        for (int i = 0; i < videos.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("video", video(videos.get(i), caller));
            items.add(item);
            if (!ads.isEmpty() && (i + 1) % every == 0) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("adv", ads);
                items.add(ad);
            }
        }
        return items;
    }

    private Store.Video visible(String id, Store.User caller) {
        Store.Video v = store.videos.get(id);
        if (v == null || v.deleted || (v.status != 3 && (caller == null || !caller.id.equals(v.ownerId)))) {
            throw Call.refuse("视频不存在或已下架");
        }
        return v;
    }

    /** GET video: one page of the feed. */
    Object feed(Call c) {
        int type = c.queryNumber("type", 1);
        int page = c.queryNumber("page", 1);
        int size = c.queryNumber("size", 8);
        List<Store.Video> all = published(type, c.query.getOrDefault("categoryId", ""));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return withAds(all.subList(from, to), type == 1 ? "video_list" : "short_video_full", c.caller());
    }

    /** GET video/{id}. */
    Object detail(Call c, String id) {
        Store.User caller = c.caller();
        return video(visible(id, caller), caller);
    }

    /** GET video/recommend/{id}: up to ten other videos of its kind, a long video's followed by short ones. */
    Object recommend(Call c, String id) {
        Store.User caller = c.caller();
        Store.Video of = visible(id, caller);
        List<Store.Video> videos = published(of.type, "");
        if (of.type == 1) {
            videos.addAll(published(2, ""));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Video v : videos) {
            if (!v.id.equals(id) && list.size() < 10) {
                list.add(video(v, caller));
            }
        }
        return list;
    }

    /**
     * GET video/relate: both callers ask again for more, so each caller and video has a cursor.
     * Type 2 (the full-screen player) starts with the video itself; type 1 leaves it out.
     */
    Object relate(Call c) {
        Store.User caller = c.caller();
        String id = c.query.getOrDefault("id", "");
        int type = c.queryNumber("type", 2);
        Store.Video of = store.videos.get(id);
        List<Store.Video> list = new ArrayList<>();
        if (type == 2 && of != null && !of.deleted) {
            list.add(of);
        }
        for (Store.Video v : published(of == null ? 2 : of.type, "")) {
            if (!v.id.equals(id)) {
                list.add(v);
            }
        }
        String key = (caller == null ? "" : caller.id) + "|" + id + "|" + type;
        int from = Math.min(list.size(), store.relateCursors.getOrDefault(key, 0));
        // A type 2 screen's first call starts with the video again: its cursor goes on only while the
        // caller watches a video that the cursor has already sent (the screen asks for more).
        String watching = caller == null ? null : caller.viewKey;
        if (type == 2 && list.subList(0, from).stream().noneMatch(v -> ("video:" + v.id).equals(watching))) {
            from = 0;
        }
        int to = Math.min(list.size(), from + store.seed.get("relateSize").getAsInt());
        // Past the end the caller gets an empty list once; the next request starts again.
        if (from == to) {
            store.relateCursors.remove(key);
        } else {
            store.relateCursors.put(key, to);
        }
        return withAds(list.subList(from, to), type == 2 ? "short_video_full" : "short_video_list", caller);
    }

    private static int seconds(String duration) {
        int total = 0;
        for (String part : duration.split(":")) {
            total = total * 60 + Integer.parseInt(part.trim());
        }
        return total;
    }

    /**
     * POST video/view and video/view_other: type 1 begins watching, 2 ends it. A begin on the video
     * being watched ends it too. Ending adds the time watched,
     * at most the video's length, to the user's day.
     */
    Object view(Call c, boolean other) {
        Store.User u = c.caller();
        String id = c.text("id");
        String key = (other ? "ks:" : "video:") + id;
        int limit = 600;
        if (!other) {
            Store.Video v = visible(id, u);
            limit = seconds(v.duration);
            if (c.number("type", 1) == 1 && (u == null || !key.equals(u.viewKey))) {
                v.views++;
            }
        }
        if (u == null) {
            return null;
        }
        boolean begin = c.number("type", 1) == 1;
        boolean same = key.equals(u.viewKey);
        if (u.viewKey != null) {
            long watched = (System.currentTimeMillis() - u.viewStart) / 1000;
            u.today().watchSeconds += (int) Math.min(watched, u.viewLimit);
            u.viewKey = null;
        }
        if (begin && !same) {
            u.viewKey = key;
            u.viewStart = System.currentTimeMillis();
            u.viewLimit = limit;
        }
        return null;
    }

    /** POST video/like: toggles the caller's like. */
    Object like(Call c) {
        Store.User u = c.registered();
        Store.Video v = visible(c.text("id"), u);
        if (u.likes.remove(v.id)) {
            v.approve--;
            c.message = "已取消点赞";
        } else {
            u.likes.add(v.id);
            v.approve++;
            u.today().likes++;
            c.message = "点赞成功";
        }
        return null;
    }

    /** POST video/like_other: a Kuaishou item liked (type 1) or not (2). */
    Object likeOther(Call c) {
        Store.User u = c.caller();
        if (u != null) {
            if (c.number("type", 1) == 1) {
                if (u.otherLikes.add(c.text("id"))) {
                    u.today().likes++;
                }
            } else {
                u.otherLikes.remove(c.text("id"));
            }
        }
        return null;
    }

    /** POST video/collect: toggles the caller's collection. */
    Object collect(Call c) {
        Store.User u = c.registered();
        Store.Video v = visible(c.text("id"), u);
        if (u.collects.remove(v.id)) {
            c.message = "已取消收藏";
        } else {
            u.collects.add(v.id);
            c.message = "收藏成功";
        }
        return null;
    }

    /** POST video/share: a share went out. */
    Object share(Call c) {
        Store.User u = c.caller();
        visible(c.text("id"), u).shares++;
        if (u != null) {
            u.today().shares++;
        }
        return null;
    }

    /** GET video/s/{id}: what a share of the video carries. */
    Object shareInfo(Call c, String id) {
        Store.Video v = visible(id, c.caller());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", v.id);
        data.put("title", v.name);
        data.put("desc", store.users.get(v.ownerId).name + "的视频，快来看看");
        data.put("content", data.get("desc"));
        data.put("url", store.base + "s/" + v.id);
        data.put("image", store.oss + v.thumbnail);
        data.put("icon", store.oss + v.thumbnail);
        return data;
    }

    /** POST video/reflect: a report on a video. */
    Object report(Call c) {
        Map<String, Object> entry = new LinkedHashMap<>();
        Store.User u = c.caller();
        entry.put("userId", u == null ? "" : u.id);
        entry.put("videoId", c.text("videoId", "id"));
        entry.put("name", c.text("name"));
        entry.put("content", c.text("content"));
        entry.put("createTime", Store.now());
        store.reports.add(entry);
        c.message = "举报成功，我们会尽快处理";
        return null;
    }

    /** GET video/category. */
    Object categories(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.array("categories")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.get("id").getAsString());
            item.put("name", s.get("name").getAsString());
            item.put("type", s.get("type").getAsInt());
            list.add(item);
        }
        return list;
    }

    /** GET user/video, user/like, user/collects: one page of the caller's list, latest first. */
    Object userList(Call c, String which) {
        Store.User u = c.registered();
        List<Store.Video> all = new ArrayList<>();
        if (which.equals("video")) {
            for (Store.Video v : store.videos.values()) {
                if (!v.deleted && u.id.equals(v.ownerId)) {
                    all.add(0, v);
                }
            }
        } else {
            for (String id : which.equals("like") ? u.likes : u.collects) {
                all.add(0, store.videos.get(id));
            }
        }
        return c.page(all, v -> video(v, u));
    }

    /** POST user/delete_video: the owner removes a video; it leaves every list. */
    Object delete(Call c) {
        Store.User u = c.registered();
        Store.Video v = store.videos.get(c.text("id"));
        if (v == null || v.deleted || !u.id.equals(v.ownerId)) {
            throw Call.refuse("视频不存在");
        }
        v.deleted = true;
        for (Store.User other : store.users.values()) {
            other.likes.remove(v.id);
            other.collects.remove(v.id);
        }
        c.message = "删除成功";
        return null;
    }

    /** POST user/save_video: publishes an uploaded file (its path in filePath, or in id); it awaits review. */
    Object save(Call c) {
        Store.User u = c.registered();
        String path = c.text("filePath", "id");
        if (path.isEmpty()) {
            throw Call.refuse("请先上传视频");
        }
        Store.Video v = new Store.Video();
        v.id = store.newId();
        v.type = c.number("type", 2);
        v.categoryId = c.text("categoryId");
        v.ownerId = u.id;
        v.name = c.text("name").isEmpty() ? u.name + "的视频" : c.text("name");
        v.filePath = path;
        v.thumbnail = c.text("thumbnail").isEmpty() ? store.seed.get("defaultThumbnail").getAsString() : c.text("thumbnail");
        v.duration = c.text("duration").isEmpty() ? "00:00" : c.text("duration");
        v.width = c.number("width", 0);
        v.height = c.number("height", 0);
        v.status = 2;
        v.createTime = Store.now();
        store.videos.put(v.id, v);
        c.message = "发布成功，等待审核";
        return null;
    }
}
