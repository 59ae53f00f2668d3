/*
 * TextView that can cut text to a character limit and append a suffix, "..." by default, before
 * showing it.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltelin.driver.util.StringUtil;

public class RideTextView extends TextView {
    public static final String ELLIPSIS = "...";

    public RideTextView(Context context) {
        this(context, null);
    }

    public RideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEllipsizedText(String text, int maxLength) {
        setEllipsizedText(text, maxLength, ELLIPSIS);
    }

    public void setEllipsizedText(String text, int maxLength, String suffix) {
        setText(ellipsize(text, maxLength, suffix));
    }

    public String ellipsize(String text, int maxLength) {
        return ellipsize(text, maxLength, ELLIPSIS);
    }

    /**
     * Input that StringUtil.isEmpty reports as empty yields "". Longer text keeps its first
     * maxLength chars and gains the suffix, so "Downtown" with limit 4 becomes "Down...", and the
     * result can exceed maxLength by the suffix length. Text at or under the limit is returned
     * unchanged. A negative maxLength with non-empty text makes substring throw.
     */
    public String ellipsize(String text, int maxLength, String suffix) {
        if (StringUtil.isEmpty(text)) {
            return "";
        }
        String result = text;
        if (result.length() > maxLength) {
            result = result.substring(0, maxLength) + suffix;
        }
        return result;
    }
}
