/*
 * Stand-in for the SDK's backend, the game's server, which can't be had here.
 * One small HTTP server on loopback: assets/ltgame.cfg points initUrl at it, and its init reply
 * points every other host back at it. It keeps the sessions and users it has issued, and each
 * answer is computed from the request, in the JSON the SDK reads. Started in-process by the
 * example and by the tests. This class answers init and keeps what the areas share (sessions and
 * users); each other area of the backend is a handler of its own beside it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendStandIn {

    /** The port that assets/ltgame.cfg names. */
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static BackendStandIn sInstance;

    private final HttpServer mServer;
    /** sessionId -> the init request that opened it. */
    private final Map<String, JSONObject> mSessions = new ConcurrentHashMap<>();
    /** userId -> user record. */
    private final Map<String, JSONObject> mUsers = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(100001);
    /** Fields a test puts here replace those of the init reply's data (JSONObject.NULL removes one). */
    public final JSONObject initOverrides = new JSONObject();

    private BackendStandIn() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        mServer.createContext("/init", this::handle);
        // Each area of the backend answers its own paths.
        mServer.createContext("/ucenter", new UserCentre(this));
        mServer.createContext(Statistics.STATISTICS, Statistics.of(this));
        mServer.createContext(Statistics.DEBUG_LOGS, Statistics.of(this));
        mServer.createContext(Statistics.CRASH_UPLOAD, Statistics.of(this));
        mServer.createContext("/heartbeat", new Heartbeat(this));
        mServer.createContext("/gameClient/main.do", Billing.of(this));
        mServer.createContext("/palmBilling/googlePlayPay/query.do", Billing.of(this));
        mServer.createContext("/webOffical/main.do", Billing.of(this));
        mServer.createContext("/pages", new Pages(this));
        mServer.createContext(Gsc.STATUS, Gsc.of(this));
        mServer.createContext(Gsc.LIST, Gsc.of(this));
        mServer.createContext(Gsc.ACTIVITY, Gsc.of(this));
        mServer.createContext(Gsc.QUESTION, Gsc.of(this));
        mServer.createContext(Gsc.SERVICE_PAGE, Gsc.of(this));
        mServer.createContext(Gsc.UPLOAD, Gsc.of(this));
        mServer.start();
    }

    /** Starts the server once per process and returns it. */
    public static synchronized BackendStandIn start() throws IOException {
        if (sInstance == null) sInstance = new BackendStandIn();
        return sInstance;
    }

    /** Stops the server; requests then fail to connect until start() is called again. */
    public static synchronized void stop() {
        if (sInstance != null) sInstance.mServer.stop(0);
        sInstance = null;
    }

    public boolean hasSession(String sessionId) {
        return sessionId != null && mSessions.containsKey(sessionId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        JSONObject reply;
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            reply = init(request);
        } catch (JSONException e) {
            reply = envelope("0", "-1", "bad request: " + e.getMessage(), null);
        }
        send(exchange, 200, reply.toString());
    }

    /** Sends text with the given HTTP status. */
    public static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject init(JSONObject request) throws JSONException {
        if (request.optString("serviceId").isEmpty() || request.optString("channelId").isEmpty()) {
            return envelope("0", "1002", "serviceId and channelId are required", null);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(sessionId, request);
        JSONObject data = new JSONObject();
        data.put("sessionId", sessionId);
        data.put("initIP", "127.0.0.1");
        data.put("userCentreUrl", BASE + "/ucenter");
        data.put("userCoreUrl", BASE);
        data.put("billingUrl", BASE);
        data.put("statisticsUrl", BASE + "/statistics");
        data.put("heartbeatUrl", BASE + "/heartbeat");
        data.put("heartbeatTime", "5");
        data.put("pushServerUrl", BASE + "/push");
        data.put("gscFrontUrl", BASE);
        data.put("userVersion", "1");
        JSONObject cdn = new JSONObject();
        cdn.put("sourceDomain", BASE + "/cdn/source");
        cdn.put("domainList", new org.json.JSONArray().put(BASE + "/cdn/" + request.optString("serviceId")));
        data.put("cdnPathList", cdn);
        data.put("agreementSwitch", "0");
        data.put("agreementVersion", "1");
        data.put("noticeSwitch", 0);
        data.put("noticeContent", "");
        data.put("tipExitGame", "0");
        data.put("tipExitGameText", "");
        data.put("logSwitch", "0");
        data.put("protocolSwitch", "0");
        data.put("identityAuth", "0");
        data.put("payUpgradeSwitch", "0");
        data.put("sandBoxSwitch", "0");
        data.put("forceTouristBindSwitch", "0");
        data.put("payIdentityAuth", 0);
        data.put("activateCodeSwitch", 0);
        data.put("openActivateWin", 0);
        JSONObject update = new JSONObject();
        update.put("updateType", "3");
        data.put("gameUpdateInfo", update);
        for (java.util.Iterator<String> keys = initOverrides.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (initOverrides.isNull(key)) data.remove(key); else data.put(key, initOverrides.get(key));
        }
        return envelope("1", "0", "", data);
    }

    /** The user whose key field equals value, or null. */
    public JSONObject findUser(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject user : mUsers.values()) {
            if (value.equals(user.optString(key))) return user;
        }
        return null;
    }

    /** A new user of the given type, kept by the server. */
    public JSONObject newUser(String type, String namePrefix, String deviceId) throws JSONException {
        String userId = String.valueOf(mNextId.getAndIncrement());
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("userIdV1", userId);
        user.put("userIdV2", userId);
        user.put("userName", namePrefix + userId);
        user.put("nickName", namePrefix + userId);
        user.put("currentUserType", type);
        user.put("originalUserType", type);
        user.put("deviceId", deviceId);
        mUsers.put(userId, user);
        return user;
    }

    /** A login reply for user: a fresh access token each time, and the user's login limit (none unless set). */
    public JSONObject loggedIn(JSONObject user, String loginType) throws JSONException {
        user.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        JSONObject data = new JSONObject(user.toString());
        data.remove("password");
        data.remove("playLimit");
        data.put("loginType", loginType);
        data.put("tokenId", user.getString("accessToken"));
        if (!data.has("limit")) data.put("limit", new JSONObject().put("isLimit", "0").put("limitDesc", ""));
        JSONObject limit = data.getJSONObject("limit");
        // a blocked login names its failure (the code the SDK gives a blocked login) and why
        if ("1".equals(limit.optString("isLimit"))) return envelope("1", "10", limit.optString("limitDesc"), data);
        return envelope("1", "0", "", data);
    }

    /** Test hook: the user's logins answer this limit from now on (isLimit "1" blocks, "2" is a notice, "0" none). */
    public void limitLogin(String userId, String isLimit, String desc) throws JSONException {
        findUser("userId", userId).put("limit", new JSONObject().put("isLimit", isLimit).put("limitDesc", desc));
    }

    /**
     * Test hook: the user's heartbeats answer this play limit from now on (status "2" experience
     * over, "3" logged out, "4" notice, "0" none) and this many unread messages.
     */
    public void limitPlay(String userId, String status, String desc, int unread) throws JSONException {
        findUser("userId", userId).put("playLimit", new JSONObject().put("status", status).put("desc", desc).put("unread", unread));
    }

    /** The user centre's reply envelope: status, errorCode, errorDesc and data. */
    public static JSONObject envelope(String status, String errorCode, String errorDesc, JSONObject data) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", status);
            reply.put("errorCode", errorCode);
            reply.put("errorDesc", errorDesc);
            reply.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }
}
