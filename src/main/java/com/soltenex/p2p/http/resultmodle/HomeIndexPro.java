/*
 * Wraps the recommended-project list, which starts empty rather than null, though setList can
 * replace it with any value, null included.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐项目，第一项为头部推荐卡片，其余为列表
 */
public class HomeIndexPro {
    private List<ResultIndexPro> list = new ArrayList<>();

    public List<ResultIndexPro> getList() {
        return list;
    }

    public void setList(List<ResultIndexPro> list) {
        this.list = list;
    }
}
