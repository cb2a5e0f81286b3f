/*
 * Exercises BRHRequest against a local MockWebServer: two queued replies answer two account-status
 * calls in order. The first reply sets a session cookie, and the second request is checked for
 * that cookie going back out. Setup points the p2p.server system property at the mock server
 * before any call, and teardown stops it.
 */
package com.soltenex.p2p.http;

import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.utils.prefs.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BRHRequest sends to the configured server with the saved cookies and parses HttpResult replies. */
@RunWith(RobolectricTestRunner.class)
public class BRHRequestTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, so the URL is read back
        // from the server rather than fixed.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("p2p.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendsCookiesAndParsesTheReply() throws Exception {
        server.enqueue(new MockResponse()
                .addHeader("Set-Cookie", "JSESSIONID=abc123; Path=/")
                .setBody("{\"rest\":{\"resultCode\":\"0000\",\"resultMsg\":\"成功\"},\"data\":{\"status\":\"50\"}}"));
        // This second reply has a null data field, and only its rest message is checked.
        server.enqueue(new MockResponse()
                .setBody("{\"rest\":{\"resultCode\":\"4001\",\"resultMsg\":\"未开户\"},\"data\":null}"));

        Response<HttpResult<ResultUserStatus>> first = BRHRequest.getInstance().getBrhApi().requestAccountStatus("01").execute();
        assertEquals("0000", first.body().getRest().getResultCode());
        assertEquals("50", first.body().getData().getStatus());
        // takeRequest returns requests in the order they arrived, so this is the first call, the
        // one with type 01.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/user/account/status?type=01", sent.getPath());
        assertTrue(AppSettings.getInstance().getCookies().contains("JSESSIONID=abc123"));

        Response<HttpResult<ResultUserStatus>> second = BRHRequest.getInstance().getBrhApi().requestAccountStatus("02").execute();
        assertEquals("未开户", second.body().getRest().getResultMsg());
        // The second request's Cookie header must hold the session id from the first reply, which
        // AppSettings saved in between.
        assertTrue(server.takeRequest().getHeader("Cookie").contains("JSESSIONID=abc123"));
    }
}
