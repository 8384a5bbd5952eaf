/*
 * Stand-in for the SDK backend's user centre (part of BackendStandIn): the palm.platform.ucenter.*
 * services, answered from the sessions and users the backend keeps.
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
                if (user == null) user = mBackend.newUser("speedy", "guest", deviceId);
                return mBackend.loggedIn(user, "speedyLogin");
            }
            case "palm.platform.ucenter.login": {
                JSONObject user = mBackend.findUser("userName", request.optString("userName"));
                if (user == null || !user.optString("password").equals(request.optString("password"))) {
                    return envelope("0", "1004", "wrong user name or password", null);
                }
                return mBackend.loggedIn(user, "login");
            }
            case "palm.platform.ucenter.loginByAccessToken": {
                JSONObject user = mBackend.findUser("accessToken", request.optString("accessToken"));
                if (user == null) return envelope("0", "1005", "access token expired", null);
                return mBackend.loggedIn(user, "loginByAccessToken");
            }
            default:
                return envelope("0", "1000", "unknown service " + service, null);
        }
    }
}
