package com.didichuxing.dfbasesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import zz.LoadingDelegate;

/**
 * The OneSdk's loading indicator; a host may hand its own (the delegate) in its place. Built with
 * its text and icon, it shows as a spinner over the page it was made for (a context that is no
 * page shows nothing) until it is dismissed.
 */
public class DiSafetyLoading {

    private static LoadingDelegate delegate;

    private final Context context;
    private String text;
    private int iconRes;
    private ProgressDialog dialog;
    private LoadingListener listener;

    /** Hears the loading show and go (a page pauses its work under it). */
    public interface LoadingListener {
        void onShow();

        void onDismiss();
    }

    public DiSafetyLoading(Context context) {
        this.context = context;
    }

    public static void setLoadingDelegate(LoadingDelegate loadingDelegate) {
        delegate = loadingDelegate;
    }

    public DiSafetyLoading setText(String text) {
        this.text = text;
        return this;
    }

    public DiSafetyLoading setListener(LoadingListener listener) {
        this.listener = listener;
        return this;
    }

    public DiSafetyLoading setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public void show() {
        if (dialog != null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        if (iconRes != 0) {
            dialog.setIndeterminateDrawable(context.getResources().getDrawable(iconRes, context.getTheme()));
        }
        dialog.setCancelable(false);
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog != null && listener != null) {
            listener.onDismiss();
        }
        dialog = null;
    }
}
