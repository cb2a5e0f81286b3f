/*
 * Holds one Retrofit client for the BRHApi interface and rebuilds it when the configured API
 * address changes. getInstance creates the singleton lazily; getBrhApi compares the current
 * AppConfig address with the one it last used. Each request through this client passes
 * CookieInterceptor, which adds the cookies kept in AppSettings and saves each Set-Cookie header
 * from the reply, so the session carries over between calls.
 */
package com.soltenex.p2p.http;

import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.http.api.BRHApi;
import com.soltenex.p2p.utils.prefs.AppSettings;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 网络请求入口，获取单例使用 BRHRequest.getInstance().getBrhApi()
 */
public class BRHRequest {

    private static final long CONNECT_TIMEOUT = 15;//秒
    private static final long READ_TIMEOUT = 30;//秒
    private static final long WRITE_TIMEOUT = 30;//秒

    /**
     * volatile makes the double-checked creation in getInstance see a fully built object.
     */
    private volatile static BRHRequest instance = null;

    private BRHApi brhApi;
    private String baseUrl;

    private BRHRequest() {
    }

    public static BRHRequest getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (BRHRequest.class) {
                if (instance == null) {
                    instance = new BRHRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 接口地址在进程内不变；仅当设置指向另一服务器（测试）时重新创建
     */
    public synchronized BRHApi getBrhApi() {
        // The address is read on every call, so a changed p2p.server property yields a new client
        // on the next call; synchronized keeps two threads from building at once.
        String url = AppConfig.getBaseUrl(1);
        if (brhApi == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new CookieInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            brhApi = retrofit.create(BRHApi.class);
            // Remembered so the next call can tell whether the address changed.
            baseUrl = url;
        }
        return brhApi;
    }

    /**
     * 请求时带上保存的Cookie，响应后保存服务器下发的Set-Cookie
     */
    private static class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cookies = joinCookies(AppSettings.getInstance().getCookies());
            // With no saved cookies the request goes out without a Cookie header.
            if (cookies.length() > 0) {
                request = request.newBuilder().header("Cookie", cookies).build();
            }
            Response response = chain.proceed(request);
            List<String> setCookies = response.headers("Set-Cookie");
            // Each Set-Cookie header is saved separately, in the order received.
            for (String setCookie : setCookies) {
                AppSettings.getInstance().saveCookies(setCookie);
            }
            return response;
        }

        /**
         * getCookies 以 ";" 拼接各项，未保存的项为空，这里去掉空项
         */
        private static String joinCookies(String cookies) {
            StringBuilder sb = new StringBuilder();
            if (cookies == null) {
                return "";
            }
            // Empty pieces are dropped and the rest joined with "; ", so "a=1;;b=2 " becomes "a=1;
            // b=2".
            for (String part : cookies.split(";")) {
                String item = part.trim();
                if (item.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(item);
                }
            }
            return sb.toString();
        }
    }
}
