/*
 * Lists contact rows built from two string arrays and turns a tap on the hotline row into a phone
 * call guarded by the CALL_PHONE permission. A tap calls CallPhonePermissions.requestCallPhone;
 * callPhone, showCallRationale and the two denial handlers are package-private, so
 * CallPhonePermissions, which sits in the same package, can reach them. onRequestPermissionsResult
 * hands the system's answer on to CallPhonePermissions. initList has to fill otherTitles before
 * callPhone runs, since the number is read from that array.
 */
package com.soltenex.p2p.activity.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

import permissions.dispatcher.PermissionRequest;

/**
 * 联系我们
 * <p>
 * Rows come from R.array.contact_us_main_titles / contact_us_other_titles. The first row is the
 * service hotline; tapping it dials the number through CallPhonePermissions.
 */
public class ContactUsActivity extends BaseActivity {

    /** Row of the service hotline in the two title arrays. */
    private static final int HOTLINE_POSITION = 0;

    private TitleBarView titleBar;
    private ListView contactList;
    private String[] mainTitles;
    /**
     * Second text of each row; entry HOTLINE_POSITION holds the number callPhone dials.
     */
    private String[] otherTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are looked up before initTitleBar and initList, which use them.
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        contactList = (ListView) findViewById(R.id.contact_us_listView);
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_contact_us));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList() {
        // Both arrays are read once here and shared by the adapter and by callPhone.
        mainTitles = getResources().getStringArray(R.array.contact_us_main_titles);
        otherTitles = getResources().getStringArray(R.array.contact_us_other_titles);
        contactList.setAdapter(new ContactTypeAdapter(this, mainTitles, otherTitles));
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the hotline row reacts; taps on any other row do nothing.
                if (position == HOTLINE_POSITION) {
                    CallPhonePermissions.requestCallPhone(ContactUsActivity.this);
                }
            }
        });
    }

    /**
     * 拨打客服电话；the number is the hotline row's text without its dashes.
     */
    void callPhone() {
        // Dashes are removed and surrounding blanks trimmed, so a row reading "12-34" dials
        // "1234".
        String number = otherTitles[HOTLINE_POSITION].replace("-", "").trim();
        // ACTION_CALL dials at once without the dialer's confirmation step, which is why the
        // CALL_PHONE permission flow comes first.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(call);
    }

    /**
     * The dialog can't be dismissed by back or outside taps, so the request ends only through
     * proceed or cancel.
     */
    void showCallRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.contact_us_call_rationale))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void onCallPermissionDenied() {
        ToastUtils.showAppCentered(getResources().getString(R.string.contact_us_call_denied));
    }

    void onCallPermissionNeverAskAgain() {
        ToastUtils.showAppCentered(getResources().getString(R.string.contact_us_call_never_ask));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to CallPhonePermissions so it can act on the
        // user's answer.
        CallPhonePermissions.onCallPhoneResult(this, requestCode, grantResults);
    }
}
