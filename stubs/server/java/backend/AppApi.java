// Stand-in for the app's backend: app configuration (tabs, content tabs, version, pages, settings),
// the ad slots, and the TuiA ad service's two calls.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppApi {
    private final Store store;

    AppApi(Store store) {
        this.store = store;
    }

    /** GET app/nav: the bottom tabs. */
    Object nav() {
        return store.array("nav");
    }

    /** GET video/content_nav/{type}: the top tabs of the long (1) or short video pages. */
    Object contentNav(String type) {
        return store.object("contentNav").get("1".equals(type) ? "1" : "2");
    }

    /** GET task/other_setting. */
    Object otherSetting() {
        return store.object("otherSetting");
    }

    /** GET app/version: the latest version, or null when the caller already runs it. */
    Object version(Call c) {
        JsonObject latest = store.object("version");
        return c.version.equals(latest.get("versionNo").getAsString()) ? null : latest;
    }

    /** GET app/info/{code}: a protocol page. */
    Object page(String code) {
        JsonObject page = store.object("pages").getAsJsonObject(code);
        if (page == null) {
            throw Call.refuse("页面不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("title", page.get("title").getAsString());
        data.put("contentHtml", page.get("contentHtml").getAsString());
        return data;
    }

    /** GET ad/{code}. */
    Object ad(String code) {
        return store.ads(code);
    }

    /** GET ad/codes/{a,b,...}: one group per code asked for. */
    Object adGroups(String codes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : codes.split(",")) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("code", code);
            group.put("advs", store.ads(code));
            list.add(group);
        }
        return list;
    }

    /** GET ad: every slot that has ads. */
    Object allAds() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : store.object("ads").keySet()) {
            if (!store.ads(code).isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("code", code);
                group.put("advs", store.ads(code));
                list.add(group);
            }
        }
        return list;
    }

    /** GET tuia/ad?slot=: the TuiA creative, with report URLs that carry a new id. Null for no ad. */
    Map<String, Object> tuiaAd(Call c) {
        JsonObject ad = store.object("tuia").getAsJsonObject(c.query.getOrDefault("slot", ""));
        if (ad == null) {
            return null;
        }
        String id = store.newId();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imageUrl", ad.get("imageUrl").getAsString());
        data.put("activityUrl", ad.get("activityUrl").getAsString());
        data.put("reportExposureUrl", store.base + "tuia/report?type=exposure&id=" + id);
        data.put("reportClickUrl", store.base + "tuia/report?type=click&id=" + id);
        return data;
    }

    /** GET tuia/report?type=exposure|click&id=: counted per type. */
    Map<String, Object> tuiaReport(Call c) {
        String type = c.query.getOrDefault("type", "");
        int count = store.tuiaReports.merge(type, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("id", c.query.getOrDefault("id", ""));
        data.put("count", count);
        return data;
    }
}
