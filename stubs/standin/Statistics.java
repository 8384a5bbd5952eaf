/*
 * Stand-in for the SDK backend's statistics and log receivers (part of BackendStandIn, which can't
 * be had here):
 *  - the event statistics server (ltgame.cfg initStatisticsUrl, /statistics): takes a packet
 *    (form field jsonStr: device, account, role, specAttr, logs[{id,key,val}], ...), keeps its
 *    logs, and answers the rules for the next packets: pagesize, period, type, validLogs and the
 *    url to send to (itself); a packet it can't read is answered with an errorCode and no rules;
 *  - the debug-log monitor (/logmonitor/sdk/stat/ac): takes a form log (depart, logid, serviceId,
 *    id, logStr), checks the id (CRC32 of logStr with the SDK's fixed tag), keeps it and answers
 *    {"code":200}, else {"code":400} ({"code":503} while a test has put it out of service);
 *  - the crash receiver (/logreceiver/uploadcrash): takes a multipart upload (jsonStr and the
 *    zipped uploadFile), keeps the report and the zip's entry names and answers HTTP 200, else 400.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Statistics implements HttpHandler {

    public static final String STATISTICS = "/statistics";
    public static final String DEBUG_LOGS = "/logmonitor/sdk/stat/ac";
    public static final String CRASH_UPLOAD = "/logreceiver/uploadcrash";
    /** The tag the SDK appends to logStr before taking its CRC32 id. */
    private static final String CRC32_TAG = "IT is a good day to play.";

    private static Statistics sCurrent;

    private final BackendStandIn mBackend;

    // The rules the statistics server hands back with every accepted packet (tests may change them).
    /** Logs per packet. */
    public volatile int pagesize = 20;
    /** Seconds between the statistics heartbeats. */
    public volatile int period = 300;
    /** Sending mode: 0 send at once, 9 stop the heartbeat. */
    public volatile int type = 0;
    /** The log ids the SDK may send besides its own fixed ones; null leaves the list out of the reply. */
    public volatile List<String> validLogs = null;

    /** Every accepted statistics packet, in order. */
    public final List<JSONObject> packets = new CopyOnWriteArrayList<>();
    /** While true the debug-log monitor is out of service: it answers {"code":503} and keeps nothing. */
    public volatile boolean debugLogsDown = false;

    /** Every log received in an accepted packet ({id, key, val}), in order. */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    /** Every accepted debug log ({logid, serviceId, id, logStr}), in order. */
    public final List<JSONObject> debugLogs = new CopyOnWriteArrayList<>();
    /** Every accepted crash upload ({report: the jsonStr JSON, fileName, entries: the zip's entry names}). */
    public final List<JSONObject> crashUploads = new CopyOnWriteArrayList<>();

    private Statistics(BackendStandIn backend) {
        mBackend = backend;
    }

    /** The statistics area of this backend (one per backend). */
    public static synchronized Statistics of(BackendStandIn backend) {
        if (sCurrent == null || sCurrent.mBackend != backend) sCurrent = new Statistics(backend);
        return sCurrent;
    }

    /** The ids of the logs received so far, in order. */
    public List<String> logIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject log : logs) ids.add(log.optString("id"));
        return ids;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readBytes(exchange.getRequestBody());
        try {
            if (path.startsWith(DEBUG_LOGS)) {
                BackendStandIn.send(exchange, 200, debugLog(form(new String(body, StandardCharsets.UTF_8))).toString());
            } else if (path.startsWith(CRASH_UPLOAD)) {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                boolean accepted = crashUpload(contentType, body);
                BackendStandIn.send(exchange, accepted ? 200 : 400, accepted ? "OK" : "bad upload");
            } else {
                BackendStandIn.send(exchange, 200, statistics(form(new String(body, StandardCharsets.UTF_8))).toString());
            }
        } catch (JSONException e) {
            BackendStandIn.send(exchange, 400, "bad request: " + e.getMessage());
        }
    }

    private JSONObject statistics(Map<String, String> form) throws JSONException {
        JSONObject packet;
        JSONArray received;
        try {
            packet = new JSONObject(form.get("jsonStr"));
            received = packet.getJSONArray("logs");
        } catch (JSONException | NullPointerException e) {
            return new JSONObject().put("errorCode", "1001").put("errorDesc", "bad packet: " + e.getMessage());
        }
        packets.add(packet);
        for (int i = 0; i < received.length(); i++) logs.add(received.getJSONObject(i));
        JSONObject reply = new JSONObject();
        reply.put("pagesize", pagesize);
        reply.put("period", period);
        reply.put("type", type);
        reply.put("url", BackendStandIn.BASE + STATISTICS);
        reply.put("version", packet.optString("version", "1.0"));
        List<String> valid = validLogs;
        if (valid != null) reply.put("validLogs", new JSONArray(valid));
        return reply;
    }

    private JSONObject debugLog(Map<String, String> form) throws JSONException {
        if (debugLogsDown) return new JSONObject().put("code", 503);
        String logStr = form.get("logStr");
        if (logStr == null || !"androidDebug".equals(form.get("depart"))) return new JSONObject().put("code", 400);
        CRC32 crc = new CRC32();
        crc.update((logStr + CRC32_TAG).getBytes(StandardCharsets.UTF_8));
        if (!String.valueOf(crc.getValue()).equals(form.get("id"))) return new JSONObject().put("code", 400);
        debugLogs.add(new JSONObject().put("logid", form.get("logid")).put("serviceId", form.get("serviceId"))
                .put("id", form.get("id")).put("logStr", new JSONObject(logStr)));
        return new JSONObject().put("code", 200);
    }

    /** Reads the multipart body: the jsonStr part (the report) and the uploadFile part (a zip). */
    private boolean crashUpload(String contentType, byte[] body) throws JSONException {
        if (contentType == null || !contentType.contains("boundary=")) return false;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        // Latin-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String report = null;
        String fileName = null;
        byte[] zip = null;
        int at = 0;
        while ((at = text.indexOf("Content-Disposition: form-data; name=\"", at)) >= 0) {
            int nameEnd = text.indexOf('"', at + 38);
            String name = text.substring(at + 38, nameEnd);
            int start = text.indexOf("\r\n\r\n", nameEnd) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            if (start < 4 || end < 0) return false;
            if (name.equals("jsonStr")) {
                report = new String(body, start, end - start, StandardCharsets.UTF_8);
            } else if (name.equals("uploadFile")) {
                int f = text.indexOf("filename=\"", nameEnd);
                fileName = f < 0 || f > start ? "" : text.substring(f + 10, text.indexOf('"', f + 10));
                zip = new byte[end - start];
                System.arraycopy(body, start, zip, 0, zip.length);
            }
            at = end;
        }
        if (report == null || zip == null) return false;
        JSONObject json;
        List<String> entries = new ArrayList<>();
        try {
            json = new JSONObject(report);
            json.getJSONArray("logs").getJSONObject(0);
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) entries.add(entry.getName());
            }
        } catch (JSONException | IOException e) {
            return false;
        }
        if (entries.isEmpty()) return false;
        crashUploads.add(new JSONObject().put("report", json).put("fileName", fileName).put("entries", new JSONArray(entries)));
        return true;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return form;
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
