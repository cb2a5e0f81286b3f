/*
 * Reports API timeouts to Umeng analytics. onCallTimeOut takes the request's encoded path, and
 * normalizePath folds detail paths into their base API path. Slashes then become underscores, and
 * reportTimeOut looks that name up among the R.string fields. An "APITimeOut" event is sent only
 * when the lookup gives a non-empty string; other paths are only logged.
 */
package com.soltenex.p2p.utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.application.AndroidApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import retrofit2.Call;

public class ApiTimeOutReporter {
    private static final String TAG2 = "com.soltenex.p2p.utils.s";

    public static int getResIdByName(String name, Class<?> cls) {
        try {
            // R.string fields are static, so the argument passed to getInt is ignored; a missing
            // name throws and yields -1.
            Field field = cls.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getStringByName(String result) {
        String ans = "";
        int id = getResIdByName(result, R.string.class);
        // -1 means no such resource, and the empty result makes reportTimeOut skip the event.
        if (id == -1) {
            return ans;
        }
        ans = AndroidApplication.getAppContext().getResources().getString(id);
        return ans;
    }


    public static void reportTimeOut(String key) {
        LogUtils.error(TAG2, "URL key:" + key);
        String UmEventId = getStringByName(key);
        LogUtils.error(TAG2, "UmEventIdId:" + UmEventId);
        if (StringUtils.isNotEmpty(UmEventId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("apiNO", UmEventId);
            // The resource text travels as the single "apiNO" attribute of the event.
            MobclickAgent.onEvent(AndroidApplication.getAppContext(), "APITimeOut", map);
        }
    }


    public static void onCallTimeOut(Call call) {
        try {
            String key;
            Request request = call.request();
            // Both branches key on encodedPath, which excludes the query string; the method only
            // changes the logging.
            if ("GET".equals(request.method())) {
                request.url().toString();
                LogUtils.error(TAG2, "Get url:" + request.url().toString());
                LogUtils.error(TAG2, "Get host:" + request.url().host());
                LogUtils.error(TAG2, "Get scheme:" + request.url().scheme());
                LogUtils.error(TAG2, "Get encodedPath:" + request.url().encodedPath());
                key = request.url().encodedPath();
            } else {
                LogUtils.error(TAG2, "Post url:" + request.url().toString());
                LogUtils.error(TAG2, "Post encodedPath:" + request.url().encodedPath());
                key = request.url().encodedPath();
            }
            // E.g. "/project/9" gives "/project", then "_project", the resource name looked up.
            reportTimeOut(normalizePath(key).replace("/", "_"));
        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG2, "超时事件上传失败:", e);
        }
    }


    /**
     * 文章内容 /news/?news_id=xx 映射为  api地址  /news
     * @param key  api接口的编码
     * @return
     */
    private static String normalizePath(String key) {
        if (key.startsWith("/news/activity/")){
            key = "/news/activity";
        }else if(key.startsWith("/news/")){
            // Only these exact paths are kept; any other path under "/news/" becomes "/news",
            // while "/news" itself has no trailing slash and passes unchanged.
            if (key.equals("/news/calendar/activity")){
                return key;
            }else if (key.equals("/news/opinion")){
                return key;
            }else if (key.equals("/news/text")){
                return key;
            }else {
                key = "/news";
            }
        }else if (key.startsWith("/project/")){
            if (key.equals("/project/calculator/interest")){
                return key;
            }else if (key.equals("/project/query")){
                return key;
            }else if (key.equals("/project/recommends")){
                return key;
            }else {
                key = "/project";
            }
        }else if (key.startsWith("/account/assets/")){
            key = "/account/assets";
        }

        return key;
    }

}
