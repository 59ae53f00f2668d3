package com.kf.universal.pay.biz.model;

import android.view.View;

import com.kf.universal.pay.onecar.R;

/** A failure as the cashier's page shows it: its message, code and the one button it offers. */
public class ErrorMessage {

    public static final int ICON_INFO = R.drawable.universal_icon_fail_info;
    public static final int ICON_NETWORK_ERROR = R.drawable.universal_icon_fail_network;
    public static final int ICON_PAY_ERROR = R.drawable.universal_icon_fail_pay;

    public String message;
    public int errorCode;
    public ErrorButton confirmBtn;

    /** The error's button: its text and what it does. */
    public class ErrorButton {
        public String btnText;
        public View.OnClickListener onClickListener;

        public ErrorButton(String btnText, View.OnClickListener onClickListener) {
            this.btnText = btnText;
            this.onClickListener = onClickListener;
        }
    }
}
