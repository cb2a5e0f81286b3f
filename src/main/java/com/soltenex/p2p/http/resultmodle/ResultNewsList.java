/*
 * Holds one page of news items and an int total count. Each NewInfo stores id, title,
 * classification, descriptions, dates and a picture number as private strings. Some accessors are
 * named differently from their fields: getNewsId reads noticeId, and getInputTime and setInputTime
 * work on inputDate.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultNewsList {
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * An int here, unlike the string counts in the other list results, so callers can compare it
     * without parsing.
     */
    public int totalCount;

    public List<NewInfo> getList() {
        return list;
    }

    public void setList(List<NewInfo> list) {
        this.list = list;
    }

    public List<NewInfo> list = new ArrayList<NewInfo>();

    /**
     * Field names and accessor names differ in places. A caller uses setNoticeId to write the id
     * but getNewsId to read it back.
     */
    public static class NewInfo {
        private String noticeId;
        private String title;
        private String classify;
        private String describe;
        private String inputDate;
        private String picNo;
        private String inputDateCN;
        private String desc;

        public String getNewsId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getPicNo() {
            return picNo;
        }

        public void setPicNo(String picNo) {
            this.picNo = picNo;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInputDateCN() {
            return inputDateCN;
        }

        public void setInputDateCN(String inputDateCN) {
            this.inputDateCN = inputDateCN;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getInputTime() {
            return inputDate;
        }

        public void setInputTime(String inputTime) {
            this.inputDate = inputTime;
        }

        /**
         * Joins noticeId, title and inputDate into text. For noticeId "5", title "A" and inputDate
         * "d" the result is {"NewInfo : " + "{ newsId : " 5 title : A inputTimed}. Note that no
         * space separates inputTime from the date.
         */
        @Override
        public String toString() {
            return "{\"NewInfo : \" + \"{ newsId : \" "
                    + noticeId + " title : " + title
                    + " inputTime"
                    + inputDate + "}";
        }
    }

}
