/*
 * Wraps a list of RecommendCardLimitsInfo that starts empty; getList returns that same list, and
 * no setter replaces it.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultRecommendCardLimits {
        private List<RecommendCardLimitsInfo> list = new ArrayList<>();


        public List<RecommendCardLimitsInfo> getList() {
                return list;
        }
}
