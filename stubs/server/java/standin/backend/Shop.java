/*
 * Stand-in for the app's backend: packages, orders, payments (WeChat, Alipay, PayPal reports),
 * coupons, coins, red packets, the shake lottery and activation codes. An order becomes paid only
 * when the app reports a successful payment for it; only a paid order gives a package (call
 * time) or coins. No activation code is known, no coupon or prize pays for a package.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.backend.Accounts.Account;
import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.Res;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.on;

public final class Shop {

    static class Order {
        String orderId;
        String userId;
        JsonObject goods;
        long amountCents;
        String status = "UNPAID";   // UNPAID, PAYING, PAID
        String channel = "";
        String orderCode = "";
        String couponId = "";
        long created = System.currentTimeMillis();
    }

    /** A bought package: call time for Travel goods, a service for Driving and Insurance goods. */
    static class Holding {
        String id;
        String userId;
        String orderId;
        JsonObject goods;
        String type;
        long buyTime = System.currentTimeMillis();
        int seconds;
        int textSeconds;
        String status = "Unused";
        JsonObject form = new JsonObject();
    }

    static class Coupon {
        String id;
        String userId;
        String couponFrom;
        long createTime = System.currentTimeMillis();
        long expiredTime;
        int percentOff;
        boolean used;
    }

    /** A coupon's reminder comes this many days before it expires. */
    static final int REMIND_DAYS_BEFORE_EXPIRY = 1;
    private static final AtomicLong IDS = new AtomicLong(5000);
    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    static final List<Holding> HOLDINGS = Collections.synchronizedList(new ArrayList<Holding>());
    static final List<Coupon> COUPONS = Collections.synchronizedList(new ArrayList<Coupon>());
    /** userId -> shakes left today, and the prize drawn but not yet received. */
    static final Map<String, Integer> SHAKES = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> PENDING_PRIZE = new ConcurrentHashMap<>();
    static final Map<String, Integer> RECEIVED = new ConcurrentHashMap<>();
    static final Map<String, Integer> ACTIVITY_COUNTS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> RED_PACKETS = new ConcurrentHashMap<>();

    private Shop() {
    }

    static String id(String prefix) {
        return prefix + IDS.incrementAndGet();
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }

    // ---- queries used by the other areas ----

    static int remainingSeconds(String userId) {
        int s = 0;
        synchronized (HOLDINGS) {
            for (Holding h : HOLDINGS) {
                if (h.userId.equals(userId) && isTravel(h)) {
                    s += h.seconds;
                }
            }
        }
        return s;
    }

    static int remainingTextSeconds(String userId) {
        int s = 0;
        synchronized (HOLDINGS) {
            for (Holding h : HOLDINGS) {
                if (h.userId.equals(userId) && isTravel(h)) {
                    s += h.textSeconds;
                }
            }
        }
        return s;
    }

    /** Takes call time from the user's paid packages, oldest first; false when there is not enough. */
    static boolean consume(String userId, int seconds, boolean text) {
        synchronized (HOLDINGS) {
            int have = text ? remainingTextSeconds(userId) + remainingSeconds(userId) : remainingSeconds(userId);
            if (have <= 0) {
                return false;
            }
            int left = seconds;
            for (Holding h : HOLDINGS) {
                if (left <= 0) {
                    break;
                }
                if (!h.userId.equals(userId) || !isTravel(h)) {
                    continue;
                }
                if (text) {
                    int take = Math.min(left, h.textSeconds);
                    h.textSeconds -= take;
                    left -= take;
                }
                int take = Math.min(left, h.seconds);
                h.seconds -= take;
                left -= take;
                h.status = h.seconds + h.textSeconds > 0 ? "InUse" : "Used";
            }
            return left <= 0;
        }
    }

    static boolean isTravel(Holding h) {
        return h.type.startsWith("Travel");
    }

    static boolean hasPaidOrder(String userId) {
        for (Order o : ORDERS.values()) {
            if (o.userId.equals(userId) && "PAID".equals(o.status)) {
                return true;
            }
        }
        return false;
    }

    static int couponCount(String userId) {
        int n = 0;
        synchronized (COUPONS) {
            for (Coupon c : COUPONS) {
                if (c.userId.equals(userId) && !c.used && c.expiredTime > System.currentTimeMillis()) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A new account's discount coupon (percent off an order; it never pays an order in full). */
    static void welcomeCoupon(Account a) {
        addCoupon(a.userId, "Register", 10, 7);
    }

    static Coupon addCoupon(String userId, String from, int percentOff, int days) {
        Coupon c = new Coupon();
        c.id = id("C");
        c.userId = userId;
        c.couponFrom = from;
        c.percentOff = percentOff;
        c.expiredTime = c.createTime + days * 86400000L;
        COUPONS.add(c);
        return c;
    }

    // ---- catalogue and orders ----

    static Res goodsList(Req r) {
        String type = r.get("type").isEmpty() ? "Travel" : r.get("type");
        JsonArray list = new JsonArray();
        for (JsonElement e : Catalogue.array("packages")) {
            if (Catalogue.str(e.getAsJsonObject(), "type").equals(type)) {
                list.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    static JsonObject goods(String productId) {
        for (JsonElement e : Catalogue.array("packages")) {
            JsonObject g = e.getAsJsonObject();
            if (productId.equals(Catalogue.str(g, "packageId")) || productId.equals(Catalogue.str(g, "zhId"))
                    || productId.equals(Catalogue.str(g, "enId"))) {
                return g;
            }
        }
        return null;
    }

    static Res createOrder(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject g = goods(r.get("productId"));
        if (g == null) {
            return fail("2001", "This package is not on sale");
        }
        Order o = new Order();
        o.orderId = id("O");
        o.userId = a.userId;
        o.goods = g;
        o.amountCents = Math.round(Double.parseDouble(Catalogue.str(g, "price")) * 100);
        ORDERS.put(o.orderId, o);
        return ok(o.orderId);
    }

    /** The order of the user about to be paid, with the coupon (percent off) applied once. */
    static Order payable(Req r) {
        Account a = r.user();
        Order o = ORDERS.get(r.get("orderId"));
        if (a == null || o == null || !o.userId.equals(a.userId) || "PAID".equals(o.status)) {
            return null;
        }
        String couponId = r.get("userCouponId");
        if (!couponId.isEmpty() && o.couponId.isEmpty()) {
            synchronized (COUPONS) {
                for (Coupon c : COUPONS) {
                    if (c.id.equals(couponId) && c.userId.equals(a.userId) && !c.used
                            && c.expiredTime > System.currentTimeMillis()) {
                        o.couponId = c.id;
                        o.amountCents = Math.max(1, o.amountCents * (100 - c.percentOff) / 100);
                    }
                }
            }
        }
        o.status = "PAYING";
        return o;
    }

    static String successUrl(Order o) {
        return BackendServer.self() + "static/iTakeeasyH5/packageMall.html#/paySuccess?orderId=" + o.orderId;
    }

    static Res startWx(Req r) {
        Order o = payable(r);
        if (o == null) {
            return fail("2002", "The order cannot be paid");
        }
        o.channel = "wx";
        o.orderCode = id("WX");
        JsonObject d = new JsonObject();
        d.addProperty("appid", "wx_tourism_app");
        d.addProperty("partnerid", "1900000109");
        d.addProperty("prepayid", "prepay" + o.orderCode);
        d.addProperty("noncestr", BackendServer.newToken());
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("sign", Integer.toHexString((o.orderId + o.amountCents).hashCode()));
        d.addProperty("successUrl", successUrl(o));
        d.addProperty("orderCode", o.orderCode);
        return ok(d);
    }

    /** v6/wxPay/paySuccess: the app reports WeChat's success (errCode 0) for the order code it was given. */
    static Res wxResult(Req r) {
        for (Order o : ORDERS.values()) {
            if (!o.orderCode.isEmpty() && o.orderCode.equals(r.get("orderCode")) && "wx".equals(o.channel)) {
                return markPaid(r, o);
            }
        }
        return fail("2003", "Unknown order");
    }

    static Res startAli(Req r) {
        Order o = payable(r);
        if (o == null) {
            return fail("2002", "The order cannot be paid");
        }
        o.channel = "ali";
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("payInfo", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.orderId
                + "&total_amount=" + String.format(Locale.US, "%.2f", o.amountCents / 100.0)
                + "&subject=" + Catalogue.str(o.goods, "title"));
        d.addProperty("successUrl", successUrl(o));
        return ok(d);
    }

    /**
     * v6/alipay/callbackFromClient: the app reports Alipay's result for the order. Paid only when
     * the result says success (code 10000 / TRADE_SUCCESS / resultStatus 9000) and names no other order.
     */
    static Res aliResult(Req r) {
        Order o = ORDERS.get(r.get("orderId"));
        if (o == null || !"ali".equals(o.channel)) {
            return fail("2003", "Unknown order");
        }
        String result = r.get("result");
        boolean success;
        String tradeNo = "";
        try {
            JsonElement e = JsonParser.parseString(result);
            String flat = e.toString();
            JsonObject resp = e.isJsonObject() && e.getAsJsonObject().has("alipay_trade_app_pay_response")
                    ? e.getAsJsonObject().getAsJsonObject("alipay_trade_app_pay_response") : null;
            if (resp != null && resp.has("out_trade_no")) {
                tradeNo = resp.get("out_trade_no").getAsString();
            }
            success = resp != null ? "10000".equals(Catalogue.str(resp, "code"))
                    : flat.contains("TRADE_SUCCESS") || flat.contains("\"9000\"");
        } catch (RuntimeException notJson) {
            success = result.contains("resultStatus={9000}") || result.equals("9000") || result.contains("TRADE_SUCCESS");
            int i = result.indexOf("out_trade_no=");
            if (i >= 0) {
                tradeNo = result.substring(i + 13).split("[&\"}]")[0];
            }
        }
        if (!success || (!tradeNo.isEmpty() && !tradeNo.equals(o.orderId))) {
            o.status = "UNPAID";
            return fail("2004", "The payment did not succeed");
        }
        return markPaid(r, o);
    }

    static Res startPaypal(Req r) {
        Order o = payable(r);
        if (o == null) {
            return fail("2002", "The order cannot be paid");
        }
        o.channel = "paypal";
        JsonObject d = new JsonObject();
        d.addProperty("successUrl", successUrl(o));
        d.addProperty("price", String.format(Locale.US, "%.2f", o.amountCents / 100.0));
        d.addProperty("currencyCode", "USD");
        d.addProperty("summaryTitle", Catalogue.str(o.goods, "title"));
        d.addProperty("orderId", o.orderId);
        return ok(d);
    }

    /** v6/paypal/pay: paid only when PayPal's confirmation says the payment was approved. */
    static Res paypalResult(Req r) {
        Order o = ORDERS.get(r.get("orderId"));
        if (o == null || !"paypal".equals(o.channel)) {
            return fail("2003", "Unknown order");
        }
        String state = "";
        try {
            JsonObject c = JsonParser.parseString(r.get("result")).getAsJsonObject();
            if (c.has("response")) {
                state = Catalogue.str(c.getAsJsonObject("response"), "state");
            }
        } catch (RuntimeException ignored) {
            state = "";
        }
        if (!"approved".equals(state)) {
            o.status = "UNPAID";
            return fail("2004", "The payment did not succeed");
        }
        return markPaid(r, o);
    }

    /** The order is paid: its package (and any coins of the goods) goes to the buyer, the coupon is used. */
    static Res markPaid(Req r, Order o) {
        Account a = r.user();
        if (a == null || !a.userId.equals(o.userId)) {
            return fail("1005", "Please log in first");
        }
        if ("PAID".equals(o.status)) {
            return ok();
        }
        if (!"PAYING".equals(o.status)) {
            return fail("2002", "The order cannot be paid");
        }
        o.status = "PAID";
        synchronized (COUPONS) {
            for (Coupon c : COUPONS) {
                if (c.id.equals(o.couponId)) {
                    c.used = true;
                }
            }
        }
        Holding h = new Holding();
        h.id = id("P");
        h.userId = o.userId;
        h.orderId = o.orderId;
        h.goods = o.goods;
        h.type = Catalogue.str(o.goods, "type");
        h.seconds = o.goods.has("minutes") ? o.goods.get("minutes").getAsInt() * 60 : 0;
        h.textSeconds = o.goods.has("textMinutes") ? o.goods.get("textMinutes").getAsInt() * 60 : 0;
        HOLDINGS.add(h);
        a.coins += o.goods.has("coin") ? o.goods.get("coin").getAsInt() : 0;
        return ok();
    }

    // ---- my packages ----

    static List<Holding> holdings(String userId, String typePrefix) {
        List<Holding> out = new ArrayList<>();
        synchronized (HOLDINGS) {
            for (int i = HOLDINGS.size() - 1; i >= 0; i--) {
                Holding h = HOLDINGS.get(i);
                if (h.userId.equals(userId) && h.type.startsWith(typePrefix)) {
                    out.add(h);
                }
            }
        }
        return out;
    }

    static Res myList(Req r, String typePrefix) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        List<Holding> all = holdings(a.userId, typePrefix);
        int start = Math.max(0, BackendServer.parseInt(r.get("startCount"), 0));
        JsonArray list = new JsonArray();
        for (int i = start; i < all.size() && i < start + 10; i++) {
            Holding h = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("packageId", h.id);
            o.addProperty("buyTime", date(h.buyTime));
            o.addProperty("title", Catalogue.str(h.goods, "title"));
            o.addProperty("content", isTravel(h)
                    ? (h.seconds / 60) + " min voice, " + (h.textSeconds / 60) + " min text left"
                    : Catalogue.str(h.goods, "description"));
            o.addProperty("status", listStatus(h));
            o.addProperty("startTime", date(h.buyTime));
            o.addProperty("endTime", date(h.buyTime + 30L * 86400000L));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** The status as the app's lists read it: driving UNUSED / USED (being translated) / DONE, insurance WAIT / SUCCESS. */
    static String listStatus(Holding h) {
        if (h.type.startsWith("Driving")) {
            return "Unused".equals(h.status) ? "UNUSED" : "Processing".equals(h.status) ? "USED" : "DONE";
        }
        if (h.type.startsWith("Insurance")) {
            return "Unused".equals(h.status) ? "WAIT" : "SUCCESS";
        }
        return h.status;
    }

    static Holding mine(Req r, String id) {
        Account a = r.user();
        if (a == null) {
            return null;
        }
        synchronized (HOLDINGS) {
            for (Holding h : HOLDINGS) {
                if (h.id.equals(id) && h.userId.equals(a.userId)) {
                    return h;
                }
            }
        }
        return null;
    }

    static Res drivingItem(Req r) {
        Holding h = mine(r, r.get("id"));
        if (h == null) {
            return fail("2005", "No such package");
        }
        JsonObject d = h.form.deepCopy();
        d.addProperty("id", h.id);
        d.addProperty("title", Catalogue.str(h.goods, "title"));
        d.addProperty("status", h.status);
        d.addProperty("buyTime", date(h.buyTime));
        return ok(d);
    }

    /** The four-page driving-licence form: stored on an unused driving package, which then is being processed. */
    static Res commitDriving(Req r) {
        Holding h = mine(r, r.get("id"));
        if (h == null || !h.type.startsWith("Driving")) {
            return fail("2005", "No such package");
        }
        if (!"Unused".equals(h.status)) {
            return fail("2006", "This package has been used");
        }
        if (r.get("driverName").isEmpty() || r.get("drivingLicenseImage1").isEmpty()) {
            return fail("2007", "Please complete the form");
        }
        for (String k : new String[]{"driverName", "driverNamePy", "driverPhone", "drivingLicenseImage1",
                "drivingLicenseImage2", "drivingLicenseImage3", "drivingLicenseImage4", "receiveMode",
                "receiverName", "receiverPhone", "postalCode", "shippingAddress", "email"}) {
            h.form.addProperty(k, r.get(k));
        }
        h.status = "Processing";
        return ok();
    }

    static Res insuranceItem(Req r) {
        Holding h = mine(r, r.get("packageId"));
        if (h == null || !h.type.startsWith("Insurance")) {
            return fail("2005", "No such package");
        }
        Account a = Accounts.byId(h.userId);
        JsonObject d = new JsonObject();
        d.addProperty("id", h.id);
        d.addProperty("title", Catalogue.str(h.goods, "title"));
        d.addProperty("startTime", date(h.buyTime));
        d.addProperty("endTime", date(h.buyTime + 30L * 86400000L));
        d.addProperty("policyHolder", a.nickName);
        JsonArray insurers = new JsonArray();
        insurers.add(a.nickName);
        d.add("insurers", insurers);
        d.addProperty("insuranceCompany", Catalogue.str(h.goods, "company"));
        d.addProperty("insuranceNo", "INS" + h.id);
        return ok(d);
    }

    static Res coupons(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonArray list = new JsonArray();
        synchronized (COUPONS) {
            for (Coupon c : COUPONS) {
                if (c.userId.equals(a.userId) && !c.used) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("couponFrom", c.couponFrom);
                    o.addProperty("createTime", c.createTime);
                    o.addProperty("expiredTime", c.expiredTime);
                    o.addProperty("expiredDayCount", REMIND_DAYS_BEFORE_EXPIRY); // the app reads the days before expiry to remind
                    o.addProperty("couponData", c.percentOff + "% off");
                    list.add(o);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("newList", list);
        return ok(d);
    }

    /** Activation codes: only known codes are taken, and this server knows none. */
    static Res activate(Req r) {
        if (r.user() == null) {
            return fail("1005", "Please log in first");
        }
        // this server knows no activation code, so every code is refused
        return fail("2008", "Invalid activation code");
    }

    // ---- coins, shares, lottery, red packets ----

    static Res shareCoins(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Account to = Accounts.byPhone(r.get("phone"));
        if (to == null) {
            return fail("1002", "The account does not exist");
        }
        if (to == a) {
            return fail("2009", "You cannot give coins to yourself");
        }
        int coin = BackendServer.parseInt(r.get("coin"), 0);
        if (coin <= 0 || coin > a.coins) {
            return fail("2010", "Not enough coins");
        }
        a.coins -= coin;
        to.coins += coin;
        a.shareTimes++;
        return ok();
    }

    static int shakesLeft(String userId) {
        return SHAKES.computeIfAbsent(userId, k -> 3);
    }

    static Res shake(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        int left = shakesLeft(a.userId);
        JsonObject d = new JsonObject();
        if (left <= 0) {
            d.addProperty("times", 0);
            d.addProperty("errorMsg", "No more shakes today");
            d.addProperty("receiveTimes", RECEIVED.getOrDefault(a.userId, 0));
            d.addProperty("receiveStatus", true); // the app reads true as "nothing more to receive today"
            d.addProperty("largessType", "None");
            d.addProperty("largessContent", "");
            d.addProperty("largessNum", "0");
            return ok(d);
        }
        SHAKES.put(a.userId, left - 1);
        JsonArray prizes = Catalogue.array("prizes");
        JsonObject prize = prizes.get(BackendServer.RANDOM.nextInt(prizes.size())).getAsJsonObject();
        PENDING_PRIZE.put(a.userId, prize);
        d.addProperty("largessContent", Catalogue.str(prize, "largessContent"));
        d.addProperty("largessNum", Catalogue.str(prize, "largessNum"));
        d.addProperty("largessType", Catalogue.str(prize, "largessType"));
        d.addProperty("times", left - 1);
        d.addProperty("errorMsg", "");
        d.addProperty("receiveTimes", RECEIVED.getOrDefault(a.userId, 0));
        d.addProperty("receiveStatus", false);
        return ok(d);
    }

    /** Takes the prize drawn last and adds its coins (largessNum, as the app shows it) to the account; coins buy no call time. */
    static Res receivePrize(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject prize = PENDING_PRIZE.remove(a.userId);
        if (prize == null || "None".equals(Catalogue.str(prize, "largessType"))) {
            return fail("2011", "There is no prize to receive");
        }
        RECEIVED.merge(a.userId, 1, Integer::sum);
        a.coins += BackendServer.parseInt(Catalogue.str(prize, "largessNum"), 0);
        return ok(Catalogue.str(prize, "largessContent"));
    }

    static Res redPacket(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String flowId = r.get("flowId");
        if (!Calls.finishedBy(a.userId, flowId)) {
            return fail("2012", "No finished call for this red packet");
        }
        JsonObject p = RED_PACKETS.get(flowId);
        if (p == null) {
            p = new JsonObject();
            String id = id("R");
            p.addProperty("id", id);
            p.addProperty("shareUrl", BackendServer.self() + "static/modelNew/H5_share/redPacket/invitingFriends.html?id=" + id);
            p.addProperty("shareTitle", "Discount coupons for your friends");
            p.addProperty("shareContent", "Share a travel translation discount with your friends");
            p.addProperty("shareImage", BackendServer.self() + "static/img/redpacket.png");
            p.addProperty("num", 5);
            RED_PACKETS.put(flowId, p);
        }
        return ok(p);
    }

    static void register() {
        on("v6/goods/getAllGoodsList", Shop::goodsList);
        on("v6/order/createOrder", Shop::createOrder);
        on("v6/wxPay/startPay", Shop::startWx);
        on("v6/wxPay/paySuccess", Shop::wxResult);
        on("v6/alipay/startPay", Shop::startAli);
        on("v6/alipay/callbackFromClient", Shop::aliResult);
        on("v6/paypal/toPay", Shop::startPaypal);
        on("v6/paypal/pay", Shop::paypalResult);
        on("v6/phonePackage/listPhonePackage", r -> myList(r, "Travel"));
        on("v6/drivingLicensePackage/listDrivingLicensePackage", r -> myList(r, "Driving"));
        on("v6/insurancePackage/listInsurancePackage", r -> myList(r, "Insurance"));
        on("v6/drivingLicensePackage/getDrivingLicensePackage", Shop::drivingItem);
        on("v6/drivingLicensePackage/commitDrivingLicense", Shop::commitDriving);
        on("v6/insurancePackage/getInsurancePackage", Shop::insuranceItem);
        on("v6/orderCoupon/getAllOrderCoupon", Shop::coupons);
        on("v6/activationCode/exchange", Shop::activate);
        on("v6/userCoinShare/share", Shop::shareCoins);
        on("v6/lottery/shake", Shop::shake);
        on("v6/lottery/shakeReceive", Shop::receivePrize);
        on("v6/lottery/wheelOneMore", r -> {
            Account a = r.user();
            if (a == null) {
                return fail("1005", "Please log in first");
            }
            SHAKES.put(a.userId, shakesLeft(a.userId) + 1);
            return ok();
        });
        on("v6/redPacket/getRedPacket", Shop::redPacket);
        on("v6/shareApp/shareSuccess", r -> {
            Account a = r.user();
            if (a != null) {
                a.shareTimes++;
            }
            return ok();
        });
        on("v6/activity/addCount", r -> {
            ACTIVITY_COUNTS.merge(r.get("purId") + "/" + r.get("type"), 1, Integer::sum);
            return ok();
        });
    }
}
