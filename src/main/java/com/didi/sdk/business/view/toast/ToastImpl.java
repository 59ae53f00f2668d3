package com.didi.sdk.business.view.toast;

import android.widget.Toast;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.ToastApi;

/**
 * The registry's toast service: each kind of toast goes to ToastUtil's variant with its icon (info,
 * confirm for success, error; plain without one). ToastUtil is set up with the app's context here.
 */
public class ToastImpl implements ToastApi {

    public ToastImpl() {
        ToastUtil.setAppContextOnly(AppContextProvider.getInstance().getAppContext());
    }

    @Override
    public void showToast(CharSequence message, int duration) {
        String text = message == null ? null : message.toString();
        if (duration == Toast.LENGTH_LONG) {
            ToastUtil.showPlainLongText(text);
        } else {
            ToastUtil.showPlainShortText(text);
        }
    }

    @Override
    public void showInfo(CharSequence message) {
        ToastUtil.showInfoShortText(message == null ? null : message.toString());
    }

    @Override
    public void showSuccess(CharSequence message) {
        ToastUtil.showConfirmShort(message == null ? null : message.toString());
    }

    @Override
    public void showError(CharSequence message) {
        ToastUtil.showErrorShortText(message == null ? null : message.toString());
    }
}
