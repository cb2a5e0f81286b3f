// Stand-in for the app's lending backend and the bank's depository pages (neither can be had here):
// an in-memory server on 127.0.0.1 (okhttp's MockWebServer with a Dispatcher) that serves every BRHApi
// path from BackendState, plus the H5 pages and pictures. The app finds it through the system property
// "p2p.server" (config.AppConfig).
package com.soltenex.p2p.backend;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One server per JVM (per test class loader): {@code Backend.get()} starts it once and points the app
 * at it; tests call {@code Backend.reset()} in @Before.
 */
public final class Backend {

    /**
     * The system property config.AppConfig reads the server's base URL from.
     */
    public static final String SERVER_PROPERTY = "p2p.server";

    /**
     * H5 pages live under this path (config.AppConfig H5_PATH).
     */
    public static final String H5_PATH = "h5/";

    private static Backend instance;

    private final MockWebServer server = new MockWebServer();
    private final Router router = new Router();
    private BackendState state;
    private String baseUrl;

    private Backend() {
        PublicApi.register(router);
        LoginApi.register(router);
        UserApi.register(router);
        AccountApi.register(router);
        BankApi.register(router);
        BankPages.register(router);
        InvestApi.register(router);
        MoreApi.register(router);
        InvestRecordApi.register(router);
        AccountServiceApi.register(router);
        Pages.register(router);
    }

    /**
     * The running server (started on first use); also (re)sets the system property "p2p.server".
     */
    public static synchronized Backend get() {
        if (instance == null) {
            Backend backend = new Backend();
            backend.start();
            instance = backend;
        }
        System.setProperty(SERVER_PROPERTY, instance.baseUrl);
        return instance;
    }

    /**
     * The state holder of the running server.
     */
    public static BackendState state() {
        return get().state;
    }

    /**
     * Puts the state back to the seed.
     */
    public static void reset() {
        get().state.reset();
    }

    private void start() {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        state = new BackendState(baseUrl);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /**
     * The API base URL, "http://127.0.0.1:port/" (AppConfig.getBaseUrl(1)).
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The H5 base URL (AppConfig.getBaseUrl(2)).
     */
    public String h5Url() {
        return baseUrl + H5_PATH;
    }

    public MockWebServer server() {
        return server;
    }

    /**
     * Registers more routes (later areas, or a test's own).
     */
    public Router router() {
        return router;
    }

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        synchronized (state) {
            try {
                Router.Match match = router.match(request.getMethod(), path);
                if (match == null) {
                    return Replies.notFound();
                }
                ApiRequest apiRequest = new ApiRequest(request, state, path);
                apiRequest.setPathParams(match.params);
                if (match.route.needsLogin && apiRequest.user() == null) {
                    return Replies.unauthorized();
                }
                return match.route.handler.handle(apiRequest);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Replies.serverError(e.toString());
            }
        }
    }
}
