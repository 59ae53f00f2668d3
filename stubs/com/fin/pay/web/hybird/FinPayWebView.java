/*
 * Stand-in for the FinPay SDK's web view (outside code): the web view its pages load in.
 */
package com.fin.pay.web.hybird;

import android.content.Context;
import android.webkit.WebView;

public class FinPayWebView extends WebView {

    public FinPayWebView(Context context) {
        super(context);
    }
}
