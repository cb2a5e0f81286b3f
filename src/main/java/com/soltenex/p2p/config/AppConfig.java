/*
 * Builds the server and H5 addresses from the p2p.server system property, or from the production
 * address when that property is unset. getServer reads the property on each call and normalizes
 * it; getBaseUrl and getWechatBaseUrl derive from it, while RISK_URL and APP_REBATE_URL are built
 * once when the class loads.
 */
package com.soltenex.p2p.config;

/**
 * 应用配置：服务器地址与H5页面地址。
 * 服务器地址读取系统属性 p2p.server（如 "http://127.0.0.1:8080/"），未设置时使用正式环境地址。
 */
public class AppConfig {

    /**
     * 调试模式（控制日志输出）
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 指定服务器地址的系统属性
     */
    private static final String SERVER_PROPERTY = "p2p.server";

    /**
     * 正式环境服务器地址
     */
    private static final String DEFAULT_SERVER = "https://www.example.com/app/";

    /**
     * H5页面相对服务器地址的路径
     */
    private static final String H5_PATH = "h5/";

    /**
     * 关于平台（相对H5地址，HtmlProtocolActivity 加载时拼接）
     */
    public static final String ABOUT_US_URL = "page/jsp/about/h5/about.html";

    /**
     * 安全管控（HtmlInviteActivity 直接加载，需完整地址）
     */
    public static final String RISK_URL = getBaseUrl(2) + "page/jsp/static/app/riskControl.html";

    /**
     * 邀请返利（HtmlInviteActivity 直接加载，需完整地址）
     */
    public static final String APP_REBATE_URL = getBaseUrl(2) + "page/jsp/invite/h5/invite.html";

    /**
     * 服务器地址，每次调用时读取设置，以 "/" 结尾
     */
    private static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        // A property made only of blanks counts as unset.
        if (server == null || server.trim().length() == 0) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return server;
    }

    /**
     * @param type 1：接口地址；2：H5页面地址
     * @return 以 "/" 结尾的地址
     */
    public static String getBaseUrl(int type) {
        // Any type other than 2, including 1, gives the API address.
        if (type == 2) {
            return getServer() + H5_PATH;
        }
        return getServer();
    }

    /**
     * 微信分享页面地址，结尾不带 "/"
     */
    public static String getWechatBaseUrl() {
        String server = getServer();
        return server.substring(0, server.length() - 1);
    }

    /**
     * 借款分享地址，为 null 时使用拼接的注册邀请地址
     */
    public static String getInviteUrl() {
        return null;
    }
}
