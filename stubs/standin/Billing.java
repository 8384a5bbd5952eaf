/*
 * Stand-in for the SDK backend's billing server (part of BackendStandIn, which can't be had here):
 * orders, gift codes, the prop list, offer-wall transaction ids, the Google Play receipt check
 * and the official-pay status poll. It keeps the orders it made and their states, and computes
 * every answer from the request and what it keeps.
 *
 * Paths (each mounted by one line in BackendStandIn):
 * - /gameClient/main.do: body "jsonStr=HEX(DES(json, k))&dk=HEX(DES(k, STAND_IN_KEY))", k the
 *   client's random key; the reply {common:{status,reset,desc},options:{...}} goes back encrypted
 *   with k. status 0 + reset 21000 is success. interfaceId 0002 makes an order, 0008 redeems a
 *   gift code, 0001 lists the props, 0011 issues an offer-wall transaction id.
 * - /palmBilling/googlePlayPay/query.do: the same request encoding; the reply is plain JSON
 *   {result:"OK"|"fail",desc} (the SDK reads it without decrypting).
 * - /webOffical/main.do: interfaceId 0003, the status of an official (web) pay order; reply
 *   encrypted like main.do, options.payCode 1 = paid, 0 = not paid yet.
 *
 * Rules: orders, gift codes and the prop list need a session this backend opened; orders and
 * gift codes also the logged-in user's token and id. Props are sold only from the catalogue
 * (addProp). An order in currency CNY is paid on the official web page (chargeType "2",
 * channelData.driver_url); any other is paid through Google Play (chargeType "1",
 * channelData.google_product_id). A receipt is accepted when its sign, the store's signature,
 * the purchase's order/product and the SDK order all agree; the same receipt sent again is
 * accepted again. An official order becomes paid only when a test plays the pay provider's
 * notice (payOfficial). Gift codes are those a test added (addGiftCode), each once per user.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenmelin.sdk.base.ndklibrary.SollaFenJniLIbrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Billing implements HttpHandler {

    public static final int OK = 21000;
    public static final int NO_SESSION = 21001;
    public static final int NOT_LOGGED_IN = 21002;
    public static final int BAD_ORDER = 21003;
    public static final int NO_ORDER = 21004;
    public static final int UNKNOWN_INTERFACE = 21100;
    public static final int NO_GIFT_CODE = 21201;
    public static final int GIFT_CODE_USED = 21202;

    private static Billing sCurrent;

    private final BackendStandIn mBackend;
    /** orderId -> order: the request's fields plus chargeType, channelData, state ("created"/"paid"), storeOrderId. */
    private final Map<String, JSONObject> mOrders = new ConcurrentHashMap<>();
    /** Prop catalogue: propId -> {google_product_id, subscribe_goods}. */
    private final Map<String, JSONObject> mProps = new LinkedHashMap<>();
    /** gift code -> packageId. */
    private final Map<String, String> mGiftCodes = new ConcurrentHashMap<>();
    /** "code|userId" of each redeemed code. */
    private final Set<String> mRedeemed = ConcurrentHashMap.newKeySet();
    /** transaction id -> {userId, roleId, wallChannelId}. */
    private final Map<String, JSONObject> mTransactions = new ConcurrentHashMap<>();
    /** Requests received, by interfaceId ("receipt" for the receipt check). */
    private final Map<String, Integer> mRequests = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);
    private volatile boolean mReceiptCheckDown;

    private Billing(BackendStandIn backend) {
        mBackend = backend;
        addProp("gem_60", "gem_60", false);
        addProp("gem_300", "gem_300", false);
        addProp("month_card", "month_card", true);
    }

    /** The billing area of this backend (one per backend instance). */
    public static synchronized Billing of(BackendStandIn backend) {
        if (sCurrent == null || sCurrent.mBackend != backend) sCurrent = new Billing(backend);
        return sCurrent;
    }

    // ------------------------------------------------------------------ test hooks

    /** Puts a prop in the catalogue, sold in Google Play as googleProductId. */
    public synchronized void addProp(String propId, String googleProductId, boolean subscription) {
        try {
            mProps.put(propId, new JSONObject().put("propId", propId)
                    .put("google_product_id", googleProductId).put("subscribe_goods", subscription ? "1" : "0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A gift code the backend knows, giving packageId. */
    public void addGiftCode(String code, String packageId) {
        mGiftCodes.put(code, packageId);
    }

    /** A copy of the order, or null. */
    public JSONObject order(String orderId) {
        JSONObject order = orderId == null ? null : mOrders.get(orderId);
        try {
            return order == null ? null : new JSONObject(order.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pay provider's notice that an official (web pay) order was paid; false if no such order. */
    public boolean payOfficial(String orderId) {
        JSONObject order = mOrders.get(orderId);
        if (order == null || "1".equals(order.optString("chargeType"))) return false;
        synchronized (order) {
            put(order, "state", "paid");
        }
        return true;
    }

    /** While down, the receipt check answers HTTP 503 (its store verification is unavailable). */
    public void setReceiptCheckDown(boolean down) {
        mReceiptCheckDown = down;
    }

    /** How many requests of the interface ("0002", "0008", …, "0003", "receipt") arrived. */
    public int requests(String interfaceId) {
        return mRequests.getOrDefault(interfaceId, 0);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(BackendStandIn.read(exchange.getRequestBody()));
        String key;
        JSONObject request;
        try {
            key = SollaFenJniLIbrary.dataDkey(form.getOrDefault("dk", ""), SollaFenJniLIbrary.STAND_IN_KEY);
            request = new JSONObject(SollaFenJniLIbrary.dataDkey(form.getOrDefault("jsonStr", ""), key));
        } catch (Exception e) {
            BackendStandIn.send(exchange, 400, "bad request: " + e);
            return;
        }
        if (path.startsWith("/palmBilling/googlePlayPay/query.do")) {
            count("receipt");
            if (mReceiptCheckDown) {
                BackendStandIn.send(exchange, 503, "");
                return;
            }
            BackendStandIn.send(exchange, 200, receipt(request).toString());
            return;
        }
        JSONObject reply;
        try {
            JSONObject common = request.optJSONObject("common");
            JSONObject options = request.optJSONObject("options");
            if (common == null) common = new JSONObject();
            if (options == null) options = new JSONObject();
            String interfaceId = common.optString("interfaceId");
            count(interfaceId);
            if (path.startsWith("/webOffical/main.do")) {
                reply = "0003".equals(interfaceId) ? officialStatus(options) : reply(UNKNOWN_INTERFACE, "unknown interface " + interfaceId, null);
            } else {
                switch (interfaceId) {
                    case "0002": reply = makeOrder(common, options); break;
                    case "0008": reply = giftCode(common, options); break;
                    case "0001": reply = propList(common); break;
                    case "0011": reply = transaction(common, options); break;
                    default: reply = reply(UNKNOWN_INTERFACE, "unknown interface " + interfaceId, null);
                }
            }
            BackendStandIn.send(exchange, 200, SollaFenJniLIbrary.dataEKey(reply.toString(), key));
        } catch (Exception e) {
            BackendStandIn.send(exchange, 500, "error: " + e);
        }
    }

    // ------------------------------------------------------------------ interfaces

    private JSONObject makeOrder(JSONObject common, JSONObject options) throws JSONException {
        JSONObject refusal = checkUser(common, options);
        if (refusal != null) return refusal;
        String propId = options.optString("propId");
        JSONObject prop;
        synchronized (this) {
            prop = mProps.get(propId);
        }
        if (prop == null) return reply(BAD_ORDER, "unknown prop " + propId, null);
        try {
            Double.parseDouble(options.optString("chargeCash"));
        } catch (NumberFormatException e) {
            return reply(BAD_ORDER, "chargeCash is not a price: " + options.optString("chargeCash"), null);
        }
        String orderId = "LT" + System.currentTimeMillis() + mNextId.getAndIncrement();
        boolean official = "CNY".equalsIgnoreCase(options.optString("currencyType"));
        JSONObject channelData = new JSONObject();
        if (official) {
            channelData.put("driver_url", BackendStandIn.BASE + "/webOffical/driver?orderId=" + orderId);
        } else {
            channelData.put("google_product_id", prop.getString("google_product_id"));
            channelData.put("subscribe_goods", prop.getString("subscribe_goods"));
        }
        int paidBefore = 0;
        for (JSONObject other : mOrders.values()) {
            if (options.optString("userId").equals(other.optString("userId")) && "paid".equals(other.optString("state"))) paidBefore++;
        }
        JSONObject order = new JSONObject(options.toString());
        order.put("orderId", orderId);
        order.put("chargeType", official ? "2" : "1");
        order.put("channelData", channelData);
        order.put("state", "created");
        mOrders.put(orderId, order);
        JSONObject out = new JSONObject();
        out.put("orderId", orderId);
        out.put("chargeType", order.getString("chargeType"));
        out.put("channelData", channelData);
        out.put("propId", propId);
        out.put("currencyType", options.optString("currencyType"));
        out.put("currencyPrice", options.optString("chargeCash"));
        out.put("paymentNum", paidBefore);
        return reply(OK, "order made", out);
    }

    private JSONObject giftCode(JSONObject common, JSONObject options) throws JSONException {
        JSONObject refusal = checkUser(common, options);
        if (refusal != null) return refusal;
        String code = options.optString("gamecode");
        String packageId = mGiftCodes.get(code);
        if (packageId == null) return reply(NO_GIFT_CODE, "gift code " + code + " does not exist", null);
        if (!mRedeemed.add(code + "|" + options.optString("userId"))) {
            return reply(GIFT_CODE_USED, "gift code " + code + " was already used", null);
        }
        return reply(OK, "redeemed", new JSONObject().put("packageId", packageId));
    }

    private synchronized JSONObject propList(JSONObject common) throws JSONException {
        if (!mBackend.hasSession(common.optString("sessionId"))) return reply(NO_SESSION, "session expired, init again", null);
        JSONArray list = new JSONArray();
        for (JSONObject prop : mProps.values()) list.put(new JSONObject(prop.toString()));
        return reply(OK, "", new JSONObject().put("propList", list));
    }

    private JSONObject transaction(JSONObject common, JSONObject options) throws JSONException {
        JSONObject user = mBackend.findUser("accessToken", common.optString("tokenId"));
        if (user == null || !user.optString("userId").equals(options.optString("userId"))) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        if (options.optString("wallChannelId").isEmpty()) return reply(BAD_ORDER, "wallChannelId is required", null);
        String id = "TR" + System.currentTimeMillis() + mNextId.getAndIncrement();
        mTransactions.put(id, new JSONObject().put("userId", options.optString("userId"))
                .put("roleId", options.optString("roleId")).put("wallChannelId", options.optString("wallChannelId")));
        return reply(OK, "", new JSONObject().put("transtionid", id));
    }

    private JSONObject officialStatus(JSONObject options) throws JSONException {
        JSONObject order = mOrders.get(options.optString("orderId"));
        if (order == null || "1".equals(order.optString("chargeType"))) {
            return reply(NO_ORDER, "no official order " + options.optString("orderId"), null);
        }
        boolean paid;
        synchronized (order) {
            paid = "paid".equals(order.optString("state"));
        }
        return reply(OK, "", new JSONObject().put("orderId", order.getString("orderId")).put("payCode", paid ? 1 : 0));
    }

    /** The receipt check: OK marks the SDK order paid with the store's order. */
    private JSONObject receipt(JSONObject request) {
        String ssid = request.optString("ssid");
        String storeOrderId = request.optString("other_ssid");
        String goodid = request.optString("goodid");
        String purchaseInfo = request.optString("purchase_Info");
        String expectedSign = md5(ssid + "|" + storeOrderId + "|" + request.optString("result") + "|" + goodid + "|null");
        if (!expectedSign.equals(request.optString("sign"))) return receiptReply("fail", "bad sign");
        if (!storeSignature(purchaseInfo).equals(request.optString("purchase_sign"))) return receiptReply("fail", "the store did not sign this purchase");
        JSONObject purchase;
        try {
            purchase = new JSONObject(purchaseInfo);
        } catch (JSONException e) {
            return receiptReply("fail", "unreadable purchase");
        }
        if (!storeOrderId.equals(purchase.optString("orderId"))) return receiptReply("fail", "store order id differs from the purchase");
        if (purchase.optInt("purchaseState", -1) != 0) return receiptReply("fail", "purchase is not completed");
        String profileId = purchase.optString("obfuscatedProfileId", "");
        if (!profileId.isEmpty() && !profileId.equals(ssid)) return receiptReply("fail", "purchase belongs to order " + profileId);
        JSONObject order = mOrders.get(ssid);
        if (order == null || !"1".equals(order.optString("chargeType"))) return receiptReply("fail", "no Google Play order " + ssid);
        String product = purchase.optString("productId");
        if (!product.equals(order.optJSONObject("channelData").optString("google_product_id")) || !goodid.equals("[" + product + "]")) {
            return receiptReply("fail", "product " + product + " is not the order's");
        }
        synchronized (this) {
            for (JSONObject other : mOrders.values()) {
                if (other != order && storeOrderId.equals(other.optString("storeOrderId"))) {
                    return receiptReply("fail", "store order " + storeOrderId + " already paid order " + other.optString("orderId"));
                }
            }
            if ("paid".equals(order.optString("state")) && !storeOrderId.equals(order.optString("storeOrderId"))) {
                return receiptReply("fail", "order " + ssid + " was paid by another purchase");
            }
            put(order, "state", "paid");
            put(order, "storeOrderId", storeOrderId);
        }
        return receiptReply("OK", "delivered");
    }

    // ------------------------------------------------------------------ helpers

    /** null when the session, token and user id of the request belong together, else the refusal. */
    private JSONObject checkUser(JSONObject common, JSONObject options) throws JSONException {
        if (!mBackend.hasSession(common.optString("sessionId"))) return reply(NO_SESSION, "session expired, init again", null);
        JSONObject user = mBackend.findUser("accessToken", common.optString("tokenId"));
        if (user == null || !user.optString("userId").equals(options.optString("userId"))) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        return null;
    }

    private void count(String interfaceId) {
        mRequests.merge(interfaceId, 1, Integer::sum);
    }

    private static JSONObject reply(int reset, String desc, JSONObject options) throws JSONException {
        JSONObject common = new JSONObject();
        common.put("status", reset == OK ? 0 : 1);
        common.put("reset", reset);
        common.put("desc", desc);
        return new JSONObject().put("common", common).put("options", options == null ? new JSONObject() : options);
    }

    private static JSONObject receiptReply(String result, String desc) {
        JSONObject reply = new JSONObject();
        put(reply, "result", result);
        put(reply, "desc", desc);
        return reply;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The billing stand-in's signature over a receipt (what the store's public key would verify). */
    private static String storeSignature(String receipt) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(receipt.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
