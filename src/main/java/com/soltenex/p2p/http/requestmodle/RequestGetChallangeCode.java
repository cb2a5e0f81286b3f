/*
 * Request body asking for a signing SMS code for one business type and, optionally, a project.
 */
package com.soltenex.p2p.http.requestmodle;

/**
 * 获取签章短信验证码
 */
public class RequestGetChallangeCode {
    private String type;//业务类型 10:出借 30:共享签约
    private String projectId;//项目编号，无项目时为空

    public RequestGetChallangeCode(String type, String projectId) {
        this.type = type;
        this.projectId = projectId;
    }
}
