/*
 * Holds the login response values failCount, fromUrl and dayFirst as public strings; failCount is
 * kept as text, so any count or limit check must parse it first.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultUserLogin {

        public String  failCount;
        public String  fromUrl;
        public String dayFirst;

        public String getFailCount() {
                return failCount;
        }

        public void setFailCount(String failCount) {
                this.failCount = failCount;
        }

        public String getFromUrl() {
                return fromUrl;
        }

        public void setFromUrl(String fromUrl) {
                this.fromUrl = fromUrl;
        }

        public String getDayFirst() {
                return dayFirst;
        }

        public void setDayFirst(String dayFirst) {
                this.dayFirst = dayFirst;
        }
}
