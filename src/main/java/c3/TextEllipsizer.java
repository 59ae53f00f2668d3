/*
 * Fits a label into at most two lines, each seven text sizes wide, by measuring one character at a
 * time with a 13dp Paint.
 */
package c3;

import android.content.Context;
import android.graphics.Paint;

public final class TextEllipsizer {
    public final Paint paint = new Paint();

    public final int maxWidth;

    public final int ellipsisWidth;

    public TextEllipsizer(Context context) {
        paint.setStyle(Paint.Style.FILL);
        final int textSizeInPixel = (int) (context.getResources().getDisplayMetrics().density * 13.0F);
        paint.setTextSize(context.getResources().getDisplayMetrics().density * 13.0F);

        // Example: at density 2.0 the text size is 26 px, so each line holds 182 px.
        this.maxWidth = 7 * textSizeInPixel;

        this.ellipsisWidth = (int) paint.measureText("...");
    }

    public String ellipsize(String text) {

        final char[] chars = text.toCharArray();
        final StringBuilder stringBuilder = new StringBuilder();
        boolean hasWrapped = false;
        int currentWidth = 0;

        for (char c : chars) {

            currentWidth += (int) paint.measureText(String.valueOf(c));

            // Text is limited to two lines; truncate with an ellipsis beyond that
            if (currentWidth > 2 * this.maxWidth - this.ellipsisWidth) {
                // In the density 2.0 example this fires above 364 minus ellipsisWidth, and the
                // character that crossed the limit is dropped.
                return stringBuilder.append("...").toString();
            }

            // The newline goes before the first character that pushes the total past maxWidth; the
            // width keeps adding up across the break.
            if (currentWidth > this.maxWidth && !hasWrapped) {
                stringBuilder.append("\n");
                hasWrapped = true;
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
}
