// Stand-in for the app's lending backend and its H5 site (neither can be had here): the pages under
// the H5 base that the app and the stand-in's replies address (protocols, help, about, notices,
// activities, invite, contract templates, a project's description) and the pictures the replies point
// at (img/*.png). Other addresses answer 404.
package com.soltenex.p2p.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Pages are plain HTML with their title.
 */
final class Pages {

    /**
     * Page titles by their path under the H5 base: the pages the app builds (HtmlProtocolActivity,
     * AppConfig, the recharge screens, its string resources) and the contract templates InvestApi and
     * AccountServiceApi hand out. The seed's banners and activities add their pages.
     */
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("page/jsp/common/license.jsp", "服务协议");
        TITLES.put("page/jsp/help/help_h5/help.html", "帮助中心");
        TITLES.put("page/jsp/about/h5/bankcardquota.jsp", "银行限额");
        TITLES.put("page/jsp/news/h5/index.jsp", "新闻动态");
        TITLES.put("page/jsp/about/h5/about.html", "关于平台");
        TITLES.put("page/jsp/static/app/riskControl.html", "安全管控");
        TITLES.put("page/jsp/invite/h5/invite.html", "邀请返利");
        TITLES.put("page/jsp/static/app/autoInvestAgreement.html", "自动投标授权协议");
        TITLES.put("page/jsp/static/app/autoInvestRules.html", "自动投标规则");
        TITLES.put("page/jsp/static/app/couponRules.html", "优惠券使用规则");
        TITLES.put("page/jsp/static/app/recharge_dsc.html", "转账充值说明");
        TITLES.put("page/jsp/static/app/recharge_pic.html", "转账充值图示");
        TITLES.put("page/jsp/static/app/riskWarning.html", "风险提示书");
        TITLES.put("page/jsp/static/app/inviteRewardAgreement.html", "邀请奖励协议");
        TITLES.put("page/contract/lendService.html", "出借服务协议");
        TITLES.put("page/contract/loan.html", "借款协议");
        TITLES.put("page/contract/riskNotice.html", "风险揭示书");
        TITLES.put("page/contract/loanAgreement.html", "借款协议");
        TITLES.put("page/contract/debitAuthorization.html", "委托扣款授权书");
    }

    private Pages() {
    }

    static void register(Router router) {
        router.get("h5/page/jsp/static/projectDesc.html", Pages::projectDescription);
        router.get("h5/*", Pages::page);
        router.get("img/*", Pages::picture);
    }

    static MockResponse page(ApiRequest request) {
        String title = titleOf(request.state(), request.pathParam("*"));
        return title == null ? Replies.notFound() : html(title, "<p>" + title + "页面内容。</p>");
    }

    /**
     * The title of the page at the path under the H5 base; a banner's or an activity's page has its
     * title. Null when nothing addresses the page.
     */
    static String titleOf(BackendState state, String path) {
        String url = state.h5Url() + path;
        String title = TITLES.get(path);
        for (SeedData.Banner banner : state.banners()) {
            if (title == null && url.equals(state.absolute(banner.htmlUrl))) {
                title = banner.title;
            }
        }
        for (SeedData.Promotion activity : state.activities()) {
            if (title == null && url.equals(state.absolute(activity.h5Link))) {
                title = activity.name;
            }
        }
        return title;
    }

    /**
     * The project that the query's serialNo names: its name, rate, term and amount; 404 for an
     * unknown project.
     */
    static MockResponse projectDescription(ApiRequest request) {
        Project project = request.state().project(request.query("serialNo"));
        if (project == null) {
            return Replies.notFound();
        }
        String unit = Project.TERM_DAY.equals(project.termCode) ? "天"
                : Project.TERM_YEAR.equals(project.termCode) ? "年" : "个月";
        String addRate = "0".equals(project.addRate) ? "" : "+" + project.addRate + "%";
        return html(project.projectName, "<p>预期年化利率：" + project.projectRate + "%" + addRate + "</p>\n<p>项目期限："
                + project.term + unit + "</p>\n<p>项目金额：" + Formats.money(project.projectAmount) + "元</p>");
    }

    private static MockResponse html(String title, String body) {
        return Replies.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n" + body + "</body></html>\n");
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
