// Stand-in for the app's backend: buying (coupons, payment orders and their verification, activation keys, offline
// purchases, bought packages). Orders stay unpaid unless a test marks them paid; keys exist only if a test adds them.
// Part of StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.User;

class Shop {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final StandInServer s;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final List<JsonObject> offline = new ArrayList<>();
    private final Map<String, Key> keys = new HashMap<>();

    private static final class Order {
        String id, gateway, coupon, key;
        User user;
        JsonObject pack;
        int amount;
        boolean paid, done, failed;
    }

    private static final class Purchase {
        int id, days;
        User user;
        JsonObject pack;
        long at;
        String txnid, gateway;
    }

    private static final class Key {
        int[] packs;
        User usedBy;
    }

    Shop(StandInServer s) {
        this.s = s;
        s.on("POST /api/v1/couponApplyAjax", this::applyCoupon);
        s.on("POST /payment", this::startPayment);
        s.on("POST /payment/gateways/razor", r -> confirm(orders.get(str(r.json.getAsJsonObject("data"), "order_id")), r));
        s.on("POST /payment/gateways/paytm", r -> confirm(orders.get(r.in("ORDERID", "ORDER_ID")), r));
        s.on("POST /payment/gateways/payu/success", this::payuSuccess);
        s.on("POST /payment/gateways/payu/failure", this::payuFailure);
        s.on("GET /payment/gateways/payu/pay", this::payuPage);
        s.on("POST /payment/gateways/payu/pay", this::payuPage);
        s.on("POST /payment/gateways/offline_mode", this::offlineMode);
        s.on("POST /api/v1/packageActivationCodeAjax", this::activationKey);
        s.on("GET /api/v1/activation/packages", this::keyPackages);
        s.on("GET /api/v1/mytests/transaction_details", this::transaction);
    }

    private static String str(JsonObject o, String k) { return StandInServer.str(o, k); }

    // ------------------------------------------------------------------ test-facing

    void addKey(String key, int... packageIds) {
        Key k = new Key();
        k.packs = packageIds;
        keys.put(key, k);
    }

    void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.paid = true;
    }

    String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) last = id;
        return last;
    }

    List<JsonObject> offlineList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : offline) out.add(o.deepCopy());
        return out;
    }

    List<Integer> boughtPackages(User u) {
        List<Integer> out = new ArrayList<>();
        for (Purchase p : purchases) if (p.user == u && valid(p)) out.add(p.pack.get("id").getAsInt());
        return out;
    }

    // ------------------------------------------------------------------ rules

    private static boolean valid(Purchase p) { return System.currentTimeMillis() < p.at + p.days * DAY; }

    /** A test can be taken when it is free or the user holds a valid package that covers its L3. */
    boolean canTake(User u, JsonObject test) {
        if (test.get("free").getAsBoolean()) return true;
        for (Purchase p : purchases)
            if (p.user == u && u != null && valid(p) && Catalogue.covers(p.pack, test.get("l3").getAsInt())) return true;
        return false;
    }

    /** The discount of a coupon on a package, or the reason it does not apply. */
    private Object discount(String code, JsonObject pack) {
        JsonObject c = s.data.getAsJsonObject("coupons").getAsJsonObject(code.toUpperCase());
        if (c == null) return "The coupon code " + code + " is not valid.";
        boolean forPack = false;
        for (JsonElement e : c.getAsJsonArray("packs")) forPack |= e.getAsInt() == pack.get("id").getAsInt();
        if (!forPack) return "The coupon code " + code + " is not valid for this package.";
        int price = pack.get("price").getAsInt();
        int off = c.has("flat") ? c.get("flat").getAsInt() : Math.round(price * c.get("percent").getAsInt() / 100f);
        return Math.min(off, price);
    }

    private JsonObject pack(Req r) { return s.catalogue.packages.get(StandInServer.num(r.in("pack_id"), -1)); }

    private Reply applyCoupon(Req r) {
        JsonObject pack = pack(r);
        if (pack == null) return s.fail(404, "This package is not on sale.", null, r);
        Object d = discount(r.in("coupon"), pack);
        if (d instanceof String) return s.fail(400, (String) d, null, r);
        JsonObject data = new JsonObject();
        data.addProperty("coupon", r.in("coupon").toUpperCase());
        data.addProperty("discount", String.valueOf(d));
        data.addProperty("total", String.valueOf(pack.get("price").getAsInt() - (Integer) d));
        return s.env(true, "Coupon applied.", 200, data, r);
    }

    private Reply startPayment(Req r) throws Exception {
        if (r.user == null) return s.needLogin(r);
        JsonObject pack = pack(r);
        if (pack == null) return s.fail(404, "This package is not on sale.", null, r);
        Order o = new Order();
        o.user = r.user;
        o.pack = pack;
        o.gateway = r.in("gateway_type");
        o.amount = pack.get("price").getAsInt();
        String code = r.in("coupon_code");
        Key key = keys.get(code);
        if (key != null) {
            if (key.usedBy != null) return s.fail(410, "This activation key has already been used.", null, r);
            boolean forPack = false;
            for (int id : key.packs) forPack |= id == pack.get("id").getAsInt();
            if (!forPack) return s.fail(400, "This activation key does not unlock this package.", null, r);
            o.key = code;
            o.amount = 0;
        } else if (!code.isEmpty()) {
            Object d = discount(code, pack);
            if (d instanceof String) return s.fail(400, (String) d, null, r);
            o.coupon = code.toUpperCase();
            o.amount -= (Integer) d;
        }
        int n = 1001 + orders.size();
        User u = r.user;
        JsonObject data = new JsonObject();
        if (o.gateway.equals("razor")) {
            o.id = "order_SI" + n;
            JsonObject prefil = new JsonObject();
            prefil.addProperty("phone", u.phone == null ? "" : u.phone);
            prefil.addProperty("name", u.name);
            prefil.addProperty("email", u.email == null ? "" : u.email);
            data.addProperty("name", str(s.data, "app_name"));
            data.addProperty("amount", o.amount * 100);
            data.addProperty("description", str(pack, "name"));
            data.addProperty("order_id", o.id);
            data.add("prefil", prefil);
        } else if (o.gateway.equals("paytm")) {
            o.id = "ORDER" + n;
            data.addProperty("MID", "STANDIN00000001");
            data.addProperty("ORDER_ID", o.id);
            data.addProperty("CUST_ID", "CUST" + u.id);
            data.addProperty("MOBILE_NO", u.phone == null ? "" : u.phone);
            data.addProperty("EMAIL", u.email == null ? "" : u.email);
            data.addProperty("CHANNEL_ID", "WAP");
            data.addProperty("TXN_AMOUNT", o.amount + ".00");
            data.addProperty("WEBSITE", "APPSTAGING");
            data.addProperty("INDUSTRY_TYPE_ID", "Retail");
            data.addProperty("CALLBACK_URL", StandInServer.BASE + "payment/gateways/paytm");
            // The checksum here is a bare SHA-256 of order id, amount and user id. Paytm's
            // CHECKSUMHASH is made with the merchant key from the request parameters.
            data.addProperty("CHECKSUMHASH", hash("SHA-256", o.id + "|" + o.amount + "|" + u.id));
        } else if (o.gateway.equals("payu")) {
            o.id = "txn" + n;
            data.addProperty("phone", u.phone == null ? "" : u.phone);
            data.addProperty("service_provider", "payu_paisa");
            data.addProperty("PAYU_GATEWAY_URL", StandInServer.BASE + "payment/gateways/payu/pay?txnid=" + o.id);
            data.addProperty("amount", (double) o.amount);
            data.addProperty("email", u.email == null ? "" : u.email);
            data.addProperty("productinfo", str(pack, "name"));
            data.addProperty("surl", "/payment/gateways/payu/success");
            data.addProperty("firstname", u.name.split(" ")[0]);
            data.addProperty("key", "STANDIN");
            // The hash here covers key, txnid, amount, product name, first name and email only,
            // with no salt. PayU's request hash also takes the udf fields and ends with the
            // merchant salt.
            data.addProperty("hash", hash("SHA-512", "STANDIN|" + o.id + "|" + o.amount + "|" + str(pack, "name") + "|" + u.name.split(" ")[0] + "|" + u.email));
            data.addProperty("furl", "/payment/gateways/payu/failure");
            data.addProperty("txnid", o.id);
        } else {
            return s.fail(400, "Unknown payment gateway " + o.gateway, null, r);
        }
        orders.put(o.id, o);
        return s.env(true, "Order created.", 200, data, r);
    }

    private static String hash(String algorithm, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Gateway verification: only an order that was paid (or costs nothing, with an activation key) becomes a purchase. */
    private Reply confirm(Order o, Req r) {
        if (r.user == null) return s.needLogin(r);
        if (o == null || o.user != r.user) return s.fail(404, "No such order.", null, r);
        if (o.failed || (o.amount > 0 && !o.paid))
            return s.fail(402, "The payment for order " + o.id + " was not received. You have not been charged.", null, r);
        if (!o.done && o.key != null && keys.get(o.key).usedBy != null)
            return s.fail(410, "This activation key has already been used.", null, r);
        if (!o.done) {
            o.done = true;
            if (o.key != null) keys.get(o.key).usedBy = r.user;
            Purchase p = new Purchase();
            p.id = 7001 + purchases.size();
            p.user = r.user;
            p.pack = o.pack;
            p.at = System.currentTimeMillis();
            p.days = o.pack.get("days").getAsInt();
            p.txnid = o.id;
            p.gateway = o.key != null ? "activation_key" : o.gateway;
            purchases.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("txnid", o.id);
        data.addProperty("pack_id", o.pack.get("id").getAsInt());
        return s.env(true, "Payment successful. " + str(o.pack, "name") + " is unlocked.", 200, data, r);
    }

    private Reply payuSuccess(Req r) {
        Order o = orders.get(r.in("txnid"));
        if (o != null && (!r.in("status").equals("success") || StandInServer.num(r.in("amount"), -1) != o.amount))
            return s.fail(400, "The payment details do not match order " + o.id + ".", null, r);
        return confirm(o, r);
    }

    private Reply payuFailure(Req r) {
        Order o = orders.get(r.in("txnid"));
        if (o != null && o.user == r.user && !o.done) o.failed = true;
        return s.fail(402, "The payment failed. You have not been charged.", null, r);
    }

    private Reply payuPage(Req r) {
        Order o = orders.get(r.in("txnid").isEmpty() ? r.q("txnid") : r.in("txnid"));
        String text = o == null ? "No such order." : "Order " + o.id + " of Rs " + o.amount + " is waiting for payment.";
        return StandInServer.text("<html><body><h3>PayU</h3><p>" + text + "</p></body></html>", "text/html; charset=utf-8");
    }

    private Reply offlineMode(Req r) {
        if (r.user == null) return s.needLogin(r);
        JsonObject pack = pack(r);
        if (pack == null) return s.fail(404, "This package is not on sale.", null, r);
        int cost = pack.get("price").getAsInt();
        if (!r.in("coupon_code").isEmpty()) {
            Object d = discount(r.in("coupon_code"), pack);
            if (d instanceof String) return s.fail(400, (String) d, null, r);
            cost -= (Integer) d;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", offline.size() + 1);
        o.addProperty("type_pay", "COD");
        o.addProperty("name", str(pack, "name"));
        o.addProperty("tax_id", "COD" + (5001 + offline.size()));
        o.addProperty("cost", cost);
        o.addProperty("status", 0);
        o.addProperty("time", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        o.addProperty("user", r.user.phone);
        o.addProperty("user_id", r.user.id);
        o.addProperty("pack_id", pack.get("id").getAsInt());
        o.add("details", r.json.deepCopy());
        r.form.forEach(o.getAsJsonObject("details")::addProperty);
        offline.add(o);
        JsonObject data = new JsonObject();
        data.add("txnid", o.get("tax_id"));
        data.addProperty("amount", cost);
        return s.env(true, "Your order is placed. It stays pending until the payment is received.", 200, data, r);
    }

    private Reply activationKey(Req r) {
        if (r.user == null) return s.needLogin(r);
        String code = r.in("coupon");
        Key k = keys.get(code);
        if (k == null) return s.fail(404, "This activation key is not valid.", null, r);
        if (k.usedBy != null) return s.fail(410, "This activation key has already been used.", null, r);
        return s.env(true, "Activation key accepted.", 200, "/api/v1/activation/packages?key=" + URLEncoder.encode(code, StandardCharsets.UTF_8), r);
    }

    /** Plain JSON: [[package name, id, [[exam name, [test names]], ...]], ...] for an activation key. */
    private Reply keyPackages(Req r) {
        JsonArray out = new JsonArray();
        Key k = keys.get(r.q("key"));
        if (k != null && k.usedBy == null)
            for (int id : k.packs) {
                JsonObject pack = s.catalogue.packages.get(id);
                if (pack != null) out.add(StandInServer.arr(str(pack, "name"), id, examsOf(pack, false)));
            }
        return StandInServer.raw(out);
    }

    /** The exams (L3) of a package: [name, [test names]] rows, or [name, "/l3/<id>", test count] rows. */
    private JsonArray examsOf(JsonObject pack, boolean links) {
        JsonArray out = new JsonArray();
        for (JsonElement e : pack.getAsJsonArray("l3")) {
            JsonArray names = new JsonArray();
            for (JsonObject t : s.catalogue.tests.values()) if (t.get("l3").getAsInt() == e.getAsInt()) names.add(str(t, "name"));
            String name = str(s.catalogue.l3.get(e.getAsInt()), "name");
            out.add(links ? StandInServer.arr(name, "/l3/" + e.getAsInt(), names.size()) : StandInServer.arr(name, names));
        }
        return out;
    }

    private Reply transaction(Req r) {
        if (r.user == null) return s.needLogin(r);
        for (Purchase p : purchases) {
            if (p.user != r.user || p.id != StandInServer.num(r.q("tid"), -1)) continue;
            long left = Math.max(0, (long) Math.ceil((p.at + p.days * DAY - System.currentTimeMillis()) / (double) DAY));
            JsonArray details = new JsonArray();
            details.add(StandInServer.arr("Purchase Date", StandInServer.date(p.at, "dd MMM yyyy")));
            details.add(StandInServer.arr("Validity", p.days + " days"));
            details.add(StandInServer.arr("Remaining", left + " days"));
            details.add(StandInServer.arr("Txn Id", p.txnid));
            JsonArray out = new JsonArray();
            out.add(details);
            out.add(examsOf(p.pack, true));
            return s.ok(out, r);
        }
        return s.fail(404, "No such purchase.", new JsonArray(), r);
    }

    /** "bought" and "offline_purchases" of /api/v1/mytests/attempted: [count, rows]. */
    JsonArray bought(User u) {
        JsonArray rows = new JsonArray();
        for (Purchase p : purchases)
            if (p.user == u)
                rows.add(StandInServer.arr(str(p.pack, "name"), p.id, StandInServer.date(p.at, "dd MMM yyyy"),
                        StandInServer.date(p.at + p.days * DAY, "dd MMM yyyy"), valid(p)));
        return StandInServer.arr(rows.size(), rows);
    }

    JsonArray offline(User u) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : offline)
            if (o.get("user_id").getAsInt() == u.id)
                rows.add(StandInServer.arr(o.get("id"), o.get("type_pay"), o.get("name"), o.get("tax_id"), o.get("cost"), o.get("status"), o.get("time")));
        return StandInServer.arr(rows.size(), rows);
    }
}
