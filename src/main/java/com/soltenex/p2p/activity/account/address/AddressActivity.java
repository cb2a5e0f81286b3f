/*
 * Lets the user view and set one contact address made of name, phone and address. On create it
 * loads the saved address. If all three parts are present, the fields are locked and the button
 * reads please_edit; otherwise they are open and it reads please_save. The button's label is the
 * mode flag. In locked mode a press unlocks the fields. In edit mode a press validates the input
 * and sends it, and the screen closes on success. Validation, length-limit and server errors all
 * share errorTv.
 */
package com.soltenex.p2p.activity.account.address;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestAddressSave;
import com.soltenex.p2p.http.resultmodle.ResultAddressInfo;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.address_name_et)
    EditText nameEt;
    @BindView(R.id.address_phone_et)
    EditText phoneEt;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.address_error_tv)
    TextView errorTv;
    @BindView(R.id.address_edit_btn)
    Button editBtn;
    private String name;
    private String phone;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initTextWatchers();
        loadAddress();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    /**
     * 设置标题
     */
    private void initTitleBar() {
        titleBar.setBackRes(R.drawable.icon_back_white);
        titleBar.setTitle(context.getString(R.string.title_address));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Caps the address at 40 and the name at 20 characters; the phone field has no watcher. Input
     * past the cap is cut back, the cursor moves to the end, and a too-long error is shown.
     */
    private void initTextWatchers() {
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence argo, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Pasting 45 characters keeps the first 40. The setText call fires
                // afterTextChanged again, but that call sees length 40 and does nothing, so the
                // watcher doesn't loop.
                if (et.toString().length() > 40) {
                    setTextOrHide(errorTv, getResources().getString(R.string.error_address_toolong));
                    addressEt.setText(et.subSequence(0, 40));
                    addressEt.setSelection(40);
                }
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence argo, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                if (et.toString().length() > 20) {
                    setTextOrHide(errorTv, getResources().getString(R.string.error_name_toolong));
                    nameEt.setText(et.subSequence(0, 20));
                    nameEt.setSelection(20);
                }
            }
        });
    }

    /**
     * Any success reply, whatever its data, shows the save-succeeded message and finishes the
     * activity. On failure the server's message goes to errorTv. The null check covers replies
     * that arrive after unbind has set errorTv to null.
     */
    private void saveAddress2(String name, String phone, String address) {
        showLoading();
        RequestAddressSave requestAddressSave = new RequestAddressSave(name, phone, address);
        BRHRequest.getInstance().getBrhApi().saveAddress(requestAddressSave)
                .enqueue(new HttpCallBack(AddressActivity.this) {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResult<Object>) o);
                    }

                    public void handleResult(HttpResult result) {
                        showErrorMsg(AddressActivity.this.getResources().getString(R.string.save_address_succeed));
                        AddressActivity.this.finish();
                    }

                    @Override
                    public void onFailure(String statusCode, String message) {
                        super.onFailure(statusCode, message);
                        if (errorTv != null) {
                            setTextOrHide(errorTv, message);
                        }
                    }
                });
    }

    /**
     * 查询约定地址
     */
    private void loadAddress() {
        // Only a non-null result with non-null data reaches showAddress, so an empty reply leaves
        // the fields as laid out. On failure the form is unlocked so the user can type an address.
        // The try block catches exceptions from touching views that unbind may already have
        // nulled.
        showLoading();
        BRHRequest.getInstance().getBrhApi().getAddress()
                .enqueue(new HttpCallBack(this) {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResult<ResultAddressInfo>) o);
                    }

                    public void handleResult(HttpResult<ResultAddressInfo> resultAddressInfoHttpResult) {
                        if (resultAddressInfoHttpResult != null && resultAddressInfoHttpResult.getData() != null) {
                            showAddress(resultAddressInfoHttpResult.getData());

                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        super.onFailure(errorCode, message);
                        try {
                            setEditable(true);
                            setTextOrHide(errorTv, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新视图
     *
     * @param data
     */
    protected void showAddress(ResultAddressInfo data) {
        // A missing result or any empty part leaves the form open without filling it, so a partly
        // saved address is never written into the fields. The fields are filled and locked only
        // when all three parts exist.
        if (data == null
                || StringUtils.isEmpty(data.name)
                || StringUtils.isEmpty(data.phone)
                || StringUtils.isEmpty(data.address)) {
            //任一为空时可编辑
            setEditable(true);
        } else {
            //不为空时不可编辑
            setEditable(false);
            nameEt.setText(data.name);
            phoneEt.setText(data.phone);
            addressEt.setText(data.address);
        }
    }

    /**
     * 校验手机号，不合法时显示错误信息
     */
    public boolean validatePhone(String phoneStr) {
        // An empty value gives error_phone_empty. Otherwise phone must be exactly 11 characters
        // and pass StringUtils.isMobileStart. For example, a 10-digit number fails with
        // error_phone_style.
        if (StringUtils.isEmpty(phoneStr)) {
            setTextOrHide(errorTv, getResources().getString(R.string.error_phone_empty));
            return false;
        }
        if (phone.length() == 11 && StringUtils.isMobileStart(phone)) {
            // 成功
        } else {
            setTextOrHide(errorTv, getResources().getString(R.string.error_phone_style));
            return false;
        }
        return true;
    }

    /**
     * 是否可编辑
     *
     * @param isEditable
     */
    public void setEditable(boolean isEditable) {
        // The button label switches between please_save and please_edit together with the enabled
        // state and text colour. onViewClicked reads that label as the mode, so the label and the
        // editability must always change together.
        if (isEditable) {
            phoneEt.setEnabled(true);
            phoneEt.setTextColor(getResources().getColor(R.color.color_333333));
            nameEt.setTextColor(getResources().getColor(R.color.color_333333));
            addressEt.setTextColor(getResources().getColor(R.color.color_333333));
            nameEt.setEnabled(true);
            addressEt.setEnabled(true);
            editBtn.setText(getResources().getString(R.string.please_save));
        } else {
            nameEt.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            phoneEt.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            addressEt.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            phoneEt.setEnabled(false);
            nameEt.setEnabled(false);
            addressEt.setEnabled(false);
            editBtn.setText(getResources().getString(R.string.please_edit));
        }
    }

    @OnClick(R.id.address_edit_btn)
    public void onViewClicked() {
        // Any earlier error is cleared first. The mode is taken from comparing the button text
        // with the please_edit string, so any other label, including please_save, leads to the
        // save path.
        setTextOrHide(errorTv, "");
        if (getResources().getString(R.string.please_edit).equals(editBtn.getText().toString())) {
            setEditable(true);
        } else {
            //编辑状态 点击保存
            name = nameEt.getText().toString().trim();
            phone = phoneEt.getText().toString().trim();
            address = addressEt.getText().toString().trim();
            // The checks run in the order name, phone, address and return at the first failure, so
            // only one error shows at a time and no request is sent.
            if (StringUtils.isEmpty(name)) {
                setTextOrHide(errorTv, getResources().getString(R.string.error_name_empty));
                return;
            }
            if (!validatePhone(phone)) {
                return;
            }
            if (StringUtils.isEmpty(address)) {
                setTextOrHide(errorTv, getResources().getString(R.string.error_address_empty));
                return;
            }

            saveAddress2(name, phone, address);

        }
    }
}
