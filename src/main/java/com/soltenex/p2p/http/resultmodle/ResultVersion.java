/*
 * Holds the version check response: the upgrade and review flags, the latest version string, the
 * upgrade text and the download location, all as public strings in a Serializable object. The
 * flags hold the codes listed beside them as text, so callers must compare them as strings such as
 * "1" and not as numbers. No version comparison happens in this class.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class ResultVersion implements Serializable {
    public String upgradeFlag;//0:不强制；1:强制;2:用户未安装应用不用更新
    public String reviewFlag;//0:存管;1:银联
    public String latestVersion;//最新版本号
    public String upgradeText;//升级文案
    public String download;//下载地址

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(String upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public String getReviewFlag() {
        return reviewFlag;
    }

    public void setReviewFlag(String reviewFlag) {
        this.reviewFlag = reviewFlag;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
