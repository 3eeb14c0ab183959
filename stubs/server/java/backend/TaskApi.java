// Stand-in for the app's backend: the bean economy. Tasks and their claims, sign-in days, the
// treasure box, feeding beans into the red bag, the turntable, the new-user gift, the Mine activity
// grid, the wallet and withdrawals.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskApi {
    private final Store store;

    TaskApi(Store store) {
        this.store = store;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key, int otherwise) {
        return o.has(key) ? o.get(key).getAsInt() : otherwise;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String claimKey(JsonObject def) {
        return text(def, "id") + "|" + (flag(def, "daily") ? LocalDate.now().toString() : "once");
    }

    /** The sign-in day (1..7) the user is on today. */
    private int signDay(Store.User u) {
        LocalDate today = LocalDate.now();
        if (u == null || u.lastSign == null) {
            return 1;
        }
        if (u.lastSign.equals(today)) {
            return u.signStreak;
        }
        return u.lastSign.equals(today.minusDays(1)) ? u.signStreak % store.array("sign").size() + 1 : 1;
    }

    private int signBean(int day) {
        return store.array("sign").get(day - 1).getAsJsonObject().get("bean").getAsInt();
    }

    private int bean(JsonObject def, Store.User u) {
        return text(def, "trigger").equals("sign") ? signBean(signDay(u)) : number(def, "bean", 0);
    }

    private boolean done(JsonObject def, Store.User u) {
        int target = number(def, "target", 1);
        switch (text(def, "trigger")) {
            case "sign":
                return true;
            case "watch_seconds":
                return u.today().watchSeconds >= target;
            case "like":
                return u.today().likes >= target;
            case "share":
                return u.today().shares >= target;
            case "spins":
                return u.today().spinsUsed >= target;
            case "bind_mobile":
                return !u.mobile.isEmpty();
            case "profile":
                return u.profileSaved;
            case "first_withdraw":
                for (Store.Record r : store.records) {
                    if (r.userId.equals(u.id)) {
                        return true;
                    }
                }
                return false;
            case "link":
                return u.links.contains(text(def, "code"));
            default:
                return false;
        }
    }

    /** 1 to do, 3 claimable, 2 claimed. */
    private int status(JsonObject def, Store.User u) {
        if (u == null) {
            return text(def, "trigger").equals("sign") ? 3 : 1;
        }
        if (u.claims.containsKey(claimKey(def))) {
            return 2;
        }
        return done(def, u) ? 3 : 1;
    }

    private Map<String, String> params(JsonObject def) {
        Map<String, String> params = new LinkedHashMap<>();
        if (def.has("params")) {
            for (Map.Entry<String, JsonElement> e : def.getAsJsonObject("params").entrySet()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return params;
    }

    /** POST task: the task groups with the caller's state. */
    Object list(Call c) {
        Store.User u = c.caller();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (JsonElement e : store.array("tasks")) {
            JsonObject def = e.getAsJsonObject();
            int status = status(def, u);
            boolean view = status == 2 && u.claims.get(claimKey(def));
            boolean isDouble = flag(def, "isDouble");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(def, "id"));
            item.put("code", text(def, "code"));
            item.put("name", text(def, "name"));
            item.put("title", text(def, "title"));
            item.put("bean", bean(def, u));
            item.put("oss", store.oss);
            item.put("icon", text(def, "icon"));
            item.put("btnTxt", status == 1 ? "去完成" : status == 3 ? "领取" : isDouble && !view ? "翻倍领取" : "已完成");
            item.put("status", status);
            item.put("isDouble", isDouble);
            item.put("view", view);
            item.put("isView", view);
            item.put("pageType", number(def, "pageType", 0));
            item.put("page", text(def, "page"));
            item.put("params", params(def));
            groups.computeIfAbsent(text(def, "group"), k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", g.getKey());
            group.put("lists", g.getValue());
            list.add(group);
        }
        return list;
    }

    /** GET ad/king107: the Mine tab's activity grid. */
    Object king(Call c) {
        Store.User u = c.caller();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.array("king")) {
            JsonObject def = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(def, "id"));
            item.put("code", text(def, "code"));
            item.put("name", text(def, "name"));
            item.put("icon", text(def, "icon"));
            item.put("status", status(def, u));
            item.put("pageType", number(def, "pageType", 0));
            item.put("page", text(def, "page"));
            item.put("params", params(def));
            item.put("bean", number(def, "bean", 0));
            item.put("advs", store.ads(text(def, "advs")));
            item.put("flow", store.ads(text(def, "flow")));
            list.add(item);
        }
        return list;
    }

    private JsonObject definition(String id) {
        for (String kind : new String[]{"tasks", "king"}) {
            for (JsonElement e : store.array(kind)) {
                if (text(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * POST task/receive: claims a task, an activity, the sign-in, the treasure box or the new-user
     * gift. data is the number of beans credited. isDouble means the rewarded video was watched.
     */
    Object receive(Call c) {
        Store.User u = c.user();
        String id = c.text("id");
        boolean watched = c.flag("isDouble");
        JsonObject gift = store.object("newGift");
        c.message = "领取成功";
        if (id.equals(text(gift, "id"))) {
            if (u.giftClaimed || store.giftImies.contains(u.imie)) {
                throw Call.refuse("已领取");
            }
            u.giftClaimed = true;
            if (!u.imie.isEmpty()) {
                store.giftImies.add(u.imie);
            }
            return credit(u, number(gift, "bean", 0));
        }
        if (u.userType == 4) {
            throw new Call.Refused("401", "请先登录");
        }
        JsonObject box = store.object("box");
        if (id.equals(text(box, "id"))) {
            if (boxStatus(u) != 3) {
                throw Call.refuse("宝箱还未开启");
            }
            u.today().boxClaimed++;
            u.today().boxNextAt = System.currentTimeMillis() + number(box, "cooldownSeconds", 0) * 1000L;
            return credit(u, number(box, "bean", 0));
        }
        JsonObject def = definition(id);
        if (def == null) {
            throw Call.refuse("任务不存在");
        }
        int bean = bean(def, u);
        boolean canDouble = flag(def, "isDouble");
        int status = status(def, u);
        if (status == 3 || (status == 1 && watched && text(def, "trigger").equals("watch_ad"))) {
            if (text(def, "trigger").equals("sign")) {
                u.signStreak = signDay(u);
                u.lastSign = LocalDate.now();
            }
            boolean doubled = watched && canDouble;
            u.claims.put(claimKey(def), doubled || status == 1);
            return credit(u, doubled ? bean * 2 : bean);
        }
        if (status == 2 && watched && canDouble && !u.claims.get(claimKey(def))) {
            u.claims.put(claimKey(def), true);
            return credit(u, bean);
        }
        throw Call.refuse(status == 2 ? "已领取" : "任务未完成");
    }

    private static String credit(Store.User u, int bean) {
        u.bean += bean;
        return String.valueOf(bean);
    }

    /** POST task/linktask: the task behind this code was done outside the app. */
    Object link(Call c) {
        Store.User u = c.registered();
        String code = c.text("code");
        for (String kind : new String[]{"tasks", "king"}) {
            for (JsonElement e : store.array(kind)) {
                JsonObject def = e.getAsJsonObject();
                if (text(def, "trigger").equals("link") && text(def, "code").equals(code)) {
                    u.links.add(code);
                    return null;
                }
            }
        }
        throw Call.refuse("任务不存在");
    }

    private JsonObject level(Store.User u) {
        List<JsonElement> levels = store.array("redbag").asList();
        return levels.get(Math.min(u.depth, levels.size() - 1)).getAsJsonObject();
    }

    /** POST task/account: the wallet. */
    Object account(Call c) {
        Store.User u = c.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", Store.yuan(u.balanceCents));
        data.put("settled", Store.yuan(u.settledCents));
        data.put("bean", u.bean);
        data.put("experience", u.experience);
        data.put("upExperience", number(level(u), "upExperience", 1));
        data.put("depth", u.depth);
        data.put("isOpen", u.pushOpen);
        data.put("name", u.name);
        data.put("alipayAccount", u.alipayAccount);
        data.put("duration", u.today().watchSeconds);
        return data;
    }

    /** POST task/hey: feeds beans into the red bag's experience. */
    Object feed(Call c) {
        Store.User u = c.registered();
        int room = number(level(u), "upExperience", 1) - u.experience;
        if (room <= 0) {
            throw Call.refuse("已喂满，快去开红包吧");
        }
        if (u.bean <= 0) {
            throw Call.refuse("金豆不足，去做任务赚金豆吧");
        }
        int fed = Math.min(u.bean, Math.min(store.seed.get("feedUnit").getAsInt(), room));
        u.bean -= fed;
        u.experience += fed;
        return String.valueOf(fed);
    }

    /** POST task/open: a full red bag pays cash and goes up a level. */
    Object openRedBag(Call c) {
        Store.User u = c.registered();
        JsonObject level = level(u);
        int up = number(level, "upExperience", 1);
        if (u.experience < up) {
            throw Call.refuse("还没喂满哦");
        }
        long amt = Store.cents(level.get("amt").getAsDouble());
        u.experience -= up;
        u.balanceCents += amt;
        u.depth++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resultType", 1);
        data.put("subTitle", "恭喜你");
        data.put("upMsg", "红包升到" + u.depth + "阶");
        data.put("amt", Store.yuan(amt));
        return data;
    }

    private int boxStatus(Store.User u) {
        Store.Daily d = u.today();
        if (d.boxClaimed >= number(store.object("box"), "maxPerDay", 0)) {
            return 2;
        }
        return System.currentTimeMillis() < d.boxNextAt ? 1 : 3;
    }

    /** POST task/redbag: the treasure box (1 cooling down, 2 none left today, 3 claimable). */
    Object box(Call c) {
        Store.User u = c.registered();
        int status = boxStatus(u);
        long left = status == 1 ? (u.today().boxNextAt - System.currentTimeMillis()) / 1000 : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", text(store.object("box"), "id"));
        data.put("status", status);
        data.put("times", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        data.put("bean", number(store.object("box"), "bean", 0));
        if (status == 2) {
            c.message = "今日宝箱已领完，明天再来";
        }
        return data;
    }

    /** POST task/day_signin2: the seven-day sign-in. */
    Object daySign(Call c) {
        Store.User u = c.registered();
        JsonObject def = null;
        for (JsonElement e : store.array("tasks")) {
            if (text(e.getAsJsonObject(), "trigger").equals("sign")) {
                def = e.getAsJsonObject();
            }
        }
        int day = signDay(u);
        boolean claimed = u.claims.containsKey(claimKey(def));
        int days = store.array("sign").size();
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("days", i);
            item.put("bean", signBean(i));
            item.put("title", "第" + i + "天");
            item.put("isBig", store.array("sign").get(i - 1).getAsJsonObject().get("isBig").getAsBoolean());
            item.put("status", i < day || (i == day && claimed) ? 2 : i == day ? 3 : 1);
            items.add(item);
        }
        JsonObject ads = store.object("signAds");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", text(def, "id"));
        data.put("status", claimed ? 2 : 3);
        data.put("days", day);
        data.put("bean", signBean(day));
        data.put("tomBean", signBean(day % days + 1));
        data.put("isDouble", flag(def, "isDouble"));
        data.put("isAd", !store.ads(text(ads, "inspires")).isEmpty());
        data.put("items", items);
        data.put("inspires", store.ads(text(ads, "inspires")));
        data.put("flows", store.ads(text(ads, "flows")));
        return data;
    }

    /** POST task/newgift: the gift while this account and device haven't had it, else null. */
    Object newGift(Call c) {
        Store.User u = c.caller();
        String imie = c.text("imie", "imei");
        if (u == null || u.giftClaimed || store.giftImies.contains(imie)) {
            return null;
        }
        JsonObject gift = store.object("newGift");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bg", text(gift, "bg"));
        params.put("js", text(gift, "js"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", text(gift, "id"));
        data.put("params", params);
        data.put("flows", store.ads(text(gift, "flows")));
        data.put("inspires", store.ads(text(gift, "inspires")));
        return data;
    }

    private JsonObject turntable() {
        return store.object("turntable");
    }

    private int spinsLeft(Store.Daily d) {
        return number(turntable(), "spinsPerDay", 0) + d.couponsUsed + d.extraSpins - d.spinsUsed;
    }

    /** GET task/turntable: spins and coupons left today, and the prizes on the wheel. */
    Object turntableState(Call c) {
        Store.Daily d = c.registered().today();
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : turntable().getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("number", number(p, "number", 0));
            item.put("title", text(p, "title"));
            item.put("icon", text(p, "icon"));
            item.put("type", number(p, "type", 0));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("truntableQty", spinsLeft(d));
        data.put("qty", number(turntable(), "couponsPerDay", 0) - d.couponsUsed);
        data.put("title", "今日剩余抽奖次数：" + spinsLeft(d) + "次");
        data.put("subTitle", text(turntable(), "subTitle"));
        data.put("view", flag(turntable(), "view"));
        data.put("oss", store.oss);
        data.put("items", items);
        return data;
    }

    /** POST task/turntable: one spin; the drawn prize waits to be claimed. */
    Object spin(Call c) {
        Store.Daily d = c.registered().today();
        if (spinsLeft(d) <= 0) {
            throw Call.refuse("今日抽奖次数已用完");
        }
        List<JsonElement> prizes = turntable().getAsJsonArray("prizes").asList();
        int total = 0;
        for (JsonElement p : prizes) {
            total += number(p.getAsJsonObject(), "weight", 0);
        }
        int pick = store.random.nextInt(total);
        JsonObject prize = null;
        for (JsonElement p : prizes) {
            prize = p.getAsJsonObject();
            pick -= number(prize, "weight", 0);
            if (pick < 0) {
                break;
            }
        }
        d.spinsUsed++;
        d.pendingPrize = number(prize, "number", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("number", d.pendingPrize);
        data.put("oss", store.oss);
        data.put("icon", text(prize, "icon"));
        data.put("title", text(prize, "title"));
        data.put("subTitle", text(prize, "subTitle"));
        data.put("type", number(prize, "type", 0));
        data.put("isAd", flag(prize, "isAd"));
        return data;
    }

    /** POST task/receive_turntable: claims the drawn prize (a video prize needs isView). */
    Object claimPrize(Call c) {
        Store.User u = c.registered();
        Store.Daily d = u.today();
        int number = c.number("number", 0);
        if (d.pendingPrize == null || d.pendingPrize != number) {
            throw Call.refuse("奖励不存在或已领取");
        }
        JsonObject prize = turntable().getAsJsonArray("prizes").get(number - 1).getAsJsonObject();
        if (flag(prize, "isAd") && !c.flag("isView", "view")) {
            throw Call.refuse("请观看视频后领取");
        }
        d.pendingPrize = null;
        int bean = number(prize, "bean", 0);
        c.message = bean == 0 ? "谢谢参与" : "恭喜获得" + bean + "金豆";
        return credit(u, bean);
    }

    /** POST task/add_turntable: a coupon becomes one more spin. */
    Object addSpin(Call c) {
        Store.Daily d = c.registered().today();
        if (d.couponsUsed >= number(turntable(), "couponsPerDay", 0)) {
            throw Call.refuse("今日兑换次数已用完");
        }
        d.couponsUsed++;
        c.message = "兑换成功，抽奖次数+1";
        return null;
    }

    /** POST task/star: the first share of the day earns one more spin of the turntable. */
    Object star(Call c) {
        Store.Daily d = c.registered().today();
        if (d.extraSpins == 0) {
            d.extraSpins = 1;
            c.message = "分享成功，抽奖次数+1";
        }
        return null;
    }

    /** POST task/open_push. */
    Object openPush(Call c) {
        c.user().pushOpen = c.flag("is_open");
        return null;
    }

    /** GET task/withdraw_setting2: the withdraw options by group. */
    Object withdrawOptions(Call c) {
        c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.array("withdraw")) {
            JsonObject g = e.getAsJsonObject();
            List<Map<String, Object>> settings = new ArrayList<>();
            for (JsonElement s : g.getAsJsonArray("settings")) {
                JsonObject o = s.getAsJsonObject();
                Map<String, Object> setting = new LinkedHashMap<>();
                setting.put("id", text(o, "id"));
                setting.put("option", o.get("option").getAsDouble());
                setting.put("title", text(o, "title"));
                setting.put("depth", number(o, "depth", 0));
                setting.put("select", false);
                settings.add(setting);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("type", number(g, "type", 0));
            group.put("name", text(g, "name"));
            group.put("settings", settings);
            list.add(group);
        }
        return list;
    }

    /** POST task/withdraw: checks the option, level, channel and balance, then takes the money. */
    Object withdraw(Call c) {
        Store.User u = c.registered();
        JsonObject setting = null;
        for (JsonElement g : store.array("withdraw")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("settings")) {
                if (text(s.getAsJsonObject(), "id").equals(c.text("id"))) {
                    setting = s.getAsJsonObject();
                }
            }
        }
        if (setting == null) {
            throw Call.refuse("提现档位不存在");
        }
        long amount = Store.cents(setting.get("option").getAsDouble());
        if (!c.body.has("amount") || Store.cents(c.body.get("amount").getAsDouble()) != amount) {
            throw Call.refuse("提现金额不符");
        }
        if (u.depth < number(setting, "depth", 0)) {
            throw Call.refuse("红包等级不足");
        }
        int type = c.number("type", 0);
        if (type != 1 && type != 2) {
            throw Call.refuse("不支持的提现方式");
        }
        if (type == 1 ? u.openId.isEmpty() : u.alipayAccount.isEmpty()) {
            throw Call.refuse(type == 1 ? "请先绑定微信" : "请先绑定支付宝");
        }
        for (Store.Record r : store.records) {
            if (flag(setting, "once") && r.userId.equals(u.id) && r.settingId.equals(text(setting, "id")) && r.status != 3) {
                throw Call.refuse("新人专享仅限1次");
            }
        }
        if (u.balanceCents < amount) {
            throw Call.refuse("余额不足");
        }
        u.balanceCents -= amount;
        Store.Record r = new Store.Record();
        r.id = store.newId();
        r.userId = u.id;
        r.name = type == 1 ? "微信提现" : "支付宝提现";
        r.amountCents = amount;
        r.createTime = Store.now();
        r.status = 1;
        r.settingId = text(setting, "id");
        store.records.add(r);
        c.message = "提现申请已提交";
        return null;
    }

    /** GET task/withdraw: the caller's withdraw records, newest first. */
    Object records(Call c) {
        Store.User u = c.registered();
        List<Store.Record> mine = new ArrayList<>();
        for (Store.Record r : store.records) {
            if (r.userId.equals(u.id)) {
                mine.add(0, r);
            }
        }
        return c.page(mine, r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.id);
            row.put("name", r.name);
            row.put("amount", Store.yuan(r.amountCents));
            row.put("createTime", r.createTime);
            row.put("status", r.status);
            return row;
        });
    }

    /** GET task/bill_carousel: the latest withdrawals for the ticker. */
    Object ticker(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.records.size() - 1; i >= 0 && list.size() < 20; i--) {
            Store.Record r = store.records.get(i);
            Store.User u = store.users.get(r.userId);
            if (r.status != 3) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", u.name);
                item.put("title", "提现");
                item.put("amount", String.format("%.2f", Store.yuan(r.amountCents)));
                item.put("oss", store.oss);
                item.put("avatar", u.avatar.isEmpty() ? store.seed.get("defaultAvatar").getAsString() : u.avatar);
                list.add(item);
            }
        }
        return list;
    }
}
