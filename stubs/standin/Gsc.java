/*
 * Stand-in for the SDK backend's game service centre, GSC (part of BackendStandIn, which can't be
 * had here): the notice status, the game's notice list, activity details, the questionnaire link,
 * the customer-service page and its screenshot upload. It keeps the notices (a test adds them with
 * addNotice; types "login" and "activity") and the uploads it received (uploads()), and answers
 * from those and from the request.
 *
 * GSC calls are form posts carrying the SDK's headers (sessionId among them); a session this
 * backend did not issue is refused. Replies are {"code":0,"msg":"","data":...}; code 0 is success.
 * - status.htm (type "login" | "activity" | ""): data {loginNoticeStatus, activityNoticeStatus,
 *   loginNoticePageUrl, activityNoticePageUrl, loginNoticePopupType, loginNoticePopupVersion}, from
 *   the newest notice of each type ("" and false when there is none).
 * - list.htm (noticeType 1 login, 2 activity): data is the array of that type's notices.
 * - inner/activity/get.htm (activityId, serverId, roleId, roleLevel, vipLevel): data is the activity
 *   notice with the page url for that role.
 * - question/link.htm (questionId, roleLevel, vipLevel, the game's additions): data.link, the
 *   questionnaire page for them.
 * - the customer-service page (GET) names the upload URL; the upload is the SDK's multipart post
 *   (part jsonStr {"encryptKey": DES(file name + size)} with the built-in key, part uploadFile). It
 *   is kept and answered {"status":"0",...} only when the key matches the file received.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenmelin.sdk.base.ndklibrary.SollaFenJniLIbrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Gsc implements HttpHandler {

    public static final String STATUS = "/api/sdk/notice/status.htm";
    public static final String LIST = "/api/sdk/notice/list.htm";
    public static final String ACTIVITY = "/api/sdk/inner/activity/get.htm";
    public static final String QUESTION = "/api/sdk/question/link.htm";
    /** The customer-service page: the gsc host + SollaFenConstant.AccountQuestionUrl. */
    public static final String SERVICE_PAGE = "/question/question_index";
    /** Where the customer-service page has its screenshots uploaded. */
    public static final String UPLOAD = "/api/sdk/service/upload.htm";

    public static final int NO_SESSION = 1000;
    public static final int BAD_NOTICE_TYPE = 1001;
    public static final int NO_ACTIVITY = 1002;
    public static final int NO_QUESTION = 1003;

    private static Gsc sCurrent;

    private final BackendStandIn mBackend;
    /** Notices in the order added: {noticeId, type, noticeType, title, content, pageUrl, popupType}. */
    private final List<JSONObject> mNotices = new CopyOnWriteArrayList<>();
    /** Uploads received: {fileName, size, bytes (byte[]), userId}. */
    private final List<Map<String, Object>> mUploads = new CopyOnWriteArrayList<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    private Gsc(BackendStandIn backend) {
        mBackend = backend;
    }

    /** The GSC area of this backend (one per backend instance). */
    public static synchronized Gsc of(BackendStandIn backend) {
        if (sCurrent == null || sCurrent.mBackend != backend) sCurrent = new Gsc(backend);
        return sCurrent;
    }

    // ------------------------------------------------------------------ test hooks

    /** Adds a notice of type "login" or "activity"; the record is returned (its fields may be changed). */
    public JSONObject addNotice(String type, String title, String content) {
        if (!"login".equals(type) && !"activity".equals(type)) throw new IllegalArgumentException("type " + type);
        String id = String.valueOf(mNextId.getAndIncrement());
        try {
            JSONObject notice = new JSONObject()
                    .put("noticeId", id)
                    .put("type", type)
                    .put("noticeType", "login".equals(type) ? 1 : 2)
                    .put("title", title)
                    .put("content", content)
                    .put("pageUrl", BackendStandIn.BASE + "/notice/" + type + "/" + id + ".html")
                    // 1: the login popup shows once per version (the notice id)
                    .put("popupType", "1");
            mNotices.add(notice);
            return notice;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The uploads received, oldest first: fileName, size, bytes (the gzip as sent), userId. */
    public List<Map<String, Object>> uploads() {
        return new ArrayList<>(mUploads);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getHttpContext().getPath();
        byte[] body = readBytes(exchange.getRequestBody());
        String sessionId = exchange.getRequestHeaders().getFirst("sessionId");
        try {
            if (SERVICE_PAGE.equals(path)) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                BackendStandIn.send(exchange, 200, servicePage());
                return;
            }
            if (UPLOAD.equals(path)) {
                BackendStandIn.send(exchange, 200, upload(exchange, body).toString());
                return;
            }
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            JSONObject reply;
            if (!mBackend.hasSession(sessionId)) {
                reply = reply(NO_SESSION, "session expired, init again", null);
            } else if (STATUS.equals(path)) {
                reply = status();
            } else if (LIST.equals(path)) {
                reply = list(form);
            } else if (ACTIVITY.equals(path)) {
                reply = activity(form);
            } else {
                reply = question(form);
            }
            BackendStandIn.send(exchange, 200, reply.toString());
        } catch (JSONException e) {
            BackendStandIn.send(exchange, 200, "{\"code\":-1,\"msg\":\"bad request\"}");
        }
    }

    private JSONObject status() throws JSONException {
        JSONObject login = newest("login");
        JSONObject activity = newest("activity");
        JSONObject data = new JSONObject()
                .put("loginNoticeStatus", login != null)
                .put("activityNoticeStatus", activity != null)
                .put("loginNoticePageUrl", login == null ? "" : login.getString("pageUrl"))
                .put("activityNoticePageUrl", activity == null ? "" : activity.getString("pageUrl"))
                .put("loginNoticePopupType", login == null ? "" : login.getString("popupType"))
                .put("loginNoticePopupVersion", login == null ? "" : login.getString("noticeId"));
        return reply(0, "", data);
    }

    private JSONObject list(Map<String, String> form) throws JSONException {
        String noticeType = form.getOrDefault("noticeType", "");
        if (!"1".equals(noticeType) && !"2".equals(noticeType)) {
            return reply(BAD_NOTICE_TYPE, "unknown noticeType " + noticeType, null);
        }
        JSONArray notices = new JSONArray();
        for (JSONObject notice : mNotices) {
            if (noticeType.equals(notice.getString("noticeType"))) notices.put(notice);
        }
        return reply(0, "", notices);
    }

    private JSONObject activity(Map<String, String> form) throws JSONException {
        String id = form.getOrDefault("activityId", "");
        for (JSONObject notice : mNotices) {
            if (notice.getString("noticeId").equals(id) && "activity".equals(notice.getString("type"))) {
                JSONObject data = new JSONObject(notice.toString())
                        .put("activityId", id)
                        .put("roleLevel", form.getOrDefault("roleLevel", ""))
                        .put("vipLevel", form.getOrDefault("vipLevel", ""))
                        .put("url", notice.getString("pageUrl") + "?serverId=" + enc(form.get("serverId"))
                                + "&roleId=" + enc(form.get("roleId")));
                return reply(0, "", data);
            }
        }
        return reply(NO_ACTIVITY, "no activity " + id, null);
    }

    private JSONObject question(Map<String, String> form) throws JSONException {
        String id = form.getOrDefault("questionId", "");
        if (id.isEmpty()) return reply(NO_QUESTION, "questionId is required", null);
        StringBuilder link = new StringBuilder(BackendStandIn.BASE + "/question/survey.htm?questionId=" + enc(id));
        for (String key : new String[] {"roleLevel", "vipLevel", "userId"}) {
            link.append('&').append(key).append('=').append(enc(form.get(key)));
        }
        return reply(0, "", new JSONObject().put("questionId", id).put("link", link.toString()));
    }

    private String servicePage() {
        return "<html><body><h1>Customer service</h1>"
                + "<p>Screenshots go to " + BackendStandIn.BASE + UPLOAD + " (invokeSdkUploadImg).</p></body></html>";
    }

    private JSONObject upload(HttpExchange exchange, byte[] body) throws JSONException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return uploadReply("1", "not a multipart upload", null);
        byte[] delimiter = ("--" + contentType.substring(at + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
        String encryptKey = null;
        String fileName = null;
        byte[] file = null;
        for (byte[] part : split(body, delimiter)) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) continue;
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
            if (headers.contains("name=\"jsonStr\"")) {
                encryptKey = new JSONObject(new String(content, StandardCharsets.UTF_8).trim()).optString("encryptKey");
            } else if (headers.contains("name=\"uploadFile\"")) {
                int f = headers.indexOf("filename=\"");
                fileName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                // the part ends with the CRLF written before the closing delimiter
                int end = content.length;
                if (end >= 2 && content[end - 2] == '\r' && content[end - 1] == '\n') end -= 2;
                file = Arrays.copyOf(content, end);
            }
        }
        if (encryptKey == null || file == null) return uploadReply("1", "jsonStr and uploadFile are required", null);
        String key;
        try {
            key = SollaFenJniLIbrary.dataD(encryptKey);
        } catch (Exception e) {
            key = "";
        }
        if (!key.equals(fileName + file.length)) return uploadReply("1", "encryptKey does not match the file", null);
        Map<String, Object> upload = new HashMap<>();
        upload.put("fileName", fileName);
        upload.put("size", file.length);
        upload.put("bytes", file);
        upload.put("userId", decodedHeader(exchange, "oUser"));
        mUploads.add(upload);
        return uploadReply("0", "", BackendStandIn.BASE + "/service/img/" + mUploads.size() + "/" + fileName);
    }

    private static JSONObject uploadReply(String status, String mesg, String imageUrl) throws JSONException {
        JSONObject reply = new JSONObject().put("status", status).put("mesg", mesg);
        if (imageUrl != null) reply.put("imageUrl", imageUrl);
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject newest(String type) throws JSONException {
        JSONObject found = null;
        for (JSONObject notice : mNotices) {
            if (type.equals(notice.getString("type"))) found = notice;
        }
        return found;
    }

    private static JSONObject reply(int code, String msg, Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    /** The header's value, URL-decoded then base64-decoded as the SDK sends oUser; "" when absent. */
    private static String decodedHeader(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        if (value == null || value.isEmpty()) return "";
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(URLDecoder.decode(value, "UTF-8")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts between delimiters, each starting after the delimiter's line end. */
    private static List<byte[]> split(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            // skip the CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            parts.add(Arrays.copyOfRange(body, start, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
