/*
 * Lists MyInvestSetInfo entries in item_reinvest_set rows, each showing a 1-based index, amount,
 * update time and a switch image for auto-reinvest. Tapping the switch opens a password dialog for
 * the opposite of its current selected state. Pressing OK fetches a token once and then sends an
 * open or close request; the ready and tokenObtained flags are shared by all rows. A successful
 * request updates the tapped item's autoStatus and redraws the list, which flips the switch.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestReInvestClose;
import com.soltenex.p2p.http.requestmodle.RequestReInvestOpen;
import com.soltenex.p2p.http.resultmodle.MyInvestSetInfo;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultOpenReInvest;
import com.soltenex.p2p.view.dialog.ReinvestDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 重投设置的具体适配器
 */
public class ReInvestSetAdapter extends BaseAdapter {

    private ReinvestDialog dialog;
    /**
     * Holds whatever getPasswordEdit returns; its text is read when an open or close request is
     * built.
     */
    private TextView passwordInput;//弹出窗中的密码框
    private MyInvestSetInfo selectedInfo;
    /**
     * setItems replaces this with the caller's list, which may be null; getCount and getItem treat
     * null as empty.
     */
    private List<MyInvestSetInfo> items = new ArrayList<>();
    /**
     * The target state taken from the tapped switch: true when the switch was unselected, meaning
     * the dialog offers to open.
     */
    private boolean pendingState;// 切换类型，开/关自动投标

    /**
     * False only while a token request is pending, so OK presses in that window are ignored.
     */
    private boolean ready = true;// 用于标识网络请求状态，防止重复请求
    /**
     * Set by a successful token request and cleared by any failed open or close, which forces a
     * fresh token on the next press.
     */
    private boolean tokenObtained = false;// 是否已获取token

    private Context context;
    BaseActivity activity;

    static class ViewHolder {
        TextView idText;//编号
        TextView amountText;//投资金额
        TextView timeText;//投资时间
        ImageView switchView;// 自动投资设置
    }

    /**
     * 重投设置的具体适配器的构造方法
     *
     * @param context 传入当前Activity
     */
    public ReInvestSetAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a ReInvestSetActivity.
        activity = (ReInvestSetActivity) context;
    }

    /**
     * Takes a raw List whose elements must be MyInvestSetInfo, because getView reads them through
     * the typed field.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if ((items != null) && (items.size() > 0)) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if ((items != null) && (items.size() > 0)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the holder only
        // groups the views just found.
        final MyInvestSetInfo itemInfo = items.get(position);
        ViewHolder holder = new ViewHolder();
        if (itemInfo != null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reinvest_set, parent, false);
            holder.idText = (TextView) convertView.findViewById(R.id.reinvest_item_id);
            holder.amountText = (TextView) convertView.findViewById(R.id.reinvest_item_amount);
            holder.timeText = (TextView) convertView.findViewById(R.id.reinvest_item_time);
            holder.switchView = (ImageView) convertView.findViewById(R.id.reinvest_item_investSet);// 自动投资设置
            //填入数据
            holder.idText.setText(position + 1 + "");
            holder.amountText.setText(itemInfo.amount);
            holder.timeText.setText(itemInfo.updateTime);
            //自动投资状态：关闭时开关未选中，开启时选中，其他情况隐藏开关
            if (ResultCodeConstant.invest_autoStatus_0.equals(itemInfo.autoStatus)) {
                holder.switchView.setSelected(false);
            } else if ("2".equals(itemInfo.autoStatus)) {
                holder.switchView.setSelected(true);
            } else {
                holder.switchView.setVisibility(View.GONE);
            }
            holder.switchView.setOnClickListener(new View.OnClickListener() {// 投资设置，重新设置
                @Override
                public void onClick(View v) {
                    // An unselected (closed) switch asks to open, and a selected one asks to
                    // close.
                    pendingState = !v.isSelected();// 更改为新的状态
                    showPasswordDialog(pendingState, itemInfo);
                }
            });
            convertView.setTag(holder);
            return convertView;
        } else {
            return null;
        }
    }

    /**
     * 显示开启/关闭 密码对话框，并填入当前条目,的信息
     * open 用于标识 true 开启自动投标,false关闭自动投标
     */
    private void showPasswordDialog(Boolean open, MyInvestSetInfo itemInfo) {
        dialog = new ReinvestDialog(context, open);
        dialog.setCanceledOnTouchOutside(false);
        passwordInput = dialog.getPasswordEdit();//取得里面的密码框
        selectedInfo = itemInfo;
        //点确定按钮，调用请求
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        this.activity.showLoading();
        BRHRequest.getInstance().getBrhApi().getToken().enqueue(new HttpCallBack(this.activity) {
            @Override
            public void onSuccess(Object result) {
                handleToken((HttpResult) result);
            }

            // The response body is unused. Success sets tokenObtained, sends the request, then
            // re-enables OK.
            public void handleToken(HttpResult result) {//不用解析任何返回结果
                tokenObtained = true;
                if (open) {
                    reinvestOpen();
                } else {
                    reinvestClose();
                }
                ready = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failure re-enables OK and leaves tokenObtained false.
                ready = true;
            }
        });
    }

    /**
     * 重新投资开启
     */
    private void reinvestOpen() {
        String password = passwordInput.getText().toString();
        // Besides the password, projectId and amount, opening here also sends the item's serialNo
        // as the invest serial number.
        RequestReInvestOpen reinvest = new RequestReInvestOpen(password, selectedInfo.projectId, selectedInfo.amount);
        reinvest.setInvestSerialNo(selectedInfo.serialNo);
        BRHRequest.getInstance().getBrhApi().openInvest(reinvest).enqueue(new HttpCallBack(activity) {
            @Override
            public void onSuccess(Object result) {
                handleOpen((HttpResult) result);
            }

            public void handleOpen(HttpResult<ResultOpenReInvest> result) {
                // The state change and the dismissal happen only for a non-null result; with a
                // null result the dialog stays open.
                if (result != null) {
                    selectedInfo.autoStatus = "2";// 修改状态
                    ReInvestSetAdapter.this.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failed open drops the token so the next press requests it again.
                tokenObtained = false;
            }
        });
    }

    /**
     * 重新投资关闭，成功后切换界面开关
     */
    private void reinvestClose() {
        String password = passwordInput.getText().toString();//获取密码输入框的值
        // Closing sends the password and the item's autoInvestSerialNo.
        RequestReInvestClose reinvest = new RequestReInvestClose(password, selectedInfo.autoInvestSerialNo);
        BRHRequest.getInstance().getBrhApi().closeInvest(reinvest).enqueue(new HttpCallBack(activity) {
            @Override
            public void onSuccess(Object result) {
                handleClose((HttpResult) result);
            }

            public void handleClose(HttpResult result) {
                // As with opening, a null result leaves the dialog open and the switch unchanged.
                if (result != null) {
                    selectedInfo.autoStatus = ResultCodeConstant.invest_autoStatus_0;// 修改状态
                    ReInvestSetAdapter.this.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                tokenObtained = false;
            }
        });
    }
}
