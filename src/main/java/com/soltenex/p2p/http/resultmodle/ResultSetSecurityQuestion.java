/*
 * Holds a security question's flag and name as public strings in a Serializable object; the fields
 * and their accessors can be used in place of each other.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class ResultSetSecurityQuestion implements Serializable {


    public String questionFlag;
    public String questionName;

    public String getQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(String questionFlag) {
        this.questionFlag = questionFlag;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
