/*
 * List of investment projects, where each nested InvestInfo holds a rate, a term and unit,
 * amounts, progress, an extra rate, a guarantee name, a status and a type, all as Strings. The
 * fields resemble ResultIndexPro, except that the term is named projectTerm here.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借项目列表
 */
public class ResultNewInvest {
    /**
     * Empty by default, so a fresh object yields no projects.
     */
    private List<InvestInfo> list = new ArrayList<>();

    public List<InvestInfo> getList() {
        return list;
    }

    public void setList(List<InvestInfo> list) {
        this.list = list;
    }

    /**
     * 出借项目
     */
    public static class InvestInfo {
        private String projectId;
        private String projectName;
        /**
         * Rate is held as text such as "9.6", so parse it before doing any arithmetic.
         */
        private String projectRate;
        /**
         * Named projectTerm rather than term; pair it with termCode for the unit.
         */
        private String projectTerm;
        /**
         * This class defines no unit codes, so the value is kept exactly as received.
         */
        private String termCode;
        /**
         * remainAmount and projectAmount are separate strings, so a sold share must be computed
         * after parsing, for example 1 - 2000/10000 = 80%.
         */
        private String remainAmount;
        private String projectAmount;
        /**
         * Stored independently of the amounts, and nothing here checks it against a value
         * recomputed from them.
         */
        private String percent;
        /**
         * Extra rate as text; parse it before adding it to projectRate.
         */
        private String addRate;
        private String guaranteeName;
        /**
         * Status and type are codes kept as text with no validation, so compare them with equals.
         */
        private String projectStatus;
        private String projectType;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectRate() {
            return projectRate;
        }

        public void setProjectRate(String projectRate) {
            this.projectRate = projectRate;
        }

        public String getProjectTerm() {
            return projectTerm;
        }

        public void setProjectTerm(String projectTerm) {
            this.projectTerm = projectTerm;
        }

        public String getTermCode() {
            return termCode;
        }

        public void setTermCode(String termCode) {
            this.termCode = termCode;
        }

        public String getRemainAmount() {
            return remainAmount;
        }

        public void setRemainAmount(String remainAmount) {
            this.remainAmount = remainAmount;
        }

        public String getProjectAmount() {
            return projectAmount;
        }

        public void setProjectAmount(String projectAmount) {
            this.projectAmount = projectAmount;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getAddRate() {
            return addRate;
        }

        public void setAddRate(String addRate) {
            this.addRate = addRate;
        }

        public String getGuaranteeName() {
            return guaranteeName;
        }

        public void setGuaranteeName(String guaranteeName) {
            this.guaranteeName = guaranteeName;
        }

        public String getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(String projectStatus) {
            this.projectStatus = projectStatus;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }
    }
}
