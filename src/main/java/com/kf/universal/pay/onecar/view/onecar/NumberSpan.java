/*
 * Pairs each character slot of the span text with the same slot of the float number, integer parts
 * right-aligned and fraction parts left-aligned with spaces, and gives each slot a ScrollBit
 * listing the values to scroll through. getSize and draw share those bits and the progress field.
 * Below 0.7 every slot takes width, above 0.8 only slots whose final value is a digit, with a
 * linear blend in between, and draw shifts its start left to match. Paints passed in must be
 * TextPaint instances, since sizes are scaled by their density.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * Draws digits rolling digit by digit from number toward the span text, driven by progress from 0 to 1; the
 * bits are built on first measure or draw and then reused.
 */
public class NumberSpan extends ReplacementSpan {
    public static final String SPACE = " ";
    public static final int DEFAULT_INDEX = 0;

    /**
     * getSize and draw read this on every call, so a change made through setProgress shows only
     * once the text is measured and drawn again.
     */
    public float progress;
    /**
     * Start value of the roll; Float.toString of it is split at the dot, so 9.5f gives integer "9"
     * and fraction "5", and a whole value still yields fraction "0".
     */
    public float number;
    public Typeface typeface;

    public ScrollBit[] integerBits;
    public ScrollBit[] decimalBits;

    public float digitTextSize;
    public float decimalTextSize;

    /**
     * These three fields are written only by measure, so their getters return 0 until getSize has
     * run with progress above 0.7.
     */
    public float integerWidth;
    public float decimalWidth;
    public float dotWidth;

    /**
     * -1 marks the cache as empty; getLeadingWidth fills it on first use and never clears it, so
     * it keeps the width measured with the first paint.
     */
    public float leadingWidth = -1;

    public NumberSpan(float number, float progress, float digitTextSize, float decimalTextSize, Typeface inTypeface) {
        super();
        this.progress = progress;
        this.number = number;
        this.digitTextSize = digitTextSize;
        this.decimalTextSize = decimalTextSize;
        this.typeface = inTypeface;
    }

    /**
     * 绘制滚动数字
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        initBits(text, start, end);
        applyTypeface(paint);

        //若渐隐进度为0.8-1，绘制全部字符，需再向左偏移一点
        float currentX = x;
        // The shift is the width of the leading integer slots whose final value is blank, the same
        // width getSize drops. At exactly 1 drawBit skips those slots instead, so no shift
        // applies.
        if (progress > 0.8f && progress < 1.0f) {
            currentX -= getLeadingWidth(paint);
        } else if (progress > 0.7f && progress <= 0.8) {
            // Example: leading width 40 at progress 0.75 shifts by 40 * 0.05 / 0.1 = 20.
            currentX -= getLeadingWidth(paint) * (progress - 0.7) / (0.8 - 0.7);
        }

        // These locals shadow the fields of the same name; each slot advances by the width of "8"
        // at its own size.
        int integerWidth = measureDigitWidth(paint, digitTextSize);
        int decimalWidth = measureDigitWidth(paint, decimalTextSize);

        // Line height comes from digitTextSize, so decimal slots also scroll by the integer-size
        // step.
        float charHeight = getLineHeight(paint);

        //绘制整数部分
        for (ScrollBit scrollBit : integerBits) {
            // drawBit returns false only for slots it leaves empty, so those take no width.
            if (drawBit(canvas, scrollBit, currentX, y, charHeight, paint)) {
                currentX += integerWidth;
            }
        }

        //绘制小数部分
        if (decimalBits.length > 0) {
            //绘制小数点
            if (drawBit(canvas, createDotBit(), currentX, y, charHeight, paint)) {
                // The dot slot is rebuilt from the current decimal bits on every draw and advances
                // x only when something was drawn.
                currentX += measureDotWidth(paint, decimalTextSize);
            }

            for (ScrollBit scrollBit : decimalBits) {
                if (drawBit(canvas, scrollBit, currentX, y, charHeight, paint)) {
                    currentX += decimalWidth;
                }
            }
        }
    }

    /**
     * 测量宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        initBits(text, start, end);
        applyTypeface(paint);

        //根据进度在两种宽度之间过渡
        if (progress > 0.8f) {
            return measure(paint);
        }

        if (progress > 0.7f && progress <= 0.8) {
            int bitsWidth = measureBitsWidth(paint);
            int numberWidth = measure(paint);
            // Example: progress 0.75, all-slot width 60 and final width 20 give 0.5 * (20 - 60) +
            // 60 = 40.
            return (int)((progress - 0.7) / (0.8 - 0.7) * (numberWidth - bitsWidth) + bitsWidth);
        }

        return measureBitsWidth(paint);
    }

    public float getIntegerWidth() {
        return integerWidth;
    }

    public float getDecimalWidth() {
        return decimalWidth;
    }

    public float getTrailingWidth() {
        return 0;
    }

    public float getDotWidth() {
        return dotWidth;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * The paint's text size stays changed after this call, and a paint that is not a TextPaint
     * makes the cast throw ClassCastException.
     */
    public final int measureDigitWidth(Paint paint, float textSize) {
        paint.setTextSize(textSize * ((TextPaint) paint).density);
        int width = (int)paint.measureText("8");
        return width;
    }

    public final int measureDotWidth(Paint paint, float textSize) {
        paint.setTextSize(textSize * ((TextPaint) paint).density);
        int width = (int)paint.measureText(".");
        return width;
    }

    /**
     * 按照非渐隐状态，测量全数字的宽度
     */
    public final int measureBitsWidth(Paint paint) {
        int integerLen = integerBits.length;
        int integerWidth = measureDigitWidth(paint, digitTextSize) * integerLen;
        int decimalLen = 0;
        int decimalWidth = 0;
        int dotWidth = 0;

        // The dot is counted whenever a decimal slot exists, even if every final decimal value is
        // blank.
        if (decimalBits.length > 0) {
            decimalLen = decimalBits.length;
            decimalWidth = measureDigitWidth(paint, decimalTextSize) * decimalLen;
            dotWidth = measureDotWidth(paint, decimalTextSize);
        }

        return integerWidth + decimalWidth + dotWidth;
    }

    /**
     * 按最终显示的非空数字测量宽度，并记录各部分宽度
     */
    public final int measure(Paint paint) {
        // Counts only slots with a non-blank final value, so integer slots ending in " ", " ", "5"
        // count 1.
        int integerLen = 0;

        for (ScrollBit scrollBit : integerBits) {
            String value = scrollBit.getLastValue();
            if (!TextUtils.isEmpty(value) && !SPACE.equals(value)) {
                integerLen++;
            }
        }

        int decimalLen = 0;
        int decimalWidth = 0;

        for (ScrollBit scrollBit : decimalBits) {
            String value = scrollBit.getLastValue();
            if (!TextUtils.isEmpty(value) && !SPACE.equals(value)) {
                decimalLen++;
            }
        }

        // This writes the integerWidth field, and the decimal and dot widths are stored below, so
        // the three getters match the final layout after this call.
        integerWidth = measureDigitWidth(paint, digitTextSize) * integerLen;

        int dotWidth = 0;
        if (decimalLen > 0) {
            decimalWidth = measureDigitWidth(paint, decimalTextSize) * decimalLen;
            dotWidth = measureDotWidth(paint, decimalTextSize);
        }

        this.decimalWidth = decimalWidth;
        this.dotWidth = dotWidth;

        return (int) integerWidth + dotWidth + decimalWidth;
    }

    public final void initBits(CharSequence text, int start, int end) {
        // Later calls ignore their text, start and end, so the bits keep the first text they saw.
        if (integerBits != null && decimalBits != null) {
            return;//防止重复生成
        }

        //分割目标数字的整数和小数部分
        String[] numberParts = Float.toString(number).split("\\.");
        String numberInteger = numberParts[DEFAULT_INDEX];
        String numberFractional = numberParts.length >= 2 ? numberParts[1] : "";

        //分割原数字的整数和小数部分
        String[] textParts = text.subSequence(start, end).toString().split("\\.");
        String textInteger = textParts[DEFAULT_INDEX];
        String textFractional = textParts.length >= 2 ? textParts[1] : "";

        //转换整数部分
        int integerLen = Math.max(numberInteger.length(), textInteger.length());
        // Left padding lines up the units digits, so number "9" against text "12" becomes " 9" and
        // "12".
        String numberIntegerSpaces = makeSpaces(integerLen - numberInteger.length()) + numberInteger;
        String textIntegerSpaces = makeSpaces(integerLen - textInteger.length()) + textInteger;
        integerBits = new ScrollBit[integerLen];

        for (int i = 0; i < integerLen; i++) {
            // The number's character is the start and the text's is the target, so each slot ends
            // on the text's character.
            integerBits[i] = new ScrollBit(numberIntegerSpaces.substring(i, i + 1),
                    textIntegerSpaces.substring(i, i + 1), true);
        }

        //转换小数部分
        int decimalLen = Math.max(numberFractional.length(), textFractional.length());
        // Right padding lines up the first decimal digits, so "5" against "30" becomes "5 " and
        // "30".
        String numberFractionalSpaces = numberFractional + makeSpaces(decimalLen - numberFractional.length());
        String textFractionalSpaces = textFractional + makeSpaces(decimalLen - textFractional.length());
        decimalBits = new ScrollBit[decimalLen];

        for (int i = 0; i < decimalLen; i++) {
            decimalBits[i] = new ScrollBit(numberFractionalSpaces.substring(i, i + 1),
                    textFractionalSpaces.substring(i, i + 1), false);
        }
    }

    //绘制单个字符位，返回是否绘制了内容
    public final boolean drawBit(Canvas canvas,
                            ScrollBit currentScrollBit,
                            float currentX,
                            int currentY,
                            float charHeight,
                            Paint paint) {

        paint.setTextSize((currentScrollBit.isInteger() ? digitTextSize : decimalTextSize) * ((TextPaint) paint).density);

        // At exactly 1 only the final character is drawn, with no clip, and a blank or empty final
        // value reports false.
        if (progress == 1) {
            String lastValue = currentScrollBit.getLastValue();
            if (!TextUtils.isEmpty(lastValue) && !SPACE.equals(lastValue)) {
                canvas.drawText(lastValue, 0, 1, currentX, currentY, paint);
                return true;
            }
            return false;
        }

        String[] values = currentScrollBit.getValues();
        // Slots whose characters failed to parse have null values and are skipped.
        if (values == null || values.length == 0) {
            return false;
        }

        //裁剪只显示一个位置的数字
        canvas.save();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int charWidth = (int)paint.measureText("8");
        // The clip is one "8"-wide cell from ascent down to the baseline, so only the value
        // sitting on the baseline shows.
        canvas.clipRect(currentX, (int)fontMetrics.ascent + currentY, currentX + charWidth, currentY);

        for (int i = 0; i < values.length; i++) {
            // Value i sits (n - 1) * progress * charHeight - i * charHeight below the baseline.
            // With 3 values, height 40 and progress 0.5 the offsets are 40, 0 and -40, so
            // values[1] shows, and at progress 1 the last value does.
            float bit = (values.length - 1) * charHeight * progress;
            int V = (int)(bit - i * charHeight);
            canvas.drawText(values[i], 0, 1, currentX, currentY + V, paint);
        }
        canvas.restore();

        // During the roll even a slot that starts or ends on a space reports true, so x advances
        // for it.
        return true;
    }

    public final float getLeadingWidth(Paint paint) {
        if (leadingWidth >= 0) {
            return leadingWidth;
        }

        int blankCount = 0;

        // Stops at the first slot whose final value is not a space, so final values " ", " ", "5"
        // give 2.
        for (ScrollBit scrollBit : integerBits) {
            if (SPACE.equals(scrollBit.getLastValue())) {
                blankCount++;
            } else {
                break;
            }
        }

        if (blankCount == 0) {
            leadingWidth = 0.0f;
        } else {
            leadingWidth = measureDigitWidth(paint, digitTextSize) * blankCount;
        }

        return leadingWidth;
    }

    public final float getLineHeight(Paint paint) {
        paint.setTextSize(digitTextSize * ((TextPaint) paint).density);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This sum is the vertical step between stacked values in drawBit.
        float charHeight = fontMetrics.descent + Math.abs(fontMetrics.ascent) + fontMetrics.leading;
        return charHeight;
    }

    public final ScrollBit createDotBit() {
        ScrollBit bit = new ScrollBit();
        ScrollBit.setInteger(bit, false);
        boolean hasFirst = false;
        boolean hasLast = false;

        for (ScrollBit d : decimalBits) {
            String firstValue = d.getFirstValue();
            String lastValue = d.getLastValue();
            if (!TextUtils.isEmpty(firstValue) && !SPACE.equals(firstValue)) {
                hasFirst = true;
            }
            if (!TextUtils.isEmpty(lastValue) && !SPACE.equals(lastValue)) {
                hasLast = true;
            }
        }

        // The dot stays if some decimal slot starts and some slot ends non-blank, scrolls out if
        // only start values exist, and scrolls in if only final ones do.
        if (hasFirst & hasLast) {
            ScrollBit.setValues(bit, new String[]{"."});
        } else if (hasFirst) {
            ScrollBit.setValues(bit, new String[]{".", " "});
        } else if (hasLast) {
            ScrollBit.setValues(bit, new String[]{" ", "."});
        } else {
            ScrollBit.setValues(bit, new String[]{""});
        }

        return bit;
    }

    public final String makeSpaces(int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(SPACE);
        }
        return result.toString();
    }

    public final void applyTypeface(Paint paint) {
        Typeface tfNew = typeface;
        // With no typeface set, the paint keeps its own.
        if (null == tfNew) {
            return;
        }

        int oldStyle = 0;
        Typeface old = paint.getTypeface();
        if (old != null) {
            oldStyle = old.getStyle();
        }

        // Styles the old typeface had but the new one lacks are faked with fake bold or skew.
        int stylediff = oldStyle & ~tfNew.getStyle();
        if ((stylediff & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((stylediff & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tfNew);
    }

    /**
     * One character slot: values runs from the start character to the target, and integer chooses
     * the digit or the decimal text size.
     */
    public static class ScrollBit {
        public String[] values;
        public boolean integer;

        public ScrollBit(String current, String target, boolean integer) {
            this.integer = integer;

            // When either side is a space there is no counting, and the slot simply moves from one
            // value to the other.
            if (SPACE.equals(current) || SPACE.equals(target)) {
                values = new String[] {current, target};
            } else {
                try {
                    int currentNum = Integer.parseInt(current);
                    int targetNum = Integer.parseInt(target);

                    // Counts down by one, so 9 to 2 gives the 8 values 9 through 2.
                    if (currentNum > targetNum) {
                        values = new String[currentNum - targetNum + 1];
                        for (int i = 0; i <= currentNum - targetNum; i++) {
                            values[i] = String.valueOf(currentNum - i);
                        }
                    } else if (currentNum < targetNum) {
                        // A higher target still counts down, wrapping through 0, so 2 to 5 gives
                        // 2, 1, 0, 9, 8, 7, 6, 5.
                        values = new String[currentNum + 10 - targetNum + 1];
                        for (int i = 0; i <= currentNum + 10 - targetNum; i++) {
                            values[i] = String.valueOf((currentNum + 10 - i) % 10);
                        }
                    } else {
                        //currentNum == targetNum
                        values = new String[] {current};
                    }
                } catch (NumberFormatException e) {
                    // values stays null here, so getFirstValue and getLastValue return "" for this
                    // slot.
                    e.printStackTrace();
                }
            }
        }

        public ScrollBit() {
        }

        public String getLastValue() {
            return values == null || values.length == 0 ? "" : values[values.length - 1];
        }


        public String getFirstValue() {
            return values == null || values.length == 0 ? "" : values[0];
        }

        public boolean isInteger() {
            return integer;
        }

        public String[] getValues() {
            return values;
        }

        /**
         * These static setters return the value they store; createDotBit uses them to fill a bit
         * built with the no-arg constructor.
         */
        public static String[] setValues(ScrollBit bit, String[] values) {
            bit.values = values;
            return values;
        }

        public static boolean setInteger(ScrollBit bit, boolean integer) {
            bit.integer = integer;
            return integer;
        }
    }
}
