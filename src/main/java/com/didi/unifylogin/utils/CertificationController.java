package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * Opens the web pages of the login flow (agreements, identity certification): through the host
 * app's WebViewListener when it set one, otherwise in the browser.
 */
public class CertificationController {

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener != null) {
            WebViewModel model = new WebViewModel();
            model.url = url;
            listener.openWebView(activity, model);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LoginLog.write("CertificationController no page for " + url);
        }
    }
}
