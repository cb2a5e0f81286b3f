// Stand-in for the app's lending backend and its H5 site (neither can be had here): plain pages under
// the H5 base (protocols, help, about, notices, activities, invite) and the pictures the replies point
// at (img/*.png).
package com.soltenex.p2p.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Pages are plain HTML with a title taken from the page's file name.
 */
final class Pages {

    /**
     * Page titles by a word of the path; the first word found wins.
     */
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("bankcardquota", "银行限额");
        TITLES.put("license", "服务协议");
        TITLES.put("help", "帮助中心");
        TITLES.put("about", "关于平台");
        TITLES.put("news", "平台公告");
        TITLES.put("riskControl", "安全管控");
        TITLES.put("invite", "邀请返利");
        TITLES.put("autoInvestAgreement", "自动投标授权协议");
        TITLES.put("autoInvestRules", "自动投标规则");
        TITLES.put("couponRules", "优惠券使用规则");
        TITLES.put("lottery", "幸运抽奖");
        TITLES.put("newcomer", "新手福利");
        TITLES.put("safety", "资金安全");
    }

    private Pages() {
    }

    static void register(Router router) {
        router.get("h5/*", Pages::page);
        router.get("img/*", Pages::picture);
    }

    static MockResponse page(ApiRequest request) {
        String path = request.pathParam("*");
        String title = titleOf(path);
        return Replies.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n<p>" + title
                + "页面内容。</p></body></html>\n");
    }

    static String titleOf(String path) {
        for (Map.Entry<String, String> entry : TITLES.entrySet()) {
            if (path.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "页面";
    }

    /**
     * A picture whose colour comes from its name; banners are wide.
     */
    static MockResponse picture(ApiRequest request) {
        String name = request.pathParam("*");
        if (!name.endsWith(".png")) {
            return Replies.notFound();
        }
        boolean banner = name.startsWith("banner");
        return Replies.png(Png.picture(banner ? 750 : 120, banner ? 300 : 120, Png.colorOf(name)));
    }
}
