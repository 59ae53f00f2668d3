/*
 * Displays one label and value line of the fee breakdown, inflated from universal_pay_bill_unit.
 * initViews runs in the constructor because bind and every styling setter use the three child
 * views it looks up. Data is bound through bind and styled through the setters, and empty strings
 * collapse either a single text or the whole line.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.kf.universal.pay.biz.util.UniversalNumberUtil;
import com.kf.universal.pay.onecar.R;

public class UniversalPayBillUnit extends RelativeLayout {
    public TextView labelView;
    public TextView valueView;
    public ImageView doubtIcon;

    public UniversalPayBillUnit(Context context) {
        this(context, null);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Hiding with GONE rather than INVISIBLE means an empty text takes no space in the row.
     */
    public final void setTextOrHide(TextView view, @Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }

    public void bind(@Nullable String label, @Nullable String value, @Nullable String hint) {
        // The whole line is hidden only when label and value are both empty, and either one is
        // enough to show it.
        if (TextUtils.isEmpty(label) && TextUtils.isEmpty(value)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTextOrHide(labelView, label);
        // The value is passed through UniversalNumberUtil with a relative size of 1.0, and that
        // object is then set as the CharSequence text.
        UniversalNumberUtil number = new UniversalNumberUtil(value);
        number.setRelativeSize(1.0F);
        setTextOrHide(valueView, number);
        // bind always hides the doubt icon, and nothing in this class shows it again.
        doubtIcon.setVisibility(GONE);
    }

    public void setLabelBold() {
        labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_unit, this);
        labelView = findViewById(R.id.pay_bill_unit_label);
        valueView = findViewById(R.id.pay_bill_unit_value);
        doubtIcon = findViewById(R.id.pay_bill_unit_doubt);
    }

    /**
     * Takes a color resource id rather than a color value and applies it to both texts.
     */
    public void setTextColor(@ColorRes int color) {
        labelView.setTextColor(getResources().getColor(color));
        valueView.setTextColor(getResources().getColor(color));
    }

    public void setTextSize(int sp) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Both padding setters replace all four paddings with zero except one side, so calling one
     * after the other keeps only the side set last.
     */
    public void setVerticalBottomPadding(@DimenRes int id) {
        setPadding(0, 0, 0, (int) getResources().getDimension(id));
    }

    public void setVerticalTopPadding(@DimenRes int id) {
        setPadding(0, (int) getResources().getDimension(id), 0, 0);
    }
}
