/*
 * Binds each MyInvestInfo row of the investment list to item_myinvest and lets a row's
 * auto-reinvest be switched on or off after a password prompt. The list status given to setStatus
 * decides which three title/value pairs fillLabels writes into shared fields, and bindItem then
 * copies those fields into the row. The dialog's OK button first fetches a token through
 * requestToken, which then calls reinvestOpen or reinvestClose. Once a token is held, later
 * presses go straight to those requests until a failed open or close clears it. On success the
 * selected item's autoStatus changes and the whole list is redrawn.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.fragment.adapter.BaseRecyclerAdapter;
import com.soltenex.p2p.fragment.adapter.ItemViewHolder;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestReInvestClose;
import com.soltenex.p2p.http.requestmodle.RequestReInvestOpen;
import com.soltenex.p2p.http.resultmodle.MyInvestInfo;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultOpenReInvest;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.dialog.ReinvestDialog;

/**
 * 我的投资列表适配器
 */
public class MyInvestAdapter extends BaseRecyclerAdapter<MyInvestInfo> {

    /**
     * List-level status code shared by every row and compared with "20", "30", "40", "50" and "60"
     * in bindItem and fillLabels; it stays null until setStatus is called, and a null status takes
     * the non-"60" branch of fillLabels.
     */
    private String status;//列表状态码

    //三列
    private String subtitle1, value1, subtitle2, value2, subtitle3, value3;//底部设为3组标题+值,竖排显示

    /**
     * Row whose reinvest setting is being changed; it is set when the dialog opens and read by
     * reinvestOpen, reinvestClose and their success handlers.
     */
    private MyInvestInfo selectedInfo;
    /**
     * Replaced on every showPasswordDialog call; the success handlers dismiss whichever dialog was
     * opened last.
     */
    private ReinvestDialog dialog;
    private EditText passwordInput;//弹出窗中的密码框
    /**
     * False only while a token request is in flight, so OK presses in that window are ignored;
     * each token callback sets it back to true.
     */
    private boolean ready = true;// 用于标识网络请求状态，防止重复请求
    /**
     * While true, OK presses skip the token request; an onFailure from the open or close request
     * sets it back to false, so the next press fetches a new token first.
     */
    private boolean tokenObtained = false;// 是否已获取token
    BaseActivity activity;

    public MyInvestAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is a MyInvestListActivity;
        // activity is used for the loading indicator and as the host of every HttpCallBack.
        activity = (MyInvestListActivity) context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, MyInvestInfo itemInfo, int position) {
        holder.setText2(R.id.myInvest_item_title, itemInfo.projectName);//设置借款标题
        LinearLayout ly3 = holder.getLinearLayout(R.id.myInvest_item_ly3);//左下方部分
        LinearLayout ly2 = holder.getLinearLayout(R.id.myInvest_item_ly2);//这是没处理左下部分之前的线性布局，用于左下隐藏后，改其左间距
        ImageView imageView = holder.getImageView(R.id.myInvest_item_status);//状态图片
        // For status "20" or "50" the lower-left block is hidden and the remaining block is
        // shifted left with 50dp of padding.
        if ("20".equals(status) || "50".equals(status)) {
            ly3.setVisibility(View.GONE);
            ly2.setGravity(Gravity.LEFT);
            ly2.setPadding(StringUtils.dpToPx(context, 50), 0, 0, 0);
        } else {
            ly3.setVisibility(View.VISIBLE);
        }

        // An autoTypeFlag of "3" shows the auto drawable; any other value sets background resource
        // 0, which removes it.
        if ("3".equals(itemInfo.autoTypeFlag)) {
            imageView.setBackgroundResource(R.drawable.auto);
        } else {
            imageView.setBackgroundResource(0);
        }
        // In a "60" list the item's flag is remapped before labelling: "1" becomes "60" and "30"
        // becomes "61". Any other value passes through unchanged, so "96" reaches fillLabels as
        // "96".
        String itemOverdue = itemInfo.overdueStatus;//条目中的逾期标识
        //状态为60时，根据条目的逾期标识换算出显示用的标识
        if ("60".equals(status)) {
            if ("1".equals(itemInfo.overdueStatus)) {
                itemOverdue = "60";
            } else if ("30".equals(itemInfo.overdueStatus)) {
                itemOverdue = "61";
            }
        }
        // The six label fields are shared by all rows, so they only hold values for the row being
        // bound at this moment.
        this.fillLabels(status, itemOverdue, itemInfo);

        holder.setText2(R.id.myInvest_item_subtitle1, subtitle1);
        holder.setText2(R.id.myInvest_item_subtitle2, subtitle2);
        holder.setText2(R.id.myInvest_item_subtitle3, subtitle3);
        holder.setText2(R.id.myInvest_item_value1, value1);//设置借款金额
        holder.setText2(R.id.myInvest_item_value2, value2);
        holder.setText2(R.id.myInvest_item_value3, value3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_myinvest;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 根据列表状态，分别取条目的相应值，赋值给成员字段
     */
    private void fillLabels(String status, String overdueStatus, MyInvestInfo itemInfo) {
        // Returns with the six fields untouched, so they keep whatever the previous call stored.
        if (itemInfo == null) {
            return;
        }
        //状态为60时，第三个位置显示状态
        if ("60".equals(status)) {
            // "60" shows the remaining amount and end date, "61" or "96" show the compensation
            // amount and date, and anything else blanks the first two pairs. The third pair is
            // always the status text looked up for the mapped flag.
            if ("60".equals(overdueStatus)) {
                subtitle1 = "应收总金额(元)";
                subtitle2 = "到期日";
                value2 = itemInfo.endDate;
                value1 = StringUtils.formatWholeNumber(itemInfo.remainAmount);

            } else if ("61".equals(overdueStatus) || "96".equals(overdueStatus)) {
                subtitle1 = "赔偿金额(元)";
                subtitle2 = "赔偿日期";
                value2 = itemInfo.compenDate;
                value1 = StringUtils.formatWholeNumber(itemInfo.compenAmount);
            } else {
                subtitle1 = "";
                subtitle2 = "";
                value2 = "";
                value1 = "";
            }
            subtitle3 = "状态";
            value3 = ResultCodeConstant.getMyInvestList_msg(overdueStatus);
        } else {
            // Status "40" and "30" both show interestAmount under different titles, and "20" or
            // "50" show investTime. For any other status subtitle2 and value2 keep the previous
            // call's values.
            subtitle1 = "出借金额(元)";
            if ("40".equals(status)) {//取完成利息
                subtitle2 = "完成利息(元)";
                value2 = itemInfo.interestAmount;
            } else if ("30".equals(status)) {//取预期利息
                subtitle2 = "预期利息(元)";
                value2 = itemInfo.interestAmount;
            } else if ("20".equals(status) || "50".equals(status)) {//第二个位置显示为 "出借时间"
                subtitle2 = "出借时间";
                value2 = itemInfo.investTime;
            }
            //第三个位置显示为 到期日
            subtitle3 = "到期日期";
            value3 = itemInfo.endDate;
            value1 = StringUtils.formatWholeNumber(itemInfo.investAmount);
        }
    }

    /**
     * 显示密码对话框
     * open 用于标识 true 开启自动投标,false关闭自动投标
     */
    private void showPasswordDialog(Boolean open, MyInvestInfo itemInfo) {
        // dialog, passwordInput and selectedInfo are overwritten here, so the requests always use
        // the most recently opened dialog's password and row.
        dialog = new ReinvestDialog(context, open);
        dialog.setCanceledOnTouchOutside(false);
        passwordInput = dialog.getPasswordEdit();//取得里面的密码框
        selectedInfo = itemInfo;
        //点确定按钮，调用请求
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ready is false only between the press that starts requestToken and that
                // request's callback.
                if (!ready) {//此参数为等待数据请求退出来后才为真
                    return;
                }
                if (tokenObtained) {
                    //已获取过token，直接发起请求
                    if (open) {
                        reinvestOpen();
                    } else {
                        reinvestClose();
                    }
                } else {
                    // Cleared before the asynchronous call so a second press cannot start another
                    // token request.
                    ready = false;
                    requestToken(open);
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 请求token,
     */
    private void requestToken(Boolean open) {
        activity.showLoading();
        // The token response body is ignored. Success alone sets tokenObtained and then sends the
        // open or close request, using the same open flag the dialog was built with.
        BRHRequest.getInstance().getBrhApi().getToken().enqueue(new HttpCallBack(activity) {
            @Override
            public void onSuccess(Object result) {
                handleToken((HttpResult) result);
            }

            /**
             * 获取token 后，进行自动出借申请，或关闭
             */
            public void handleToken(HttpResult result) {//不用解析任何返回结果
                tokenObtained = true;
                if (open) {
                    reinvestOpen();
                } else {
                    reinvestClose();
                }
                // ready is reset as soon as the open or close request is enqueued, not when it
                // completes. Further presses then go straight to another open or close request.
                ready = true;
            }

            @Override
            public void onNetError(int code, String t) {
                // Network errors and failures both re-enable OK; tokenObtained stays false, so the
                // next press asks for a token again.
                super.onNetError(code, t);
                ready = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                ready = true;
            }
        });
    }

    /**
     * 重新投资开启
     */
    private void reinvestOpen() {
        // The password is read from the dialog's field when the request is sent; the request also
        // carries the selected row's projectId and investAmount.
        String password = passwordInput.getText().toString();
        RequestReInvestOpen reInvest = new RequestReInvestOpen(password, selectedInfo.projectId, selectedInfo.investAmount);
        // This resource string is handed to HttpCallBack together with activity.
        String errMsg = context.getResources().getString(R.string.RESULT_MYINVEST_FAILED);
        BRHRequest.getInstance().getBrhApi().openInvest(reInvest).enqueue(new HttpCallBack(activity, errMsg) {
            @Override
            public void onSuccess(Object result) {
                handleOpen((HttpResult) result);
            }

            public void handleOpen(HttpResult<ResultOpenReInvest> result) {
                // On success the dialog closes, autoStatus becomes "2" (the value
                // ReInvestSetAdapter shows as switched on), and every row is redrawn.
                dialog.dismiss();
                selectedInfo.autoStatus = "2";// 修改状态
                MyInvestAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failed open drops the token, so the next OK press fetches a new one first.
                tokenObtained = false;
            }
        });
    }

    /**
     * 重新投资关闭，成功后切换界面开关
     */
    private void reinvestClose() {
        String password = passwordInput.getText().toString();//获取密码输入框的值
        // Closing sends only the password and the row's autoInvestSerialNo.
        RequestReInvestClose reinvest = new RequestReInvestClose(password, selectedInfo.autoInvestSerialNo);
        String errMsg = context.getResources().getString(R.string.RESULT_MYINVEST_FAILED);
        BRHRequest.getInstance().getBrhApi().closeInvest(reinvest).enqueue(new HttpCallBack(activity, errMsg) {
            @Override
            public void onSuccess(Object result) {
                handleClose((HttpResult) result);
            }

            public void handleClose(HttpResult result) {
                dialog.dismiss();
                // invest_autoStatus_0 is the value ReInvestSetAdapter shows as switched off.
                selectedInfo.autoStatus = ResultCodeConstant.invest_autoStatus_0;// 修改状态
                MyInvestAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failed close drops the token in the same way as a failed open.
                tokenObtained = false;
            }
        });
    }
}
