// Stand-in for the app's lending backend (the server cannot be had here): what the account screens show of
// the user's money over time: my investments with their details and repayment plans, the payment calendar
// (received and unreceived periods, activities) and the trade records, computed from the user's investments
// and records.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every path here but the calendar's activities needs a session (HTTP 401 otherwise).
 */
final class InvestRecordApi {

    /**
     * The overdue detail's three steps (ResultOverdueDetail.overdueStatusDetail, ';'-separated); the step
     * reached is "0", "1" or "2".
     */
    static final String OVERDUE_STEPS = "借款逾期;担保代偿中;代偿完成";

    private InvestRecordApi() {
    }

    static void register(Router router) {
        router.userGet("invest/query", InvestRecordApi::myInvestments);
        router.userGet("invest/project/info", InvestRecordApi::investmentInfo);
        router.userGet("invest/overdue/info", InvestRecordApi::overdueInfo);
        router.userGet("invest/receive/schedule", InvestRecordApi::schedule);
        router.userGet("invest/plan/receive", request -> calendar(request, true));
        router.userGet("invest/unreceive", request -> calendar(request, false));
        router.get("news/calendar/activity", InvestRecordApi::calendarActivities);
        router.userGet("account/trade/records", InvestRecordApi::tradeRecords);
        router.userGet("account/history/records", InvestRecordApi::migratedRecords);
    }

    // ---------------------------------------------------------------- my investments

    /**
     * ResultMyInvestList of the tab "type": "10" all, "20" in bid, "30" repaying, "40" finished, "50" failed,
     * "60" overdue (compensated or not); newest first, paged by pageNo (from 1) and pageSize.
     */
    static MockResponse myInvestments(ApiRequest request) {
        BackendState state = request.state();
        String type = request.query("type");
        List<Investment> matching = new ArrayList<>();
        for (Investment investment : request.user().investments) {
            if (inTab(investment, type)) {
                matching.add(investment);
            }
        }
        matching.sort(Comparator.comparing((Investment investment) -> investment.investTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Investment investment : page(matching, request)) {
            list.add(investItem(state, investment));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(matching.size()), "list", list));
    }

    static boolean inTab(Investment investment, String type) {
        switch (type) {
            case "20":
                return "10".equals(investment.status);
            case "30":
                return "20".equals(investment.status);
            case "40":
                return "30".equals(investment.status);
            case "50":
                return "50".equals(investment.status);
            case "60":
                return "60".equals(investment.status) || "61".equals(investment.status);
            default:
                return true;
        }
    }

    /**
     * The row's status as the app reads MyInvestInfo.overdueStatus: "0" applying, "1" holding, "2" failed,
     * "3" finished; on the overdue tab "1" waiting for compensation and "30" compensated.
     */
    static String overdueStatus(Investment investment) {
        switch (investment.status) {
            case "10":
                return "0";
            case "50":
                return "2";
            case "30":
                return "3";
            case "61":
                return "30";
            default:
                return "1";
        }
    }

    /**
     * MyInvestInfo.
     */
    static Map<String, Object> investItem(BackendState state, Investment investment) {
        Project project = state.project(investment.projectId);
        BigDecimal penalty = BigDecimal.ZERO;
        for (Repayment repayment : investment.repayments) {
            penalty = penalty.add(repayment.penalty);
        }
        BigDecimal pending = investment.pendingCapital().add(investment.pendingInterest());
        boolean finished = "30".equals(investment.status);
        return Replies.map(
                "loanId", investment.orderNo,
                "projectName", investment.projectName,
                "remainAmount", Formats.money(pending),
                "projectType", project == null ? "" : project.projectType,
                "investTime", Formats.dateTime(investment.investTime),
                "projectRate", project == null ? "" : project.projectRate,
                "beginDate", Formats.date(investment.beginDate),
                "endDate", Formats.date(endDate(investment)),
                "subContractNo", investment.subContractNo,
                "investAmount", Formats.money(investment.amount),
                "compenAmount", investment.compenAmount == null ? "" : Formats.money(investment.compenAmount),
                "compenDate", Formats.date(investment.compenDate),
                "projectId", investment.projectId,
                "autoTypeFlag", "0",
                "sumAmount", Formats.money(pending),
                "interestAmount", Formats.money(finished ? investment.receivedInterest : investment.interest),
                "capitalAmount", Formats.money(investment.pendingCapital()),
                "penaltyAmount", Formats.money(penalty),
                "autoStatus", "0",
                "autoInvestNum", "0",
                "addRate", project == null ? "0" : project.addRate,
                "overdueStatus", overdueStatus(investment),
                "autoInvestSerialNo", "");
    }

    static Date endDate(Investment investment) {
        return investment.repayments.isEmpty() ? null
                : investment.repayments.get(investment.repayments.size() - 1).payDate;
    }

    /**
     * ResultStatistics of the investment with the subContractNo: the amount, the insurer when an insurance
     * company guarantees the project, the end day and (once finished) the day the last period was paid.
     */
    static MockResponse investmentInfo(ApiRequest request) {
        Investment investment = find(request.user(), request.query("subContractNo"));
        if (investment == null) {
            return Replies.fail("4004", "出借记录不存在");
        }
        Project project = request.state().project(investment.projectId);
        boolean insured = project != null && project.guaranteeName != null && project.guaranteeName.contains("保险");
        Date finishDate = null;
        if ("30".equals(investment.status)) {
            for (Repayment repayment : investment.repayments) {
                finishDate = repayment.payDate;
            }
        }
        return Replies.ok(Replies.map(
                "investAmount", Formats.money(investment.amount),
                "insuranceCompany", insured ? project.guaranteeName : "",
                "insuranceNo", insured ? "BX" + investment.subContractNo : "",
                "endDate", Formats.date(endDate(investment)),
                "finishDate", Formats.date(finishDate)));
    }

    /**
     * ResultOverdueDetail of the user's overdue investment in the project: the steps, the step reached ("1"
     * the guarantor is compensating, "2" compensated), the days overdue and the text under the steps.
     */
    static MockResponse overdueInfo(ApiRequest request) {
        Date now = request.state().now();
        Investment investment = null;
        for (Investment candidate : request.user().investments) {
            if (candidate.projectId.equals(request.query("projectId"))
                    && ("60".equals(candidate.status) || "61".equals(candidate.status))) {
                investment = candidate;
            }
        }
        if (investment == null) {
            return Replies.fail("4004", "逾期记录不存在");
        }
        long days = 0;
        for (Repayment repayment : investment.repayments) {
            if (repayment.isOverdue(now)) {
                days = Math.max(days, TimeUnit.MILLISECONDS.toDays(now.getTime() - repayment.payDate.getTime()));
            }
        }
        boolean compensated = "61".equals(investment.status);
        String compenSum = investment.compenAmount == null ? "" : Formats.money(investment.compenAmount);
        return Replies.ok(Replies.map(
                "overdueStatusDetail", OVERDUE_STEPS,
                "overdueStatus", compensated ? "2" : "1",
                "overdueDays", String.valueOf(days),
                "loanStatus", investment.status,
                "loanStatusName", compensated ? "已赔偿" : "待赔偿",
                "loanStatusInfo", compensated
                        ? "担保方已于" + Formats.date(investment.compenDate) + "代偿" + compenSum + "元"
                        : "借款人已逾期" + days + "天，担保方将按约定代偿",
                "investAmount", Formats.money(investment.amount),
                "interestAmount", Formats.money(investment.interest),
                "endDate", Formats.date(endDate(investment)),
                "compenDate", Formats.date(investment.compenDate),
                "compenSum", compenSum));
    }

    /**
     * ResultQueryInvestmentInfo: the plan of the investment "loanId" (its order or contract number).
     */
    static MockResponse schedule(ApiRequest request) {
        Investment investment = find(request.user(), request.query("loanId"));
        if (investment == null) {
            return Replies.fail("4004", "出借记录不存在");
        }
        Date now = request.state().now();
        int periods = investment.repayments.size();
        List<Object> list = new ArrayList<>();
        for (Repayment repayment : page(investment.repayments, request)) {
            String status = repayment.received ? "已回款" : repayment.isOverdue(now) ? "已逾期" : "待回款";
            list.add(Replies.map(
                    "payDate", Formats.date(repayment.payDate),
                    "periods", repayment.period + "/" + periods,
                    "capitalAmount", Formats.money(repayment.capital),
                    "interestAmount", Formats.money(repayment.interest),
                    "penaltyAmount", Formats.money(repayment.penalty),
                    "sumAmount", Formats.money(repayment.sum()),
                    "statusDesc", status,
                    "receiveStatus", status));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(periods), "list", list));
    }

    static Investment find(User user, String number) {
        for (Investment investment : user.investments) {
            if (number.equals(investment.orderNo) || number.equals(investment.subContractNo)) {
                return investment;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- payment calendar

    /**
     * ResultCalendar of the periods received (or still to receive) from beginDate to endDate
     * ("yyyy/MM/dd", both included), by day: detailSum and its parts add up the range.
     */
    static MockResponse calendar(ApiRequest request, boolean received) {
        String begin = day(request.query("beginDate"));
        String end = day(request.query("endDate"));
        if (begin == null || end == null) {
            return Replies.fail("4001", "日期格式错误");
        }
        List<Object[]> periods = new ArrayList<>();
        for (Investment investment : request.user().investments) {
            for (Repayment repayment : investment.repayments) {
                String payDay = Formats.day(repayment.payDate);
                if (repayment.received == received && payDay.compareTo(begin) >= 0 && payDay.compareTo(end) <= 0) {
                    periods.add(new Object[]{investment, repayment});
                }
            }
        }
        periods.sort(Comparator.comparing((Object[] period) -> ((Repayment) period[1]).payDate));
        BigDecimal capital = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal penalty = BigDecimal.ZERO;
        for (Object[] period : periods) {
            Repayment repayment = (Repayment) period[1];
            capital = capital.add(repayment.capital);
            interest = interest.add(repayment.interest);
            penalty = penalty.add(repayment.penalty);
        }
        List<Object> list = new ArrayList<>();
        for (Object[] period : page(periods, request)) {
            Investment investment = (Investment) period[0];
            Repayment repayment = (Repayment) period[1];
            list.add(Replies.map(
                    "endDate", Formats.date(repayment.payDate),
                    "title", investment.projectName,
                    "desc", "第" + repayment.period + "/" + investment.repayments.size() + "期",
                    "projectName", investment.projectName,
                    "capitalAmount", Formats.money(repayment.capital),
                    "interestAmount", Formats.money(repayment.interest),
                    "sumAmount", Formats.money(repayment.sum())));
        }
        return Replies.ok(Replies.map(
                "totalCount", String.valueOf(periods.size()),
                "detailSum", Formats.money(capital.add(interest).add(penalty)),
                "detailCapital", Formats.money(capital),
                "detailInterest", Formats.money(interest),
                "detailPenalty", Formats.money(penalty),
                "list", list));
    }

    /**
     * ResultCalendar of the activities (the home banners with a page) that end from beginDate to endDate;
     * each is marked on its last day.
     */
    static MockResponse calendarActivities(ApiRequest request) {
        BackendState state = request.state();
        String begin = day(request.query("beginDate"));
        String end = day(request.query("endDate"));
        if (begin == null || end == null) {
            return Replies.fail("4001", "日期格式错误");
        }
        Date now = state.now();
        List<Object> list = new ArrayList<>();
        for (SeedData.Banner banner : state.banners()) {
            Date last = BackendState.addDays(now, banner.endInDays);
            String lastDay = Formats.day(last);
            if (PublicApi.HOME_BANNER_CLASSIFY.equals(banner.classify) && !banner.htmlUrl.isEmpty()
                    && lastDay.compareTo(begin) >= 0 && lastDay.compareTo(end) <= 0) {
                Map<String, Object> item = Replies.map(
                        "endDate", Formats.date(last),
                        "title", banner.title,
                        "desc", banner.title + "活动截止",
                        "activityUrl", state.absolute(banner.htmlUrl),
                        "activityStartTime", Formats.date(now),
                        "activityEndTime", Formats.date(last));
                list.add(item);
            }
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(list.size()), "list", list));
    }

    /**
     * "yyyy/MM/dd" as "yyyy-MM-dd" (comparable as text), null when it is no date.
     */
    static String day(String slashDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setLenient(false);
        try {
            return Formats.day(format.parse(slashDate));
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- trade records

    /**
     * RecordListInfo of the account "accountType" ("" for all), newest first.
     */
    static MockResponse tradeRecords(ApiRequest request) {
        String accountType = request.query("accountType");
        List<TradeRecord> matching = new ArrayList<>();
        for (TradeRecord record : request.user().tradeRecords) {
            if (accountType.isEmpty() || accountType.equals(record.accountType)) {
                matching.add(record);
            }
        }
        return records(matching, request);
    }

    /**
     * RecordListInfo of the records moved over from the old system.
     */
    static MockResponse migratedRecords(ApiRequest request) {
        return records(new ArrayList<>(request.user().migratedRecords), request);
    }

    private static MockResponse records(List<TradeRecord> records, ApiRequest request) {
        records.sort(Comparator.comparing((TradeRecord record) -> record.inputTime).reversed());
        List<Object> list = new ArrayList<>();
        for (TradeRecord record : page(records, request)) {
            list.add(Replies.map(
                    "tradeType", record.tradeType,
                    "inputTime", Formats.dateTime(record.inputTime),
                    "mountWithSymbol", (record.amount.signum() > 0 ? "+" : "") + Formats.money(record.amount)));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(records.size()), "list", list));
    }

    /**
     * The page of pageNo (from 1) and pageSize (20 when missing).
     */
    static <T> List<T> page(List<T> items, ApiRequest request) {
        int pageNo = Math.max(1, Formats.intOr(request.query("pageNo"), 1));
        int pageSize = Math.max(1, Formats.intOr(request.query("pageSize"), 20));
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }
}
