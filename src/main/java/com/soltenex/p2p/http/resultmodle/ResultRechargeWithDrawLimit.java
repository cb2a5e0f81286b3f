/*
 * Holds the single, daily and remaining daily amount limits as strings, exactly as they were set.
 * No field is parsed or checked, so a caller that compares amounts must convert them and handle
 * null or non-numeric values itself.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultRechargeWithDrawLimit {
        private String singleLimitAmount;

        private String dayLimitAmount;

        private String dayRemainAmount;

        public String getSingleLimitAmount() {
                return singleLimitAmount;
        }

        public void setSingleLimitAmount(String singleLimitAmount) {
                this.singleLimitAmount = singleLimitAmount;
        }

        public String getDayLimitAmount() {
                return dayLimitAmount;
        }

        public void setDayLimitAmount(String dayLimitAmount) {
                this.dayLimitAmount = dayLimitAmount;
        }

        public String getDayRemainAmount() {
                return dayRemainAmount;
        }

        public void setDayRemainAmount(String dayRemainAmount) {
                this.dayRemainAmount = dayRemainAmount;
        }
}
