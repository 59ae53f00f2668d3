package com.didi.payment.sign.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.kf.universal.pay.onecar.util.HighlightUtil;

/** A text view that shows a text with its braced parts in the highlight colour (HighlightUtil.highLight). */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanColorText(String text) {
        setText(HighlightUtil.highLight(text));
    }
}
