// Stand-in for the app's lending backend (the server cannot be had here): the routing table that maps
// each BRHApi path (and the H5 pages and pictures) to one small handler.
package com.soltenex.p2p.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Routes in the order they were added; the first match wins, so fixed paths such as "project/query"
 * go before "project/{projectId}". Patterns are relative to the base URL, with "{name}" for a path
 * segment and a final "*" for the rest of the path.
 */
public final class Router {

    public interface Handler {
        MockResponse handle(ApiRequest request);
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean needsLogin;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean needsLogin, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /**
     * GET open to everyone.
     */
    public void get(String pattern, Handler handler) {
        add("GET", pattern, false, handler);
    }

    /**
     * POST open to everyone.
     */
    public void post(String pattern, Handler handler) {
        add("POST", pattern, false, handler);
    }

    /**
     * GET that needs a logged-in session (HTTP 401 otherwise).
     */
    public void userGet(String pattern, Handler handler) {
        add("GET", pattern, true, handler);
    }

    /**
     * POST that needs a logged-in session (HTTP 401 otherwise).
     */
    public void userPost(String pattern, Handler handler) {
        add("POST", pattern, true, handler);
    }

    public void add(String method, String pattern, boolean needsLogin, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        String[] segments = pattern.split("/");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (i > 0) {
                regex.append('/');
            }
            if ("*".equals(segment) && i == segments.length - 1) {
                names.add("*");
                regex.append("(.*)");
            } else if (segment.startsWith("{") && segment.endsWith("}")) {
                names.add(segment.substring(1, segment.length() - 1));
                regex.append("([^/]+)");
            } else {
                regex.append(Pattern.quote(segment));
            }
        }
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, needsLogin, handler));
    }

    /**
     * @param path the request path without the leading "/" and without the query
     */
    Match match(String method, String path) {
        for (Route route : routes) {
            if (!route.method.equalsIgnoreCase(method)) {
                continue;
            }
            Matcher matcher = route.pattern.matcher(path);
            if (matcher.matches()) {
                Map<String, String> params = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), matcher.group(i + 1));
                }
                return new Match(route, params);
            }
        }
        return null;
    }
}
