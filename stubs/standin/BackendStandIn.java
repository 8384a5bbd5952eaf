/*
 * Stand-in for the SDK's backend, the game's server (init, user centre), which can't be had here.
 * One small HTTP server on loopback: assets/ltgame.cfg points initUrl at it, and its init reply
 * points every other host back at it. It keeps the sessions and users it has issued, and each
 * answer is computed from the request, in the JSON the SDK reads. Started in-process by the
 * example and by the tests.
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

    private BackendStandIn() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        mServer.createContext("/", this::handle);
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
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        JSONObject reply;
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.equals("/init")) {
                reply = init(request);
            } else if (path.equals("/ucenter")) {
                reply = ucenter(request);
            } else {
                reply = null;
            }
        } catch (JSONException e) {
            reply = envelope("0", "-1", "bad request: " + e.getMessage(), null);
        }
        byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : out.length);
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
        return envelope("1", "0", "", data);
    }

    private JSONObject ucenter(JSONObject request) throws JSONException {
        if (!hasSession(request.optString("sessionId"))) {
            return envelope("0", "1001", "session expired, init again", null);
        }
        String service = request.optString("service");
        switch (service) {
            case "palm.platform.ucenter.createRandomDeviceId":
                return envelope("1", "0", "", new JSONObject().put("randomDeviceId", "rd" + UUID.randomUUID().toString().replace("-", "")));
            case "palm.platform.ucenter.speedyLogin": {
                String deviceId = request.optString("randomDeviceId");
                if (deviceId.isEmpty()) return envelope("0", "1003", "randomDeviceId is required", null);
                JSONObject user = findUser("deviceId", deviceId);
                if (user == null) user = newUser("speedy", "guest", deviceId);
                return loggedIn(user, "speedyLogin");
            }
            case "palm.platform.ucenter.login": {
                JSONObject user = findUser("userName", request.optString("userName"));
                if (user == null || !user.optString("password").equals(request.optString("password"))) {
                    return envelope("0", "1004", "wrong user name or password", null);
                }
                return loggedIn(user, "login");
            }
            case "palm.platform.ucenter.loginByAccessToken": {
                JSONObject user = findUser("accessToken", request.optString("accessToken"));
                if (user == null) return envelope("0", "1005", "access token expired", null);
                return loggedIn(user, "loginByAccessToken");
            }
            default:
                return envelope("0", "1000", "unknown service " + service, null);
        }
    }

    private JSONObject findUser(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject user : mUsers.values()) {
            if (value.equals(user.optString(key))) return user;
        }
        return null;
    }

    private JSONObject newUser(String type, String namePrefix, String deviceId) throws JSONException {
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

    /** A login reply for user: a fresh access token each time, and no limit. */
    private JSONObject loggedIn(JSONObject user, String loginType) throws JSONException {
        user.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        JSONObject data = new JSONObject(user.toString());
        data.remove("password");
        data.put("loginType", loginType);
        data.put("tokenId", user.getString("accessToken"));
        data.put("limit", new JSONObject().put("isLimit", "0").put("limitDesc", ""));
        return envelope("1", "0", "", data);
    }

    private static JSONObject envelope(String status, String errorCode, String errorDesc, JSONObject data) {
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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }
}
