/*
 * Stand-in for the app's backend: accounts, verification codes, image captchas, log-in,
 * registration, profile, feedback and the user statistics. State in memory.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.Res;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.onPrefix;

public final class Accounts {

    /** Codes the app reads from the send-code call: 1012 = the phone is bound to another account. */
    static final String PHONE_BOUND = "1012";
    static final long CODE_LIFE_MS = 10 * 60 * 1000;
    /** Failed password log-ins after which a new-device confirmation also needs the image captcha. */
    static final int FAILS_BEFORE_CAPTCHA = 3;

    public static class Account {
        public String userId;
        public String phone = "";
        public String email = "";
        public String password = "";
        public String nickName = "";
        public String image = "";
        public String thirdPartyType = "";
        public String thirdPartyId = "";
        public String channelName = "";
        public String loginType = "";
        public int coins;
        public int failedLogins;
        public int shareTimes;
        public final Set<String> devices = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
        public final long created = System.currentTimeMillis();
    }

    static class Code {
        String code;
        long expires;
    }

    private static final AtomicLong IDS = new AtomicLong(100000);
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** phone or email -> the code last sent to it. */
    static final Map<String, Code> CODES = new ConcurrentHashMap<>();
    /** phone or email -> codes sent so far; from the second one on an image captcha is needed. */
    static final Map<String, Integer> SENDS = new ConcurrentHashMap<>();
    /** udid -> the text of the image captcha last drawn for that device. */
    static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private Accounts() {
    }

    static Account byId(String userId) {
        return userId == null || userId.isEmpty() ? null : ACCOUNTS.get(userId);
    }

    static Account byPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    static Account byEmail(String email) {
        for (Account a : ACCOUNTS.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    static Account byThirdParty(String type, String id) {
        for (Account a : ACCOUNTS.values()) {
            if (!id.isEmpty() && id.equals(a.thirdPartyId) && type.equals(a.thirdPartyType)) {
                return a;
            }
        }
        return null;
    }

    static Account create(Req r) {
        Account a = new Account();
        a.userId = String.valueOf(IDS.incrementAndGet());
        a.channelName = r.get("channelName");
        ACCOUNTS.put(a.userId, a);
        Shop.welcomeCoupon(a);
        return a;
    }

    /** The UserBean the app stores as user_data. */
    static JsonObject userBean(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("loginType", a.loginType);
        o.addProperty("loginName", !a.phone.isEmpty() ? a.phone : a.email);
        o.addProperty("password", "");
        o.addProperty("thirdPartyId", a.thirdPartyId);
        o.addProperty("nickName", a.nickName);
        o.addProperty("image", a.image);
        o.addProperty("email", a.email.isEmpty() ? null : a.email); // the app reads an unbound email as null
        o.addProperty("phone", a.phone);
        o.addProperty("userType", "User");
        o.addProperty("type", a.thirdPartyType.isEmpty() ? "Normal" : a.thirdPartyType);
        o.addProperty("trueName", "");
        o.addProperty("translatorType", "");
        o.addProperty("firstLanguage", "1");
        o.addProperty("secondLanguage", "2");
        o.addProperty("times", Calls.callCount(a.userId));
        o.addProperty("newOrOld", a.devices.size() <= 1 && System.currentTimeMillis() - a.created < 86400000L ? "New" : "Old");
        o.addProperty("present", "");
        o.addProperty("identifyingCode", "");
        o.addProperty("channelName", a.channelName);
        o.addProperty("couponData", Shop.couponCount(a.userId));
        o.addProperty("needImageCode", false);
        return o;
    }

    /** A successful log-in: the device is remembered and a session token goes back as xwbToken. */
    static Res loggedIn(Req r, Account a) {
        a.failedLogins = 0;
        if (!r.get("udid").isEmpty()) {
            a.devices.add(r.get("udid"));
        }
        r.login(a);
        return ok(userBean(a));
    }

    // ---- codes ----

    static String issueCode(String target) {
        Code c = new Code();
        c.code = BackendServer.digits(6);
        c.expires = System.currentTimeMillis() + CODE_LIFE_MS;
        CODES.put(target, c);
        SENDS.merge(target, 1, Integer::sum);
        return c.code;
    }

    /** Checks a code sent to the target; a right code is used up. */
    static boolean checkCode(String target, String code) {
        Code c = CODES.get(target);
        if (c == null || code.isEmpty() || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            return false;
        }
        CODES.remove(target);
        return true;
    }

    /** Checks the image captcha drawn for the device; it can be used once. */
    static boolean checkCaptcha(String udid, String text) {
        String want = CAPTCHAS.get(udid);
        if (want == null || !want.equalsIgnoreCase(text)) {
            return false;
        }
        CAPTCHAS.remove(udid);
        return true;
    }

    /** For a test: the captcha text last drawn for a device. */
    public static String captchaOf(String udid) {
        return CAPTCHAS.get(udid);
    }

    static JsonObject identify(String code, boolean needImage) {
        JsonObject d = new JsonObject();
        d.addProperty("identifyingCode", code);
        d.addProperty("needImageCode", needImage);
        return d;
    }

    /** A wrong code in the user centre (bind phone or email, change password): result 1 with code 1006, as the app reads it. */
    static Res wrongCode() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("code", "1006");
        o.addProperty("msg", "Wrong or expired verification code");
        return Res.json(o);
    }

    /** A phone bound to another account, at binding: result 1 with code 1012, as the user centre reads it. */
    static Res boundPhone() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("code", PHONE_BOUND);
        o.addProperty("msg", "This phone number is bound to another account");
        return Res.json(o);
    }

    /**
     * v6/account/identifyingCode/send: the first code to an address is free, later ones need the image captcha.
     * A phone to bind (type Modify) that another account holds is refused with 1012.
     */
    static Res send(Req r) {
        String target = !r.get("phone").isEmpty() ? r.get("phone") : r.get("email");
        if (target.isEmpty()) {
            return fail("1001", "Please enter a phone number or email");
        }
        Account holder = byPhone(r.get("phone"));
        if ("Modify".equals(r.get("type")) && holder != null && holder != r.user()) {
            return fail(PHONE_BOUND, "This phone number is bound to another account");
        }
        if (SENDS.getOrDefault(target, 0) > 0) {
            if (r.get("imageCode").isEmpty()) {
                return ok(identify(null, true)); // the app then fetches and shows the image captcha
            }
            if (!checkCaptcha(r.get("udid"), r.get("imageCode"))) {
                // no code in data: the user centre reads that as a wrong image code, the log-in shows msg
                JsonObject o = new JsonObject();
                o.addProperty("result", 0);
                o.addProperty("code", "1007");
                o.addProperty("msg", "Wrong image code");
                o.add("data", identify(null, true));
                return Res.json(o);
            }
        }
        return ok(identify(issueCode(target), false));
    }

    /** The image captcha: four digits drawn as segments, a JPEG. */
    static Res captcha(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        String udid = name.endsWith(".image") ? name.substring(0, name.length() - 6) : name;
        String text = BackendServer.digits(4);
        CAPTCHAS.put(udid, text);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(236, 240, 244));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(40, 60, 120));
        // segments a..g of a seven-segment digit
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < text.length(); i++) {
            int m = masks[text.charAt(i) - '0'];
            int x = 10 + i * 27;
            int y = 6;
            if ((m & 1) != 0) g.fillRect(x, y, 18, 3);
            if ((m & 2) != 0) g.fillRect(x + 16, y, 3, 18);
            if ((m & 4) != 0) g.fillRect(x + 16, y + 17, 3, 18);
            if ((m & 8) != 0) g.fillRect(x, y + 33, 18, 3);
            if ((m & 16) != 0) g.fillRect(x, y + 17, 3, 18);
            if ((m & 32) != 0) g.fillRect(x, y, 3, 18);
            if ((m & 64) != 0) g.fillRect(x, y + 16, 18, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        Res res = Res.raw(200, "image/jpeg", out.toByteArray());
        return res;
    }

    // ---- log-in ----

    /**
     * Password log-in by phone or email. An unknown account or a wrong password is refused
     * (result 0 with its message). The right password on a device the account has not used
     * yet answers without a userId: the app then confirms with a code (sent here, and returned
     * as a non-product server does), after three wrong passwords behind the image captcha.
     */
    static Res passwordLogin(Req r, boolean phone) {
        String name = phone ? r.get("phone") : r.get("email");
        Account a = phone ? byPhone(name) : byEmail(name);
        if (a == null) {
            return fail("1002", "The account does not exist");
        }
        if (a.password.isEmpty() || !a.password.equals(r.get("password"))) {
            a.failedLogins++;
            return fail("1003", "Wrong account or password");
        }
        a.loginType = phone ? "logintypephone" : "logintypeemail";
        if (!a.devices.contains(r.get("udid"))) {
            JsonObject u = new JsonObject();
            u.addProperty("userId", "");
            boolean needImage = a.failedLogins >= FAILS_BEFORE_CAPTCHA;
            u.addProperty("needImageCode", needImage);
            u.addProperty("identifyingCode", needImage ? "" : issueCode(name));
            return ok(u);
        }
        return loggedIn(r, a);
    }

    /** Code log-in by phone or email (with its password, confirming a new device). */
    static Res codeLogin(Req r, boolean phone) {
        String name = phone ? r.get("phone") : r.get("email");
        Account a = phone ? byPhone(name) : byEmail(name);
        if (a == null) {
            return fail("1002", "The account does not exist");
        }
        if (!r.get("password").isEmpty() && !a.password.equals(r.get("password"))) {
            a.failedLogins++;
            return fail("1003", "Wrong account or password");
        }
        if (!checkCode(name, r.get("identifyingCode"))) {
            return fail("1004", "Wrong or expired verification code");
        }
        return loggedIn(r, a);
    }

    /**
     * v6/account/userinfo/bindingPhone: binds the phone whose code is given to the account of
     * userId (after a third-party log-in) or of the session (user centre; a non-empty password
     * there becomes the account password).
     */
    static Res bindPhone(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String phone = r.get("phone");
        Account other = byPhone(phone);
        if (other != null && other != a) {
            return boundPhone();
        }
        if (!checkCode(phone, r.get("identifyingCode"))) {
            return wrongCode();
        }
        a.phone = phone;
        if (!r.get("password").isEmpty() && r.get("password").length() >= 6) {
            a.password = r.get("password");
        }
        return loggedIn(r, a);
    }

    static Res thirdPartyLogin(Req r, String type) {
        String id = r.get("thirdPartyId");
        if (id.isEmpty() || type.isEmpty()) {
            return fail("1007", "Third-party sign-in failed");
        }
        Account a = byThirdParty(type, id);
        if (a == null) {
            a = create(r);
            a.thirdPartyType = type;
            a.thirdPartyId = id;
            a.nickName = r.get("nickName");
            a.image = r.get("image");
        }
        a.loginType = type;
        return loggedIn(r, a);
    }

    /** Auto-login with the saved ids: only on a device that logged in to the account before. */
    static Res autoLogin(Req r) {
        Account a = byId(r.get("userId"));
        if (a == null && !r.get("phone").isEmpty()) {
            a = byPhone(r.get("phone"));
        }
        if (a == null && !r.get("email").isEmpty()) {
            a = byEmail(r.get("email"));
        }
        if (a == null || !a.devices.contains(r.get("udid"))) {
            return fail("1008", "Please log in again");
        }
        return loggedIn(r, a);
    }

    /** v6/old/account/login: loginType LoginName (password), ThirdParty_SMS (code) or a third party. */
    static Res legacyLogin(Req r) {
        String type = r.get("loginType");
        String name = r.get("loginName");
        Account a = name.contains("@") ? byEmail(name) : byPhone(name);
        if ("LoginName".equals(type)) {
            if (a == null) {
                return fail("1002", "The account does not exist");
            }
            if (!a.password.equals(r.get("password"))) {
                a.failedLogins++;
                return fail("1003", "Wrong account or password");
            }
            return loggedIn(r, a);
        }
        if ("ThirdParty_SMS".equals(type)) {
            if (a == null) {
                return fail("1002", "The account does not exist");
            }
            if (!checkCode(name, r.get("code"))) {
                return fail("1004", "Wrong or expired verification code");
            }
            return loggedIn(r, a);
        }
        return thirdPartyLogin(r, type);
    }

    /** v6/account/identifyingCode/send/noImage (type Register): a code to an address not yet registered. */
    static Res sendRegisterCode(Req r) {
        String target = !r.get("phone").isEmpty() ? r.get("phone") : r.get("email");
        if (target.isEmpty()) {
            return fail("1001", "Please enter a phone number or email");
        }
        if ("Register".equals(r.get("type")) && (byPhone(target) != null || byEmail(target) != null)) {
            return fail("1009", "This account is already registered");
        }
        JsonObject d = new JsonObject();
        d.addProperty("identifyingCode", issueCode(target));
        return ok(d);
    }

    static Res register(Req r) {
        boolean byPhone = !"Email".equals(r.get("regType")) && !r.get("phone").isEmpty();
        String target = byPhone ? r.get("phone") : r.get("email");
        if (target.isEmpty()) {
            return fail("1001", "Please enter a phone number or email");
        }
        if (byPhone(target) != null || byEmail(target) != null) {
            return fail("1009", "This account is already registered");
        }
        if (r.get("pwd").isEmpty()) {
            return fail("1010", "Please enter a password");
        }
        if (!checkCode(target, r.get("verifyCode"))) {
            return fail("1004", "Wrong or expired verification code");
        }
        Account a = create(r);
        if (byPhone) {
            a.phone = target;
        } else {
            a.email = target;
        }
        a.password = r.get("pwd");
        a.nickName = r.get("nickName");
        a.loginType = byPhone ? "logintypephone" : "logintypeemail";
        return loggedIn(r, a);
    }

    /** v6/old/account/findPassword: a new password for the phone (or email) whose code is given. */
    static Res findPassword(Req r) {
        String target = !r.get("phone").isEmpty() ? r.get("phone") : r.get("email");
        Account a = byPhone(target) != null ? byPhone(target) : byEmail(target);
        if (a == null) {
            return fail("1002", "The account does not exist");
        }
        if (r.get("pwd").isEmpty()) {
            return fail("1010", "Please enter a password");
        }
        if (!checkCode(target, r.get("verifyCode"))) {
            return fail("1004", "Wrong or expired verification code");
        }
        a.password = r.get("pwd");
        a.failedLogins = 0;
        BackendServer.dropSessions(a.userId);
        return ok(userBean(a));
    }

    // ---- profile ----

    static Res updateBaseInfo(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String image = r.get("imageUrl");
        if (image.startsWith("http://") || image.startsWith("https://")) {
            a.image = image;
        }
        if (!r.get("nickName").isEmpty()) {
            a.nickName = r.get("nickName");
        }
        return ok(userBean(a));
    }

    static Res bindEmail(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String email = r.get("email");
        Account other = byEmail(email);
        if (other != null && other != a) {
            return fail("1006", "This email is bound to another account");
        }
        if (!checkCode(email, r.get("identifyingCode"))) {
            return wrongCode();
        }
        a.email = email;
        return ok(userBean(a));
    }

    /** v6/account/userinfo/updatePassword: phone, its code (identifyingCode) and the new password. */
    static Res updatePassword(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String target = !r.get("phone").isEmpty() ? r.get("phone") : a.phone;
        if (!target.equals(a.phone) && !target.equals(a.email)) {
            return fail("1011", "The phone number is not the one of this account");
        }
        if (r.get("password").isEmpty()) {
            return fail("1010", "Please enter a password");
        }
        if (!checkCode(target, r.get("identifyingCode"))) {
            return wrongCode();
        }
        a.password = r.get("password");
        BackendServer.dropSessions(a.userId);
        r.login(a);
        return ok();
    }

    static Res feedback(Req r) {
        if (r.get("content").trim().isEmpty()) {
            return fail("1013", "Please enter your feedback");
        }
        Account a = r.user();
        String line = r.get("contact") + ": " + r.get("content");
        if (a != null) {
            a.feedback.add(line);
        }
        FEEDBACK.add(line);
        return ok();
    }

    static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<String>());

    /** UserStaticsEntity.data: balance, coupons, calls and remaining time, all from real state. */
    static Res statics(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject d = new JsonObject();
        int seconds = Shop.remainingSeconds(a.userId);
        JsonObject cfg = Catalogue.object("config");
        d.addProperty("iolBalance", a.coins);
        d.addProperty("coin", a.coins);
        d.addProperty("purchased", Shop.hasPaidOrder(a.userId));
        d.addProperty("ordered", Calls.placedBy(a.userId));
        d.addProperty("couponCount", Shop.couponCount(a.userId));
        d.addProperty("callTimes", Calls.callCount(a.userId));
        d.addProperty("time", seconds / 60);
        d.addProperty("textTime", Shop.remainingTextSeconds(a.userId) / 60);
        d.addProperty("coinTip", Catalogue.str(cfg, "coinTip"));
        d.addProperty("coinShareNum", a.shareTimes);
        d.addProperty("shareMaxCoin", a.coins);
        return ok(d);
    }

    static void register() {
        onPrefix("v6/account/imageCode/", Accounts::captcha);
        on("v6/account/identifyingCode/send", Accounts::send);
        on("v6/account/identifyingCode/send/noImage", Accounts::sendRegisterCode);
        on("v6/account/phone/password/login", r -> passwordLogin(r, true));
        on("v6/account/email/password/login", r -> passwordLogin(r, false));
        on("v6/account/phone/identifyingCode/login", r -> codeLogin(r, true));
        on("v6/account/email/identifyingCode/login", r -> codeLogin(r, false));
        on("v6/account/userinfo/bindingPhone", Accounts::bindPhone);
        on("v6/account/thirdParty/login", r -> thirdPartyLogin(r, r.get("thirdPartyType")));
        on("v6/account/autoLogin", Accounts::autoLogin);
        on("v6/old/account/login", Accounts::legacyLogin);
        on("v6/old/account/register", Accounts::register);
        on("v6/old/account/findPassword", Accounts::findPassword);
        on("v6/account/userinfo/updateBaseInfo", Accounts::updateBaseInfo);
        on("v6/account/userinfo/bindingEmail", Accounts::bindEmail);
        on("v6/account/userinfo/updatePassword", Accounts::updatePassword);
        on("v6/feedback/addFeedback", Accounts::feedback);
        on("v6/user/getUserStatics", Accounts::statics);
    }
}
