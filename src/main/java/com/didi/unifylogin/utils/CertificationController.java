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

    /** A certification page was opened and its result is still to be checked. */
    public static boolean pendingCheck;

    /** True once after a certification page was opened: the caller checks the result now. */
    public static boolean isPendingCheck() {
        boolean pending = pendingCheck;
        pendingCheck = false;
        return pending;
    }

    /** Opens the identity certification page for this session, in the user's language. */
    public static void startCertification(Activity activity, String url, String sessionId, String language, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("session_id", sessionId == null ? "" : sessionId)
                .appendQueryParameter("lang", language == null ? "" : language)
                .appendQueryParameter("type", String.valueOf(type))
                .build();
        pendingCheck = true;
        openUrl(activity, uri.toString());
    }

    /**
     * The identity check that a number change asks for: the identity check page of the login
     * host, for the code that was typed.
     */
    public static void startCertification(Activity activity, String code) {
        if (activity instanceof com.didi.unifylogin.base.view.AbsLoginBaseActivity) {
            pendingCheck = true;
            com.didi.unifylogin.base.view.AbsLoginBaseActivity host = (com.didi.unifylogin.base.view.AbsLoginBaseActivity) activity;
            // the current page's messenger (number, country code, token, uid) goes on with the code
            androidx.fragment.app.Fragment page = host.getSupportFragmentManager().findFragmentByTag(String.valueOf(host.getCurrentState()));
            Object messenger = page == null || page.getArguments() == null ? null
                    : page.getArguments().getSerializable(com.didi.unifylogin.base.view.AbsLoginBaseActivity.KEY_FRAGMENT_MESSENGER);
            host.navigate(LoginState.STATE_CERTIFICATION.getValue(), (messenger instanceof com.didi.unifylogin.base.model.FragmentMessenger
                    ? (com.didi.unifylogin.base.model.FragmentMessenger) messenger : new com.didi.unifylogin.base.model.FragmentMessenger()).setCode(code));
        }
    }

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
