/*
 * Declares, as a Retrofit service interface, the client's HTTP endpoints for a lending and
 * investment platform. These cover project listings, buying into projects, captcha and SMS code
 * checks, registration and login, bank-card binding, account activation, recharge and withdrawal,
 * contracts, coupons, news and invitation rewards. Almost every method maps to a fixed or
 * templated relative path and returns an unexecuted Call. Most wrap the parsed payload in
 * HttpResult<T>, while a few return the raw ResponseBody for images, arbitrary URLs and PDFs. No
 * state is kept here, and multi-step flows, such as sending an SMS code before checking it, are
 * ordered by callers and the server, not by this interface.
 */
package com.soltenex.p2p.http.api;

import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.requestmodle.PostStatistical;
import com.soltenex.p2p.http.requestmodle.RequestAddressSave;
import com.soltenex.p2p.http.requestmodle.RequestAuthInvest;
import com.soltenex.p2p.http.requestmodle.RequestAutoRecharge;
import com.soltenex.p2p.http.requestmodle.RequestCalculatorInterest;
import com.soltenex.p2p.http.requestmodle.RequestCardRechargeApply;
import com.soltenex.p2p.http.requestmodle.RequestCheckAutoRechargeSms;
import com.soltenex.p2p.http.requestmodle.RequestCheckChallangeCode;
import com.soltenex.p2p.http.requestmodle.RequestCheckSms;
import com.soltenex.p2p.http.requestmodle.RequestGetAutoRechargeSms;
import com.soltenex.p2p.http.requestmodle.RequestGetChallangeCode;
import com.soltenex.p2p.http.requestmodle.RequestHelpUserNote;
import com.soltenex.p2p.http.requestmodle.RequestIdIsExist;
import com.soltenex.p2p.http.requestmodle.RequestInvestBuy;
import com.soltenex.p2p.http.requestmodle.RequestLogin;
import com.soltenex.p2p.http.requestmodle.RequestModifyPassword;
import com.soltenex.p2p.http.requestmodle.RequestModifyPhoneSms;
import com.soltenex.p2p.http.requestmodle.RequestModifyTransPwd;
import com.soltenex.p2p.http.requestmodle.RequestNoActivatatBankCard;
import com.soltenex.p2p.http.requestmodle.RequestOpenTransfer;
import com.soltenex.p2p.http.requestmodle.RequestReInvestClose;
import com.soltenex.p2p.http.requestmodle.RequestReInvestOpen;
import com.soltenex.p2p.http.requestmodle.RequestRegister;
import com.soltenex.p2p.http.requestmodle.RequestResetPwdByMobilePhone;
import com.soltenex.p2p.http.requestmodle.RequestSaveRiskAssessment;
import com.soltenex.p2p.http.requestmodle.RequestSendMobileMsg;
import com.soltenex.p2p.http.requestmodle.RequestSignOnline;
import com.soltenex.p2p.http.requestmodle.RequestTransferRecharge;
import com.soltenex.p2p.http.requestmodle.RequestUnBindCard;
import com.soltenex.p2p.http.requestmodle.RequestUseCertModify;
import com.soltenex.p2p.http.requestmodle.RequestUsePhoneModify;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.requestmodle.RequestXiamenBindCard;
import com.soltenex.p2p.http.requestmodle.RequestXiamenChangeBankCardPhone;
import com.soltenex.p2p.http.requestmodle.RequestXiamenNewRegister;
import com.soltenex.p2p.http.requestmodle.RequsetSubmitShareSign;
import com.soltenex.p2p.http.resultmodle.AccountTypeInfo;
import com.soltenex.p2p.http.resultmodle.AutoTenderOptions;
import com.soltenex.p2p.http.resultmodle.HasTenderAuth;
import com.soltenex.p2p.http.resultmodle.HomeIndexPro;
import com.soltenex.p2p.http.resultmodle.PostAutoTender;
import com.soltenex.p2p.http.resultmodle.RecordListInfo;
import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.soltenex.p2p.http.resultmodle.ResultAddressInfo;
import com.soltenex.p2p.http.resultmodle.ResultAuthenticationMessage;
import com.soltenex.p2p.http.resultmodle.ResultAutoRechargeSuccess;
import com.soltenex.p2p.http.resultmodle.ResultBanner;
import com.soltenex.p2p.http.resultmodle.ResultBorrowAccountLoanAssets;
import com.soltenex.p2p.http.resultmodle.ResultCalculatorInterest;
import com.soltenex.p2p.http.resultmodle.ResultCalendar;
import com.soltenex.p2p.http.resultmodle.ResultContracts;
import com.soltenex.p2p.http.resultmodle.ResultCoupons;
import com.soltenex.p2p.http.resultmodle.ResultDirectBuy;
import com.soltenex.p2p.http.resultmodle.ResultFindBy;
import com.soltenex.p2p.http.resultmodle.ResultFreezingListInfo;
import com.soltenex.p2p.http.resultmodle.ResultGetAge;
import com.soltenex.p2p.http.resultmodle.ResultGetBankList;
import com.soltenex.p2p.http.resultmodle.ResultGetChallCode;
import com.soltenex.p2p.http.resultmodle.ResultGetExistingAccountInfo;
import com.soltenex.p2p.http.resultmodle.ResultInvestBuySuccessInfo;
import com.soltenex.p2p.http.resultmodle.ResultInvestReceive;
import com.soltenex.p2p.http.resultmodle.ResultInvestStatistics;
import com.soltenex.p2p.http.resultmodle.ResultInviteList;
import com.soltenex.p2p.http.resultmodle.ResultMyInvestList;
import com.soltenex.p2p.http.resultmodle.ResultNewInvest;
import com.soltenex.p2p.http.resultmodle.ResultNewInvestDetail;
import com.soltenex.p2p.http.resultmodle.ResultNewsDetail;
import com.soltenex.p2p.http.resultmodle.ResultNewsList;
import com.soltenex.p2p.http.resultmodle.ResultOpenReInvest;
import com.soltenex.p2p.http.resultmodle.ResultOverdueDetail;
import com.soltenex.p2p.http.resultmodle.ResultQueryAutoInvest;
import com.soltenex.p2p.http.resultmodle.ResultQueryInvestmentInfo;
import com.soltenex.p2p.http.resultmodle.ResultRechargeWithDrawLimit;
import com.soltenex.p2p.http.resultmodle.ResultRecommendCardLimits;
import com.soltenex.p2p.http.resultmodle.ResultRewardList;
import com.soltenex.p2p.http.resultmodle.ResultRewardSum;
import com.soltenex.p2p.http.resultmodle.ResultSave;
import com.soltenex.p2p.http.resultmodle.ResultSignConstract;
import com.soltenex.p2p.http.resultmodle.ResultSignLoan;
import com.soltenex.p2p.http.resultmodle.ResultSignPro;
import com.soltenex.p2p.http.resultmodle.ResultStatistics;
import com.soltenex.p2p.http.resultmodle.ResultTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserLogin;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BRHApi {
    /**
     * 新手必投项目推荐
     *
     * @return
     */
    @GET("project/recommends")
    Call<HttpResult<HomeIndexPro>> getBrhHomes();

    /**
     * 查询最新项目
     *
     * @return
     */
    @GET("project/query")
    Call<HttpResult<ResultNewInvest>> getInvestLendList(@QueryMap Map<String, String> parameterMap);

    /**
     * 注册检测手机号是否存在
     *
     * @return
     */
    @GET("register/check/phone/{phone}")
    Call<HttpResult> startCheckPhone(@Path("phone") String phone);

    /**
     * Takes no arguments and sends an empty query string. The reply is parsed as
     * HttpResult<AccountTypeInfo>, so any field renamed in AccountTypeInfo must still line up with
     * what the server returns, or the converter leaves it unset.
     */
    @GET("user/isnew")
    Call<HttpResult<AccountTypeInfo>> judgeIsNewAccount();



    /**
     * POSTs to invest/buy with an untyped HashMap body, so the request keys are whatever the
     * caller puts in the map, and nothing checks them at compile time. The map is serialized by
     * the converter configured on the Retrofit instance. The payload comes back as
     * ResultXiaMenData, the same type used by the card-binding, activation, recharge, withdrawal,
     * signing and authorization calls below, so changing that class affects all of them.
     */
    @POST("invest/buy")
    Call<HttpResult<ResultXiaMenData>> xiamenUserInvestBuy(@Body HashMap<String,String> hashMap);

    @POST("invest/buyImmediate")
    Call<HttpResult<ResultDirectBuy>> directBuy(@Body RequestInvestBuy buy);

    /**
     * Sends whatever keys and string values the caller puts in the map, unchecked, to the same
     * path as the object form above, and parses the same ResultDirectBuy reply. The server sees
     * only the serialized body, so it cannot tell which overload produced a request.
     */
    @POST("invest/buyImmediate")
    Call<HttpResult<ResultDirectBuy>> directBuy(@Body HashMap<String,String> hashMap);

    /**
     * 查询投资成功信息
     *
     * @return
     */
    @GET("invest/buy/success")
    Call<HttpResult<ResultInvestBuySuccessInfo>> requestInvestSuccessInfo(@Query("orderNo") String orderNo);

    /**
     * 我的投资列表查询接口
     *
     * @return
     */
    @GET("invest/query")
    Call<HttpResult<ResultMyInvestList>> getUserInvestList(@QueryMap Map<String, String> parameterMap);
    /**
     * 获取回款计划列表
     *
     * @return
     */
    @GET("invest/receive")
    Call<HttpResult<ResultInvestReceive>> getInvestReceive(@Query("beginDate") String beginDate, @Query("endDate") String endDate, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);
    /**
     * 获取逾期项目信息
     *
     * @return
     */
    @GET("invest/overdue/info")
    Call<HttpResult<ResultOverdueDetail>> getOverdueDetail(@Query("projectId") String projectId);

    /**
     * 获取验证码
     *
     * @return
     */
    @GET("captcha")
    Call<ResponseBody> getImage();

    @GET
    Call<ResponseBody> profileurl(@Url String url);

    /**
     * 校验验证码是否正确
     *
     * @return
     */
    @GET("captcha/check")
    Call<HttpResult> checkImgCode(@Query("captcha") String imgCode);

    /**
     * 获取登陆短信验证码
     *
     * @return
     */
    @POST("sms/logon/send")
    Call<HttpResult> getModifyPhoneSms(@Body RequestModifyPhoneSms requestCheckAutoRechargeSms);

    /**
     * 后台检验注册手机号是否正确
     *
     * @return
     */
    @GET("register/check/phone/v1")
    Call<HttpResult> v1CheckPhone(@Query("phone") String phone, @Query("captcha") String imgCode);

    /**
     * 发送手机验证码
     *
     * @return
     */
    @POST("sms/phone/send")
    Call<HttpResult> sendMobileMsgCode(@Body RequestSendMobileMsg requestSendMobileMsg);


    /**
     * 发送手机验证码 v1
     *
     * @return
     */
    @POST("sms/phone/send/v1")
    Call<HttpResult> sendV1MsgCode(@Body RequestSendMobileMsg requestSendMobileMsg);


    /**
     * 校验短信验证码是否正确
     *
     * @return
     */
    @POST("sms/phone/check")
    Call<HttpResult> doMobileMsgCode(@Body RequestCheckSms requestCheckSms);

    /**
     * 注册接口
     *
     * @return
     */
    @POST("register/finish")
    Call<HttpResult> register(@Body RequestRegister requestRegister);

    /**
     * 登陆获取用户ID
     *
     * @return
     */
    @POST("logon")
    Call<HttpResult<ResultUserLogin>> login(@Body RequestLogin requestLogin);

    /**
     * Makes a GET to imt/query with no arguments, parsed as HttpResult<ResultFindBy>. It shares
     * the imt/ prefix with imt/modify, imt/set/default and imt/age further down, which the
     * risk-assessment flow also calls.
     */
    @GET("imt/query")
    Call<HttpResult<ResultFindBy>> getFindBy();

    /**
     * 校验用户身份信息是否重复
     *
     * @return
     */
    @POST("user/cert/exist")
    Call<HttpResult> checkIdExist(@Body RequestIdIsExist requestIdIsExist);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("user/info")
    Call<HttpResult<ResultUserInfo>> getUserInfo();

    /**
     * 注册检测推荐人ID是否存在
     *
     * @return
     */
    @GET("register/check/invite")
    Call<HttpResult> checkRefre(@Query("inviteCode") String refre);


    /**
     * 校验签章验证码
     *
     * @return
     */
    @POST("sms/sign/check")
    Call<HttpResult> checkSignCheckCode(@Body RequestCheckChallangeCode requestCheckChallangeCode);

    /**
     * 借款页一键登陆签章，获取验证码
     *
     * @return
     */
    @POST("sms/sign/send")
    Call<HttpResult<ResultGetChallCode>> getSignSend(@Body RequestGetChallangeCode requestGetChallangeCode);

    /**
     * 借款页一键登陆签章，真正登陆，并签章
     * 签章申请借款
     *
     * @return
     */
    @POST("loan/user/sign")
    Call<HttpResult<ResultXiaMenData>> requestSignOnline(@Body RequestSignOnline requestSignOnline);

    /**
     * 查询待签约借款项目
     *
     * @return
     */
    @GET("loan/wait/sign")
    Call<HttpResult<ResultSignLoan>> requestSignLoan(@Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    /**
     * 获取借款协议
     *
     * @return
     */
    @GET("loan/sign/contract")
    Call<HttpResult<ResultSignPro>> requestSignProto(@Query("applyNo") String applyNo);

    /**
     * 检查用户自动出借授权状态
     *
     * @return
     */
    @GET("account/hasTenderAuth")
    Call<HttpResult<HasTenderAuth>> isTenderAuth();

    /**
     * 自动出借授权
     *
     * @return
     */
    @POST("account/tenderAuth")
    Call<HttpResult<ResultXiaMenData>> authInvest(@Body RequestAuthInvest requestAuthInvest);

    /**
     * 重置当前用户的有效的授权状态
     *
     * @return
     */
    @GET("user/auto/invest/invalid")
    Call<HttpResult> closeAutoInvest();

    /**
     * 用户存管账户冻结记录
     *
     * @return
     */
    @GET("account/frozenList")
    Call<HttpResult<ResultFreezingListInfo>> requestAccountFrozenList();

    /*** 请求厦门开卡 *
     * @return
     */
    @POST("user/account/register")
    Call<HttpResult<ResultXiaMenData>> xiamenNewRegister(@Body RequestXiamenNewRegister requestXiamenNewRegister);

    /**
     * 绑卡
     *
     * @return
     */
    @POST("account/bank/bind")
    Call<HttpResult<ResultXiaMenData>> xiamenBindBankCard(@Body RequestXiamenBindCard requestsetAutoRecharge);

    /*** 查询银行卡绑卡状态 *
     * @return
     */
    @GET("account/bind/status")
    Call<HttpResult> requestBindCardResult(@Query("type") String type);

    /*** 获取银行列表 *
     * @return
     */
    @GET("code/bank")
    Call<HttpResult<ResultGetBankList>> getCodeBankList(@Query("type") String type);
    /*** 修改银行卡预留手机号 *
     * @return
     */
    @POST("account/bank/phone/modify")
    Call<HttpResult<ResultXiaMenData>> xiamenChangeBindBankPhone(@Body RequestXiamenChangeBankCardPhone requestXiamenChangeBankCardPhone);

    /*** 未激活厦门账户，修改银行预留手机号码
     * @return
     */
    @POST("account/bank/change")
    Call<HttpResult> noActivateUserChangeBankCard(@Body RequestNoActivatatBankCard requestNoActivatatBankCard);

    /***   根据类型获取银行卡列表
     * @return
     */
    @GET("account/bank")
    Call<HttpResult<ResultGetExistingAccountInfo>> getAccountList(@Query("type") String type);

    /*** 根据还款方获取已激活的卡列表（查询余额用）
     * @return
     */
    @GET("account/bank/activate")
    Call<HttpResult<ResultGetExistingAccountInfo>> getActivateBankCard(@Query("type") String type);

    /*** 获取token
     * @return
     */
    @GET("code/token")
    Call<HttpResult> getToken();

    /**
     * 获取最新版本信息
     *
     * @return
     */
    @GET("code/version")
    Call<HttpResult<ResultVersion>> getLatestVersion(@QueryMap Map<String, String> parameterMap);

    /**
     * 账户激活
     *
     * @return
     */
    @POST("user/account/activate")
    Call<HttpResult<ResultXiaMenData>> xiamenNewAccountActivate(@Body RequestXiaMenUserAccountActivate requestXiaMenUserAccountActivate);

    /*** 用户余额提现限额 *
     * @return
     */
    @GET("payment/withdraw/limit")
    Call<HttpResult<ResultRechargeWithDrawLimit>> getWithDrawLimit(@Query("type") String type);

    /*** 用户余额提现
     * @return
     */
    @POST("payment/card/withdraw")
    Call<HttpResult<ResultXiaMenData>> payCardWithDraw(@Body RequestCardRechargeApply registerAccountPackage);

    /*** 充值申请 绑卡后 *
     * @return
     */
    @POST("payment/card/recharge")
    Call<HttpResult<ResultXiaMenData>> cardRechargeApply(@Body RequestCardRechargeApply registerAccountPackage);

    /***   厦门支付返回第三方链接后，循环查询支付状态
     * @return
     */
    @POST("account/checkTransferPayStatus")
    Call<HttpResult<ResultTransferRecharge>> queryTransferRecharge(@Body RequestTransferRecharge registerAccountPackage);

    /***      厦门银行第三方支付跳转，第一步在未授权信息成功返回URL
     * @return
     */
    @POST("account/openTransferpay")
    Call<HttpResult<ResultXiaMenData>> openTransfer(@Body RequestOpenTransfer registerAccountPackage);

    /*** 各类账户的充值限制 *
     * @return
     */
    @GET("payment/recharge/limit")
    Call<HttpResult<ResultRechargeWithDrawLimit>> getBtRehargeLimit(@Query("acctRole") String acctRole, @Query("transType") String transType);

    /*** 短信找回登录密码 *
     * @return
     */
    @POST("user/pwd/phone/find")
    Call<HttpResult> doResetLoginPwd(@Body RequestResetPwdByMobilePhone registerAccountPackage);

    /*** 查询用户电子协议
     * @return
     */
    @GET("invest/show/contract")
    Call<HttpResult<ResultContracts>> getContracts(@Query("projectId") String projectId);

    /*** 投资人针对某个系列的借款详情 *
     * @return
     */
    @GET("invest/show/sign/contract")
    Call<HttpResult<ResultSignConstract>> getContractModel(@Query("projectId") String projectId);

    /**
     * 借款账户放款资产
     *
     * @return
     */
    @GET("loan/assets")
    Call<HttpResult<ResultBorrowAccountLoanAssets>> requestBorrowAccountLoanAssets();

    /**
     * @return 活动列表
     */
    @GET("lottery/activity/type")
    Call<HttpResult<ResultActivities>> getActivities(@QueryMap Map<String, String> parameterMap);

    /**
     * 新版轮播图以及第三模块图
     *
     * @return
     */
    @GET("news/activity/{classify}")
    Call<HttpResult<ResultBanner>> getActivities(@Path("classify") String classify);

    /**
     * 出借人资产统计业务返回出借人相关统计信息
     *
     * @return
     */
    @GET("invest/statistics")
    Call<HttpResult<ResultInvestStatistics>> startQueryInvestStatis();

    /**
     * 首页轮播图
     *
     * @return
     */
    @GET("news/activity/020")
    Call<HttpResult<ResultBanner>> getHomeBanners();


    /**
     * 提交用户评价
     *
     * @return
     */
    @POST("news/opinion")
    Call<HttpResult> requestSaveFeedback(@Body RequestHelpUserNote requestNOtes);

    /**
     * 获取活动日历
     *
     * @return
     */
    @GET("news/calendar/activity")
    Call<HttpResult<ResultCalendar>> getCalendarInfo(@Query("markDate") String markDate, @Query("beginDate") String beginDate, @Query("endDate") String endDate);

    /**
     * 获取用户的红包列表
     *
     * @return
     */
    @GET("coupon/v1/query")
    Call<HttpResult<ResultCoupons>> getUserRedEnvelopeList(@QueryMap Map<String, String> parameterMap);

    /**
     * 获取用户的地址信息
     *
     * @return
     */
    @GET("user/delivery/info")
    Call<HttpResult<ResultAddressInfo>> getAddress();

    /**
     * 保存用户的地址信息
     *
     * @return
     */
    @POST("user/delivery/modify")
    Call<HttpResult> saveAddress(@Body RequestAddressSave provinceInfo);

    /**
     * 查询最优红包列表
     *
     * @return
     */
    @GET("coupon/v1/invest")
    Call<HttpResult<ResultCoupons>> getRedEnvelopeList(@Query("projectId") String projectId, @Query("investAmount") String investAmount);

    /**
     * 修改手机号检查手机验证码正确性
     *
     * @return
     */
    @POST("user/phone/modify")
    Call<HttpResult> useOldPhonemodifty(@Body RequestUsePhoneModify usePhoneModify);

    /**
     * 修改手机号，检查新手机号验证码正确性
     *
     * @return
     */
    @POST("user/phone/cert/modify")
    Call<HttpResult> useCertmodifty(@Body RequestUseCertModify usePhoneModify);

    /**
     * 确认自动出借方案
     *
     * @return
     */
    @POST("user/auto/invest/set")
    Call<HttpResult> setAutoInvest(@Body PostAutoTender autoTender);

    /**
     * 获取计划回款列表
     *
     * @return
     */
    @GET("invest/plan/receive")
    Call<HttpResult<ResultCalendar>> getReceive(@Query("beginDate") String beginDate, @Query("endDate") String endDate, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 获取所有未回款的项目
     *
     * @return
     */
    @GET("invest/unreceive")
    Call<HttpResult<ResultCalendar>> getUnreceive(@Query("beginDate") String beginDate, @Query("endDate") String endDate, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 获取公告列表
     *
     * @return
     */
    @GET("news/{classify}")
    Call<HttpResult<ResultNewsList>> getNewsNotice(@Path("classify") String noticeClassify, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 邀请好友列表
     *
     * @return
     */
    @GET("invite/query")
    Call<HttpResult<ResultInviteList>> getInvitationList(@Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    /**
     * 查询邀请返现列表
     *
     * @return
     */
    @GET("invite/reward/query")
    Call<HttpResult<ResultRewardList>> getRewardList(@Query("inviteCode") String inviteCode, @Query("flag") String flag,
                                                     @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    /**
     * 查询我的返现佣金总额
     *
     * @return
     */
    @GET("invite/reward/assets")
    Call<HttpResult<ResultRewardSum>> getRewardSum();

    /**
     * 根据当前用户现在的账户状态，分别返回成功或者失败标识；S：代表成功，校验一切通过 0：代表账户未激活；1：代表账户未绑定翼支付；2：表示账户未加入自动出借；
     *
     * @return
     */
    @GET("user/account/status")
    Call<HttpResult<ResultUserStatus>> requestAccountStatus(@Query("type") String type);

    /**
     * 解绑卡发送短信验证码
     *
     * @return
     */
    @POST("sms/logon/send")
    Call<HttpResult> getUnBindCardSms(@Body RequestModifyPhoneSms requestModifyPhoneSms);

    /**
     * 解绑卡
     *
     * @return
     */
    @POST("account/bank/delete")
    Call<HttpResult> deleteBindCard(@Body RequestUnBindCard requestUnBindCard);
    /**
     * 解绑卡
     *
     * @return
     */
    @POST("account/unbindBankCardByVerification")
    Call<HttpResult> deleteBindCardVerif(@Body RequestUnBindCard requestUnBindCard);
    /**
     * 借款账户提交答卷
     *
     * @return
     */
    @POST("imt/modify")
    Call<HttpResult<ResultSave>> requestSaveRiskAssessment(@Body RequestSaveRiskAssessment requestSaveRiskAssessment);

    /**
     * 借款账户设置默认答卷
     *
     * @return
     */
    @GET("imt/set/default")
    Call<HttpResult> requestSaveRiskAssessmentDefault();

    /**
     * 借款账户查询银行卡换绑状态
     *
     * @return
     */
    @GET("account/bank/phone/status")
    Call<HttpResult> requestBankPhoneChangeResult(@Query("type") String type);

    /**
     * 查询年龄信息
     *
     * @return
     */
    @GET("imt/age")
    Call<HttpResult<ResultGetAge>> requestGetAge();

    /**
     * 借款账户查询用户流水
     *
     * @return
     */
    @GET("account/trade/records")
    Call<HttpResult<RecordListInfo>> requestQueryHistory(@Query("accountType") String accountType, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 借款账户修改登录密码
     *
     * @return
     */
    @POST("user/pwd/modify")
    Call<HttpResult> requestModifyPassword(@Body RequestModifyPassword requestModifyPassword);

    /**
     * 借款账户查询推荐卡列表
     *
     * @return
     */
    @GET("code/searchRecommendCardLimits")
    Call<HttpResult<ResultRecommendCardLimits>> requestRecommendCardLimits(@Query("num") String num);

    /*** 查询迁移账户历史记录 *
     * @return
     */

    @GET("account/history/records")
    Call<HttpResult<RecordListInfo>> migrationTradeHistory(@Query("type") String type, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 修改手机验证码检查
     *
     * @return
     */
    @POST("sms/logon/check")
    Call<HttpResult> checkLogonSms(@Body RequestCheckAutoRechargeSms requestCheckAutoRechargeSms);

    /**
     * 自动充值开关设置
     *
     * @return
     */
    @POST("payment/auto/recharge")
    Call<HttpResult<ResultAutoRechargeSuccess>> toAutoRecharge(@Body RequestAutoRecharge requestCallUsInfo);

    /**
     * 自动充值发送短信验证码
     *
     * @return
     */
    @POST("sms/logon/send")
    Call<HttpResult> getLogonSms(@Body RequestGetAutoRechargeSms requestSendMobileMsg);

    /**
     * 查询用户认证信息
     *
     * @return
     */
    @GET("user/cert/info")
    Call<HttpResult<ResultAuthenticationMessage>> checkAuthenticationMsg();


    /**
     * 查询项目统计信息
     *
     * @return
     */
    @GET("invest/project/info")
    Call<HttpResult<ResultStatistics>> getStatistics(@Query("subContractNo") String subContractNo);

    /**
     * 根据还款方获取出借人相关统计信息 ，返回总资产，账户余额，在投本金，累计收益，提现金额，冻结资金，待收收益，服务费
     *
     * @return
     */
    @GET("account/assets/{type}")
    Call<HttpResult<ResultUserAssets>> getUserAccountAssets(@Path("type") String type);

    /**
     * Looks up contracts by subContractNo rather than by projectId as getContracts does, yet
     * parses into the same ResultContracts type, so a change to that type affects both calls. A
     * null subContractNo drops the query parameter altogether instead of sending an empty value.
     */
    @GET("invest/pdf/contract")
    Call<HttpResult<ResultContracts>> getPdfContracts(@Query("subContractNo") String subContractNo);

    /**
     * POSTs the RequestCalculatorInterest body and parses the reply into ResultCalculatorInterest.
     * The interest figure is computed by the server; this declaration only carries the inputs and
     * the answer, so any rounding or rate logic lives outside it.
     */
    @POST("project/calculator/interest")
    Call<HttpResult<ResultCalculatorInterest>> queryCaculatorInterest(@Body RequestCalculatorInterest requestCalculatorInterest);

    /**
     * The Java parameter is named subContractNo, but it goes on the wire as "serialNo". Passing
     * null for type leaves out "type", which produces the same request as the one-argument
     * overload below. It returns Call<ResponseBody>, with no HttpResult wrapper.
     */
    @GET("code/pdf/download")
    Call<ResponseBody> getPdfContract(@Query("serialNo") String subContractNo, @Query("type") String type);

    @GET("code/pdf/download")
    Call<ResponseBody> getPdfContract(@Query("serialNo") String subContractNo);

    /**
     * Makes a GET with no arguments and returns AutoTenderOptions. The options read here and the
     * plan that setAutoInvest submits are modeled by separate classes, AutoTenderOptions and
     * PostAutoTender, so a field added to one is not reflected in the other.
     */
    @GET("code/auto/set/options")
    Call<HttpResult<AutoTenderOptions>> getAutoSetOptions();


    /**
     * Paging values travel as strings. For example, loanId "L1", pageNo "1" and pageSize "10"
     * become ?loanId=L1&pageNo=1&pageSize=10, in annotation order. Whether page numbers start at 0
     * or 1 is decided by the server. A null argument drops that parameter from the URL.
     */
    @GET("invest/receive/schedule")
    Call<HttpResult<ResultQueryInvestmentInfo>> queryInvestmentInfo(@Query("loanId") String loanId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * Sends the RequsetSubmitShareSign body to invite/agree. The reply uses the raw HttpResult
     * type with no type argument, so any payload comes back without a declared type, and reading
     * it needs casts that the compiler cannot check.
     */
    @POST("invite/agree")
    Call<HttpResult> ShareSign(@Body RequsetSubmitShareSign requestIdIsExist);

    /**
     * POSTs RequestModifyTransPwd to user/trade/pwd. Unlike requestModifyPassword, which changes
     * the login password and returns a bare HttpResult, this call expects a ResultXiaMenData
     * payload in the reply.
     */
    @POST("user/trade/pwd")
    Call<HttpResult<ResultXiaMenData>> resetTransPwd(@Body RequestModifyTransPwd requestSubmitTransImgCode);

    /**
     * 查询自动出借信息
     *
     * @return
     */
    @GET("user/auto/invest/view")
    Call<HttpResult<ResultQueryAutoInvest>> queryAutoInvestInfo();

    /**
     * Uses the app/ path prefix, separate from the user/auto/invest/set endpoint that
     * setAutoInvest posts to. Moving a caller from one to the other changes both the request type,
     * RequestReInvestOpen versus PostAutoTender, and the reply, ResultOpenReInvest versus untyped
     * HttpResult.
     */
    @POST("app/invest/auto/set")
    Call<HttpResult<ResultOpenReInvest>> openInvest(@Body RequestReInvestOpen requestReInvestOpen);

    /**
     * Counterpart of openInvest under the same app/invest/auto prefix, posting a
     * RequestReInvestClose body. It is distinct from closeAutoInvest, which is a GET to
     * user/auto/invest/invalid with no body. Swapping one for the other calls a different server
     * resource.
     */
    @POST("app/invest/auto/close")
    Call<HttpResult> closeInvest(@Body RequestReInvestClose requestReInvestClose);


    //数据统计
    @POST("code/collect/operation")
    Call<HttpResult> statistical(@Body PostStatistical statistical);

    // 新手标详情
    @GET("project/{projectId}")
    Call<HttpResult<ResultNewInvestDetail>> getProjectNewDetail(@Path("projectId") String projectId);

    /**
     * Passes classify as a query parameter, whereas getNewsNotice puts classify in the path. A
     * null argument is dropped from the URL, so a call with a null classify and a noticeId of "7"
     * sends only news/text?noticeId=7.
     */
    @GET("news/text")
    Call<HttpResult<ResultNewsDetail>> getNewDetail(@Query("classify") String classify, @Query("noticeId") String noticeId);


}
