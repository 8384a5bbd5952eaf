/*
 * Stand-in for the backend the SDK's web pages talk to (part of BackendStandIn, which can't be had
 * here): the target of a page's own requests (JS invokeSdkHttpRequest, made through the SDK by
 * LTWebPageNet). It answers each request under /pages with what it received: the method, the
 * path and query, the body, and the headers the request carried, so a page (and a test) can see
 * exactly what the SDK sent for it. A request whose "X-Page-Status" header names an HTTP status
 * is answered with that status.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class Pages implements HttpHandler {

    /** Keeps nothing of its own: each answer is the request itself. */
    Pages(BackendStandIn backend) {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = BackendStandIn.read(exchange.getRequestBody());
        JSONObject reply = new JSONObject();
        int status = 200;
        try {
            reply.put("method", exchange.getRequestMethod());
            reply.put("path", exchange.getRequestURI().getPath());
            reply.put("query", exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
            reply.put("body", body);
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), String.join(",", header.getValue()));
            }
            reply.put("headers", headers);
            String wanted = exchange.getRequestHeaders().getFirst("X-Page-Status");
            if (wanted != null) status = Integer.parseInt(wanted.trim());
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            reply = BackendStandIn.envelope("0", "-1", "bad request: " + e.getMessage(), null);
        }
        BackendStandIn.send(exchange, status, reply.toString());
    }
}
