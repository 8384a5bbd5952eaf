/*
 * Stand-in for the SDK backend's account heartbeat (part of BackendStandIn): the init reply's
 * heartbeatUrl. The SDK posts palm.platform.ucenter.heartbeat_v2 DES-encrypted with the native
 * library's built-in key (the stand-in's STAND_IN_KEY) and reads the reply the same way. The reply
 * tells the player's unread messages and play limit, as kept for the user (BackendStandIn.limitPlay).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenmelin.sdk.base.ndklibrary.SollaFenJniLIbrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import static standin.BackendStandIn.envelope;

final class Heartbeat implements HttpHandler {

    private final BackendStandIn mBackend;

    Heartbeat(BackendStandIn backend) {
        mBackend = backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = BackendStandIn.read(exchange.getRequestBody());
        JSONObject reply;
        try {
            reply = beat(new JSONObject(SollaFenJniLIbrary.dataD(body)));
        } catch (Exception e) {
            reply = envelope("0", "-1", "bad request: " + e.getMessage(), null);
        }
        try {
            BackendStandIn.send(exchange, 200, SollaFenJniLIbrary.dataE(reply.toString()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private JSONObject beat(JSONObject request) throws JSONException {
        if (!"palm.platform.ucenter.heartbeat_v2".equals(request.optString("service"))) {
            return envelope("0", "1000", "unknown service " + request.optString("service"), null);
        }
        if (!mBackend.hasSession(request.optString("sessionId"))) {
            return envelope("0", "1001", "session expired, init again", null);
        }
        JSONObject user = mBackend.findUser("userId", request.optString("userId"));
        if (user == null) return envelope("0", "1009", "no such user", null);
        user.put("lastHeartbeat", request);
        JSONObject play = user.optJSONObject("playLimit");
        if (play == null) play = new JSONObject().put("status", "0").put("desc", "").put("unread", 0);
        JSONObject data = new JSONObject();
        data.put("messages", new JSONArray().put(new JSONObject().put("type", "message").put("show", play.getInt("unread"))));
        data.put("limit", new JSONObject().put("status", play.getString("status")).put("desc", play.getString("desc")));
        return envelope("1", "0", "", data);
    }
}
