// Stand-in for the app's lending backend (the server cannot be had here): one request as the handlers
// see it (path and query parameters, the JSON body, the session from the JSESSIONID cookie).
package com.soltenex.p2p.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What a handler needs from one request.
 */
public final class ApiRequest {

    private static final Pattern SESSION_COOKIE = Pattern.compile("JSESSIONID=([^;,\\s]+)");

    private final RecordedRequest raw;
    private final BackendState state;
    private final String path;
    private final String bodyText;
    private Map<String, String> pathParams = Collections.emptyMap();
    private JsonObject body;

    ApiRequest(RecordedRequest raw, BackendState state, String path) {
        this.raw = raw;
        this.state = state;
        this.path = path;
        this.bodyText = raw.getBody() == null ? "" : raw.getBody().readUtf8();
    }

    void setPathParams(Map<String, String> pathParams) {
        this.pathParams = pathParams;
    }

    public BackendState state() {
        return state;
    }

    public String method() {
        return raw.getMethod();
    }

    /**
     * Path relative to the base URL, without the query.
     */
    public String path() {
        return path;
    }

    /**
     * A "{name}" segment of the route; "*" for the rest of the path.
     */
    public String pathParam(String name) {
        String value = pathParams.get(name);
        return value == null ? "" : value;
    }

    /**
     * A query parameter, "" when missing.
     */
    public String query(String name) {
        HttpUrl url = raw.getRequestUrl();
        String value = url == null ? null : url.queryParameter(name);
        return value == null ? "" : value;
    }

    /**
     * A field of the JSON body (the model's Java field name), "" when missing or null.
     */
    public String body(String name) {
        JsonObject json = bodyJson();
        JsonElement element = json.get(name);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public JsonObject bodyJson() {
        if (body == null) {
            body = new JsonObject();
            String text = bodyText.trim();
            if (text.startsWith("{")) {
                try {
                    body = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
            }
        }
        return body;
    }

    public String bodyText() {
        return bodyText;
    }

    /**
     * The JSESSIONID the app sent back. Its Cookie header may look like ";JSESSIONID=abc;" or
     * "F5_COOKIE_BRH=x; JSESSIONID=abc", so it is read leniently; null when there is none.
     */
    public String sessionId() {
        String cookie = raw.getHeader("Cookie");
        if (cookie == null) {
            return null;
        }
        Matcher matcher = SESSION_COOKIE.matcher(cookie);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The session of the cookie, anonymous or logged in; null when unknown.
     */
    public Session session() {
        return state.session(sessionId());
    }

    /**
     * The logged-in user of the session, null when not logged in.
     */
    public User user() {
        Session session = session();
        return session == null || session.phone == null ? null : state.user(session.phone);
    }
}
