/*
 * Bridge for bank-deposit pages that hands the post-data carrier, activity, WebView and back
 * listener straight to WebAppBridge, which takes accountType from the carrier's title.
 */
package com.soltenex.p2p.jsbridge;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;

public class BankDepositBridge extends WebAppBridge {
    private final String interfaceName = "BankDepositInterface";

    public BankDepositBridge(@NonNull XiaMenPostUrlDataCarrier carrier, BaseActivity activity,
                             WebView webView, BackButtonListener backListener) {
        super(carrier, activity, webView, backListener);

    }

}
