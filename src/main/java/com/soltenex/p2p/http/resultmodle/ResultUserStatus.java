package com.soltenex.p2p.http.resultmodle;

public class ResultUserStatus {
    /**
     * Kept as a String, so codes such as "-1" and "10" keep their text form. null is one of the
     * listed states.
     */
    String status;
    // null;
    //          -1 审核被退回
    //          0  未进行审核
    //           1 审核通过
    //          2  审核不通过
    //           3 审核中
    //           4 初始状态，未申请
    //           5 签署经济合同
    //           6 审核拒绝
    //           7 待人工审核小于12个月
    //           8 待人工审核大于等于12个月
    //           10 借款卡解绑
    //           11 投资卡解绑


    public String getStatus(){
        return status;
    }
    public void setStatus(String status){
        this.status = status;
    }
}
