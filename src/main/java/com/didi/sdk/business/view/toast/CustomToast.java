package com.didi.sdk.business.view.toast;

import android.content.Context;
import android.widget.Toast;

/** The toast that ToastUtil shows with the view its factory built. */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
