package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/** The password-free guide's bubble under a pay method: its text, orange or, as a warning, red. */
public class PayGuideSignBubbleView extends TextView {

    public PayGuideSignBubbleView(Context context) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setTextSize(12);
        setTextColor(0xFFFFFFFF);
    }

    public void setGuide(CharSequence text, boolean isWarn) {
        setText(text);
        setBackgroundResource(isWarn ? R.drawable.universal_guide_bubble_warn : R.drawable.universal_guide_bubble);
    }
}
