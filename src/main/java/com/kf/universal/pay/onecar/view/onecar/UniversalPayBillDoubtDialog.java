/*
 * Shows a title and a body text in a dialog that closes through its confirm button; a tap outside
 * does not close it.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kf.universal.pay.onecar.R;

public class UniversalPayBillDoubtDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;

    public UniversalPayBillDoubtDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * A null or empty string hides the view instead of leaving a blank line, so either part can be
     * left out.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void setTexts(String titleStr, String contentStr) {
        setTextOrHide(titleView, titleStr);
        setTextOrHide(contentView, contentStr);
    }

    /**
     * Runs from the constructor, so titleView and contentView are ready before setTexts is called.
     */
    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.universal_pay_bill_doubt_dialog);
        titleView = (TextView) findViewById(R.id.universal_pay_bill_doubt_title);
        contentView = (TextView) findViewById(R.id.universal_pay_bill_doubt_content);
        findViewById(R.id.universal_pay_bill_doubt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalPayBillDoubtDialog.this.dismiss();
            }
        });
    }
}
