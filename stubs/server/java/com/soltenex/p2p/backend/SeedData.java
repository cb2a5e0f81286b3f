// Stand-in for the app's lending backend (the server cannot be had here): the seed file
// (backend/seed.json on the test class path) as read with Gson.
package com.soltenex.p2p.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The public data the backend starts with. URLs in it are relative to the stand-in's base URL.
 */
public class SeedData {
    public List<Project> projects = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Promotion> activities = new ArrayList<>();
    public VersionInfo version = new VersionInfo();
    public List<Bank> banks = new ArrayList<>();
    public List<CardLimit> cardLimits = new ArrayList<>();

    /**
     * A banner (news/activity/{classify}).
     */
    public static class Banner {
        /**
         * "020" home carousel (the default), "010" the splash ad.
         */
        public String classify = PublicApi.HOME_BANNER_CLASSIFY;
        public String title;
        /**
         * Picture path relative to the base URL, e.g. "img/banner1.png".
         */
        public String bannerUrl;
        /**
         * "1": opens the project list; "0": opens htmlUrl when set.
         */
        public String hasHtmlUrl = "0";
        /**
         * Page path relative to the base URL, or "".
         */
        public String htmlUrl = "";
        /**
         * Days from now until the banner ends.
         */
        public int endInDays = 30;
    }

    /**
     * A notice (news/{classify}, news/text).
     */
    public static class Notice {
        public String noticeId;
        public String classify = "10";
        public String title;
        public String describe;
        /**
         * The notice text (may hold HTML).
         */
        public String content;
        public String picNo = "";
        /**
         * Days before now it was published.
         */
        public int daysAgo;
    }

    /**
     * An activity (lottery/activity/type); types lists the "type" values it shows for
     * ("40" daily pop-up, "20" account page, "30" after an investment).
     */
    public static class Promotion {
        public String serialNo;
        public String name;
        public String h5Img;
        public String h5Link;
        public String leftIcon;
        public String rightIcon;
        public List<String> types = new ArrayList<>();
    }

    /**
     * The latest app version (code/version).
     */
    public static class VersionInfo {
        /**
         * "10" forced, "20" suggested, "30" silent.
         */
        public String upgradeFlag = "30";
        public String reviewFlag = "0";
        public String latestVersion = "2.5.6";
        public String upgradeText = "";

        /**
         * Where the latest version's package is served, relative to the base URL.
         */
        public String download() {
            return "download/p2p-" + latestVersion + ".apk";
        }
    }

    /**
     * A bank the depository supports (code/bank); itemNo matches assets/bank.xml's card_serioId.
     */
    public static class Bank {
        public String itemNo;
        public String itemName;
    }

    /**
     * Recommended card limits (code/searchRecommendCardLimits), yuan as text.
     */
    public static class CardLimit {
        public String bankName;
        public String singleLimit;
        public String dailyLimit;
    }
}
