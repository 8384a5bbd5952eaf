/*
 * Stand-in for the SDK backend's user centre (part of BackendStandIn): the palm.platform.ucenter.*
 * services, answered from the sessions and users the backend keeps: the device id, guest
 * (speedy), name/phone/email + password, access-token and hidden Google/Facebook logins, binding a
 * Google/Facebook account, and "register", the account pages' own request for a new account.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

import static standin.BackendStandIn.envelope;

final class UserCentre implements HttpHandler {

    private final BackendStandIn mBackend;

    UserCentre(BackendStandIn backend) {
        mBackend = backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = BackendStandIn.read(exchange.getRequestBody());
        JSONObject reply;
        try {
            reply = ucenter(body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (JSONException e) {
            reply = envelope("0", "-1", "bad request: " + e.getMessage(), null);
        }
        BackendStandIn.send(exchange, 200, reply.toString());
    }

    private JSONObject ucenter(JSONObject request) throws JSONException {
        if (!mBackend.hasSession(request.optString("sessionId"))) {
            return envelope("0", "1001", "session expired, init again", null);
        }
        String service = request.optString("service");
        switch (service) {
            case "palm.platform.ucenter.createRandomDeviceId":
                return envelope("1", "0", "", new JSONObject().put("randomDeviceId", "rd" + UUID.randomUUID().toString().replace("-", "")));
            case "palm.platform.ucenter.speedyLogin": {
                String deviceId = request.optString("randomDeviceId");
                if (deviceId.isEmpty()) return envelope("0", "1003", "randomDeviceId is required", null);
                JSONObject user = mBackend.findUser("deviceId", deviceId);
                if (user != null) return mBackend.loggedIn(user, "speedyLogin");
                return mBackend.loggedIn(mBackend.newUser("speedy", "guest", deviceId), "speedyRegister");
            }
            case "palm.platform.ucenter.register": {
                // the account pages' own request: a new account with a user name and password
                String userName = request.optString("userName");
                if (userName.isEmpty() || request.optString("password").isEmpty()) {
                    return envelope("0", "1006", "userName and password are required", null);
                }
                if (findAccount(userName) != null) return envelope("0", "1007", "user name already taken", null);
                JSONObject user = mBackend.newUser("common", "", "");
                user.put("userName", userName).put("nickName", userName).put("password", request.getString("password"));
                return mBackend.loggedIn(user, "commonRegister");
            }
            case "palm.platform.ucenter.login": {
                // the name may be the user name, the bound phone or the bound email
                String name = request.optString("userName");
                JSONObject user = findAccount(name);
                if (user == null || !user.optString("password").equals(request.optString("password"))) {
                    return envelope("0", "1004", "wrong user name or password", null);
                }
                String by = name.equals(user.optString("bindPhone")) ? "phone"
                        : name.equals(user.optString("bindEmail")) ? "email" : "common";
                return mBackend.loggedIn(user, by + "Login");
            }
            case "palm.platform.ucenter.loginByAccessToken": {
                JSONObject user = mBackend.findUser("accessToken", request.optString("accessToken"));
                if (user == null) return envelope("0", "1005", "access token expired", null);
                return mBackend.loggedIn(user, "accessTokenLogin");
            }
            case "palm.platform.ucenter.thirdHiddenLogin": {
                String platformId = request.optString("userPlatformId");
                String thirdId = thirdId(platformId, request.optJSONObject("sdkParams"));
                if (thirdId == null) return envelope("0", "1008", "the third-party account was not verified", null);
                JSONObject user = mBackend.findUser("third_" + platformId, thirdId);
                if (user != null) return mBackend.loggedIn(user, "thirdHiddenLogin");
                JSONObject sdkParams = request.getJSONObject("sdkParams");
                user = mBackend.newUser("third", "player", "");
                String nick = sdkParams.optString("DisplayName", sdkParams.optString("NickName"));
                if (!nick.isEmpty()) user.put("nickName", nick);
                user.put("userPlatformId", platformId).put("third_" + platformId, thirdId);
                return mBackend.loggedIn(user, "thirdHiddenRegister");
            }
            case "palm.platform.ucenter.BindThirdUserServer": {
                String platformId = request.optString("userPlatformId");
                String thirdId = thirdId(platformId, request.optJSONObject("sdkParams"));
                if (thirdId == null) return envelope("0", "1008", "the third-party account was not verified", null);
                JSONObject user = mBackend.findUser("userId", request.optString("originalUserId"));
                if (user == null) return envelope("0", "1009", "no such user", null);
                JSONObject owner = mBackend.findUser("third_" + platformId, thirdId);
                if (owner != null && owner != user) {
                    return envelope("0", "1010", "this account is already bound to another user", null);
                }
                user.put("third_" + platformId, thirdId);
                org.json.JSONArray bound = user.optJSONArray("bindChannelIds");
                if (bound == null) user.put("bindChannelIds", bound = new org.json.JSONArray());
                if (!bound.toString().contains("\"" + platformId + "\"")) bound.put(platformId);
                return mBackend.loggedIn(user, "thirdHiddenLogin");
            }
            default:
                return envelope("0", "1000", "unknown service " + service, null);
        }
    }

    /** The account whose user name, bound phone or bound email is name, or null. */
    private JSONObject findAccount(String name) {
        JSONObject user = mBackend.findUser("userName", name);
        if (user == null) user = mBackend.findUser("bindPhone", name);
        if (user == null) user = mBackend.findUser("bindEmail", name);
        return user;
    }

    /**
     * The Google (0494: Id with its idToken) or Facebook (0231: Uid with its accessToken) account
     * id of a sign-in, or null when the sign-in carries no token.
     */
    private static String thirdId(String platformId, JSONObject sdkParams) {
        if (sdkParams == null) return null;
        String id = "0494".equals(platformId) ? sdkParams.optString("Id") : sdkParams.optString("Uid");
        String token = "0494".equals(platformId) ? sdkParams.optString("idToken") : sdkParams.optString("accessToken");
        return id.isEmpty() || token.isEmpty() ? null : id;
    }
}
