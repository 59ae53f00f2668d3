/*
 * Builds a SpannableString with one colored clickable span over a chosen range of the text.
 */
package q70;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.didi.pay.R;

import org.jetbrains.annotations.NotNull;

import span.TypedClickableSpan;

public class ClickSpanHelper {

    public static SpannableString createClickSpan(Context context, String text, int start, int end) {
        // Returns null for a null context, empty text, a start after the end, or an end past the
        // text length.
        if (context == null || TextUtils.isEmpty(text) || start > end || text.length() < end) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        int nameColor = context.getResources().getColor(R.color.color_7F00FF);
        TypedClickableSpan<Object> clickableSpan = new TypedClickableSpan<Object>(nameColor) {
            @Override
            public void onClick(@NotNull View widget) {
            }
        };
        // For "Read terms" with start 5 and end 10, "terms" is colored. Text inserted at the start
        // of the span joins it, while text inserted at the end does not.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
