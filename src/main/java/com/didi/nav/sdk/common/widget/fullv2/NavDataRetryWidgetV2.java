/*
 * An overlay that shows a retry message, colours its tail with the retry colour and makes that
 * text clickable. setRetryListener wraps the caller's listener so that rapid repeat taps are
 * dropped. clearRetryListener removes that listener along with the overlay's own empty one, which
 * otherwise takes taps meant for views underneath.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import com.didi.sdk.tools.utils.ClickUtils;

public class NavDataRetryWidgetV2 extends RelativeLayout {

    public TextView retryText;

    public NavDataRetryWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataRetryWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataRetryWidgetV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void clearRetryListener(){
        retryText.setOnClickListener(null);
        setOnClickListener(null);
    }
    public void setRetryListener(final OnClickListener retryListener) {
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that ClickUtils reports as coming too fast after the previous one.
                if(ClickUtils.isFastClick()){
                    return;
                }

                // A null listener is accepted; taps then do nothing.
                if(retryListener != null){
                    retryListener.onClick(v);
                }
            }
        });
    }

    /**
     * Colours from startIndex to the end of the text, e.g. startIndex 4 on a 10-character text
     * colours characters 4 to 9. The rest keeps the view's own colour.
     */
    public void setRetryText(String retryText,int startIndex){
        SpannableStringBuilder spannable = new SpannableStringBuilder(retryText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.nav_retry_text_color));
        spannable.setSpan(span, startIndex, spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.retryText.setText(spannable);
    }
    public final void initViews() {
        View.inflate(getContext(), R.layout.nav_data_retry_view_v2, this);
        retryText = (TextView) findViewById(R.id.navDataRetryText);
        retryText.getPaint().setFakeBoldText(true);
        // Applies the same colouring to the layout's default text, from offset 8 to its end.
        SpannableStringBuilder spannable = new SpannableStringBuilder(retryText.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.nav_retry_text_color));
        spannable.setSpan(span, 8, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryText.setText(spannable);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }
    
    /**
     * The size is in dp, so it scales with screen density.
     */
    public void setNavRetryTextSize(int sizeDp){
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

}
