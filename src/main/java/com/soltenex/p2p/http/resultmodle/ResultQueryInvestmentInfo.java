/*
 * Holds a page of investment records plus a totalCount string, and derives four column totals from
 * the records on demand. Each total walks list in order, skips records whose chosen amount is
 * empty, and folds the rest into a running string through MathUtil.addStrings, starting from
 * "0.0". The totals are recomputed on every call, so they follow the current contents of list.
 */
package com.soltenex.p2p.http.resultmodle;

import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录列表
 */
public class ResultQueryInvestmentInfo{

    String                        totalCount;
    public List<InvestmentInfo> list         = new ArrayList<>();

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<InvestmentInfo> getList() {
        return list;
    }

    public void setList(List<InvestmentInfo> list) {
        this.list = list;
    }

    /**
     * Sums getSumAmount over list; if any step throws, including a null list or an amount that
     * MathUtil.addStrings rejects, the stack trace is printed and "0.0" is returned, which
     * discards any partial sum.
     */
    public String getSumAmtSum(){
        try {
            String sum = "0.0";
            for (int i = 0; i < list.size(); i++) {
                InvestmentInfo temp = list.get(i);
                if(StringUtils.isEmpty(temp.getSumAmount()))continue;
                sum = MathUtil.addStrings(sum,temp.getSumAmount());
            }
            return sum ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.0";
    }

    /**
     * Reads getCapitalAmount from each record and follows the same skip and failure rules.
     */
    public String getPayCorpusAmtSum(){
        try {
            String sum = "0.0";
            for (int i = 0; i < list.size(); i++) {
                InvestmentInfo temp = list.get(i);
                if(StringUtils.isEmpty(temp.getCapitalAmount()))continue;
                sum = MathUtil.addStrings(sum,temp.getCapitalAmount());
            }
            return sum ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.0";
    }

    /**
     * Reads getInterestAmount from each record and follows the same skip and failure rules as
     * getSumAmtSum.
     */
    public String getActualInteAmt(){
        try {
            String sum = "0.0";
            for (int i = 0; i < list.size(); i++) {
                InvestmentInfo temp = list.get(i);
                if(StringUtils.isEmpty(temp.getInterestAmount()))continue;
                sum = MathUtil.addStrings(sum,temp.getInterestAmount());
            }
            return sum ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.0";
    }

    /**
     * Reads getPenaltyAmount from each record and follows the same skip and failure rules.
     */
    public String getActualFineAmt(){
        try {
            String sum = "0.0";
            for (int i = 0; i < list.size(); i++) {
                InvestmentInfo temp = list.get(i);
                if(StringUtils.isEmpty(temp.getPenaltyAmount()))continue;
                sum = MathUtil.addStrings(sum,temp.getPenaltyAmount());
            }
            return sum ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.0";
    }
}
