/*
 * Stand-in for the FinPay SDK's pay-method row (outside code: a credit and pay service, not
 * rebuilt). It shows its title and a check mark and tells its callback when tapped; FinPay's plans
 * are the service's own, so a bound row answers that it can not pay (Fail) and has no plan chosen.
 */
package com.fin.pay.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPayViewParams;

import callback.KBusiCallback;

public class FinPayView extends LinearLayout {

    private final TextView title;
    private final ImageView check;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    private boolean checked;
    private boolean clickable = true;
    private KBusiCallback callback;

    public FinPayView(Context context) {
        this(context, null);
    }

    public FinPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        check = new ImageView(context);
        addView(check);
        setOnClickListener(v -> {
            if (this.clickable && !checked && callback != null) {
                callback.onCheckedChanged(true);
            }
        });
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setCheckIcons(Drawable checkedIcon, Drawable uncheckedIcon) {
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        check.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        check.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public void setPayMethodClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** The chosen plan as FinPay describes it: none here. */
    public String getSelectedDetail() {
        return "";
    }

    public void bindParams(FinPayViewParams params, KBusiCallback callback) {
        this.callback = callback;
        callback.onResult(FinPaySDKCode.Fail, null);
    }
}
