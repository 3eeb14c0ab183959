// Stand-in for the app's backend: accounts (guest by IMEI, phone + SMS code, WeChat code), profile,
// bindings, sign out, account deletion, uploads and feedback.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    private Map<String, Object> login(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.id);
        data.put("accessToken", store.newToken(user));
        data.put("userType", user.userType);
        return data;
    }

    /** POST account/imie: the device's guest account (a new one when there is no IMEI). */
    Object register(Call c) {
        return login(store.guest(c.text("imie", "imei")));
    }

    /** POST common/sms_code: the code goes to the server's log, which stands in for the SMS. */
    Object smsCode(Call c) {
        String mobile = c.text("mobile", "phone");
        if (!mobile.matches("1\\d{10}")) {
            throw Call.refuse("手机号格式错误");
        }
        String code = String.format("%04d", store.random.nextInt(10000));
        store.smsPending.put(mobile, code);
        store.smsLog.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + " (type " + c.text("type") + "): 验证码 " + code);
        c.message = "验证码已发送";
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(store.smsPending.get(mobile))) {
            throw Call.refuse("验证码错误");
        }
        store.smsPending.remove(mobile);
    }

    /** The guest that a login replaces: the caller's guest token, else the guest of the device. */
    private Store.User guestOf(Call c) {
        Store.User caller = c.caller();
        if (caller != null && caller.userType == 4) {
            return caller;
        }
        String imie = c.text("imie", "imei");
        for (Store.User u : store.users.values()) {
            if (u.userType == 4 && !u.deleted && !imie.isEmpty() && imie.equals(u.imie)) {
                return u;
            }
        }
        return null;
    }

    private Store.User account(int userType, String name) {
        Store.User u = new Store.User();
        u.id = store.newId();
        u.userType = userType;
        u.name = name;
        store.users.put(u.id, u);
        return u;
    }

    /** POST account/login: phone and SMS code. */
    Object login(Call c) {
        String mobile = c.text("mobile", "phone");
        checkCode(mobile, c.text("code"));
        Store.User user = store.findActive("mobile", mobile);
        if (user == null) {
            user = account(1, "用户" + mobile.substring(mobile.length() - 4));
            user.mobile = mobile;
        }
        store.mergeGuest(guestOf(c), user);
        return login(user);
    }

    /** POST account/wxcode: the code the WeChat callback delivered is the WeChat identity. */
    Object wxLogin(Call c) {
        String openId = c.text("code");
        if (openId.isEmpty()) {
            throw Call.refuse("微信授权失败");
        }
        Store.User user = store.findActive("openId", openId);
        if (user == null) {
            user = account(2, "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
            user.openId = openId;
        }
        store.mergeGuest(guestOf(c), user);
        return login(user);
    }

    /** POST account/bind_mobile. */
    Object bindMobile(Call c) {
        Store.User user = c.registered();
        String mobile = c.text("mobile", "phone");
        checkCode(mobile, c.text("code"));
        Store.User other = store.findActive("mobile", mobile);
        if (other != null && other != user) {
            throw Call.refuse("该手机号已被绑定");
        }
        user.mobile = mobile;
        c.message = "绑定成功";
        return null;
    }

    /** GET account/info. */
    Object info(Call c) {
        Store.User u = c.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", u.id);
        data.put("name", u.name);
        data.put("avatar", u.avatar.isEmpty() ? store.seed.get("defaultAvatar").getAsString() : u.avatar);
        data.put("oss", store.oss);
        data.put("sex", u.sex);
        data.put("mobile", u.mobile);
        data.put("birthday", u.birthday);
        data.put("openId", u.openId);
        data.put("userType", u.userType);
        return data;
    }

    /** POST account/save_avatar, save_name, save_sex, save_birthday: each sets only its own field. */
    Object saveProfile(Call c, String field) {
        Store.User u = c.registered();
        switch (field) {
            case "avatar":
                u.avatar = c.text("avatar");
                break;
            case "name":
                String name = c.text("name").trim();
                if (name.isEmpty()) {
                    throw Call.refuse("昵称不能为空");
                }
                u.name = name.length() > 20 ? name.substring(0, 20) : name;
                break;
            case "sex":
                u.sex = c.number("sex", u.sex);
                break;
            default:
                u.birthday = c.text("birthday");
        }
        u.profileSaved = true;
        c.message = "修改成功";
        return null;
    }

    /** POST account/save_wx: binds the WeChat identity from the callback's code. */
    Object saveWx(Call c) {
        Store.User u = c.registered();
        String openId = c.text("code");
        if (openId.isEmpty()) {
            throw Call.refuse("微信授权失败");
        }
        Store.User other = store.findActive("openId", openId);
        if (other != null && other != u) {
            throw Call.refuse("该微信已绑定其他账号");
        }
        u.openId = openId;
        c.message = "绑定成功";
        return null;
    }

    /** POST account/alipay_oath: what the app's Alipay auth request is built from. */
    Object alipayAuth(Call c) throws Exception {
        Store.User u = c.registered();
        Map<String, Object> data = new LinkedHashMap<>();
        String pid = store.object("alipay").get("pid").getAsString();
        String appId = store.object("alipay").get("app_id").getAsString();
        String targetId = u.id + System.currentTimeMillis();
        data.put("pid", pid);
        data.put("app_id", appId);
        data.put("target_id", targetId);
        // The sign here is the hex MD5 of pid, app_id and target_id joined together, with a
        // literal "sign=" prefix. Alipay's app authorization instead checks an RSA or RSA2
        // signature over the auth parameters, made with the merchant's private key.
        byte[] digest = MessageDigest.getInstance("MD5").digest((pid + appId + targetId).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder("sign=");
        for (byte b : digest) {
            sign.append(String.format("%02x", b));
        }
        data.put("sign", sign.toString());
        return data;
    }

    /** POST account/save_alipay_id: the Alipay user id from the auth result. */
    Object saveAlipay(Call c) {
        Store.User u = c.registered();
        String account = c.text("alipayAccount");
        if (account.isEmpty()) {
            throw Call.refuse("支付宝授权失败");
        }
        u.alipayAccount = account;
        c.message = "绑定成功";
        return null;
    }

    /** POST account/logout: the token stops working. */
    Object logout(Call c) {
        store.tokens.remove(c.token);
        store.tokens.remove(c.text("accessToken"));
        return true;
    }

    /** POST account/logout_account: the account goes, its phone, WeChat and Alipay are free again. */
    Object deleteAccount(Call c) {
        Store.User u = c.registered();
        u.deleted = true;
        u.mobile = "";
        u.openId = "";
        u.alipayAccount = "";
        store.tokens.values().removeIf(u.id::equals);
        c.message = "注销成功";
        return null;
    }

    /** POST common/upload/{dir}: keeps the multipart part "file" and serves it under files/. */
    Object upload(Call c, String dir) {
        String raw = new String(c.raw, StandardCharsets.ISO_8859_1);
        int boundaryAt = c.contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            throw Call.refuse("上传失败");
        }
        String boundary = "--" + c.contentType.substring(boundaryAt + 9).replace("\"", "");
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int nameAt = headers.indexOf("filename=\"");
            String fileName = nameAt < 0 ? "" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
            int dot = fileName.lastIndexOf('.');
            String path = dir + "/" + LocalDate.now().toString().replace("-", "") + "/" + UUID.randomUUID()
                    + (dot < 0 ? "" : fileName.substring(dot));
            store.uploads.put("files/" + path, content.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", store.oss);
            data.put("path", path);
            return data;
        }
        throw Call.refuse("上传失败");
    }

    /** POST common/feedback. */
    Object feedback(Call c) {
        Map<String, Object> entry = new LinkedHashMap<>();
        Store.User u = c.caller();
        entry.put("userId", u == null ? "" : u.id);
        entry.put("name", c.text("name"));
        entry.put("content", c.text("content"));
        entry.put("version", c.version);
        entry.put("createTime", Store.now());
        store.feedbacks.add(entry);
        c.message = "感谢您的反馈";
        return null;
    }
}
