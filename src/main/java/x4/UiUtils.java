/*
 * Android UI helpers for screen size, finding a view's Activity, web intents, dp/px conversion,
 * bitmap scaling, and brace-tagged text styling. For text, setTextWithTags picks the path: no
 * braces sets plain text; braces with "type=" go to applyRichText, which splits the string into
 * StyledSegment pieces, joins their texts, computes each piece's offsets and applies strikethrough
 * or color spans by type. Other braced text goes to applyTagColor, which finds each {...} by
 * regex, removes both braces and colors what was inside. Neither path keeps state between calls.
 */
package x4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.sdk.util.StringUtils;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import s40.DeviceInfo;

public class UiUtils {


    /**
     * Brace characters that applyRichText scans for to find where a tagged segment opens and
     * closes.
     */
    public final static char TAG_BRACKS_START = '{';
    public final static char TAG_BRACKS_END = '}';
    /**
     * 自定义样式类型：不改变原有样式
     */
    public static final int TYPE_PLAIN = 1;
    /**
     * Type 2 from a tag such as "{type=02...}" gets a StrikethroughSpan in applyRichText.
     */
    public static final int TYPE_STRIKETHROUGH = 2;

    /**
     * Type 4, written "04" in a tag, gets a ForegroundColorSpan with a fixed RGB color.
     */
    public static final int TYPE_COLOR = 4;

    /**
     * Null context returns false; otherwise both pixel sizes must strictly exceed the limits, e.g.
     * 1080x1920 passes while 720x1280 fails on width.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) SystemServiceUtil.getService(context, Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        if (outMetrics.heightPixels > 1000 && outMetrics.widthPixels > 750) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up; a
     * non-wrapper Context that is not an Activity ends the walk with null.
     */
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * 获取WebActivity类组件的启动Intent
     * 启动Intent必须指定包名
     *
     * @param url     H5页面链接
     * @param context 上下文对象
     * @return 启动Activity的Intent
     */
    public static Intent buildWebIntent(Uri url, Context context) {
        // url is dereferenced at once, so it must be non-null; the package is set only when a
        // context is given.
        Intent intent = new Intent("didi.passenger.intent.action.WebActivity");
        intent.putExtra("url", url.toString());
        if (context != null) {
            String packageName = DeviceInfo.getPackageName(context.getApplicationContext());
            intent.setPackage(packageName);
        }
        return intent;
    }

    /**
     * @param dpValue dp
     * @return px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param pxValue px
     * @return dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // No rounding offset here, so the result is truncated, e.g. 28px at density 2.75 gives
        // 10.18, so 10dp.
        return (int) (pxValue / scale);
    }

    public static Bitmap scaleBitmap(Bitmap org, double w, double h) {
        float src_w = (float) org.getWidth();
        float src_h = (float) org.getHeight();

        Matrix m = new Matrix();
        // Separate x and y factors map the source exactly onto w by h, e.g. 200x100 to 100x100
        // uses 0.5 and 1.0; filtering is on.
        m.postScale((float) w / src_w, (float) h / src_h);
        return Bitmap.createBitmap(org, 0, 0, (int) src_w, (int) src_h, m, true);
    }

    /**
     * Matches '{', any run of non-'}' characters, then '}', so "{}" matches and braces cannot
     * nest.
     */
    public static final String BRACE_REGEX = "\\{[^}]*\\}";

    /**
     * start is the index of '{' and end the index just past '}', both in the unmodified text.
     */
    public static class BraceRange {
        public final int start;
        public final int end;

        public BraceRange(int s, int e) {
            start = s;
            end = e;
        }
    }

    /**
     * 应用默认颜色到Text（"#FC9153"）
     */
    public static CharSequence applyDefaultTagColor(CharSequence text) {
        return applyTagColor(text, "#FC9153");
    }

    /**
     * 将sequence中被{}括起来的文字设置颜色
     *
     * @param color 数字型颜色（非R.color.XXX）
     */
    public static CharSequence applyTagColor(CharSequence text, int color) {
        // Null or empty input returns an empty String, not the original sequence.
        if (text == null || StringUtils.isEmpty(text.toString())) {
            return "";
        }
        // Compile and use regular expression
        Pattern pattern = Pattern.compile(BRACE_REGEX);
        Matcher matcher = pattern.matcher(text);
        // A stack so the last match is popped first and deleting its braces never shifts the
        // indices of earlier matches.
        Stack<BraceRange> braces = new Stack();
        while (matcher.find()) {
            BraceRange braceRange = new BraceRange(matcher.start(), matcher.end());
            braces.push(braceRange);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // 从后往前处理，删除括号不会影响前面区间的位置
        while (braces.size() > 0) {
            BraceRange range = braces.pop();
            // Removing '{' shifts the closing brace from end-1 to end-2, e.g. "ab{cd}e" with range
            // 2..6 becomes "abcd}e", then "abcde", and the span covers 2..4, "cd".
            builder.delete(range.start, range.start + 1);
            builder.delete(range.end - 2, range.end - 1);
            // INCLUSIVE_INCLUSIVE makes text later inserted at either edge take the color too.
            builder.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * 将sequence中被{}括起来的文字设置颜色
     *
     * @param colorHex 颜色Hex色值
     */
    public static CharSequence applyTagColor(CharSequence sequence, String colorHex) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int color = Color.parseColor(colorHex);
        return applyTagColor(sequence, color);
    }

    /**
     * 根据TextView的文字内容，处理{}标注并设置颜色
     *
     * @param color 为-1时使用默认颜色
     */
    public static void setTextWithTags(TextView textView, String text, int color) {
        // "type=" tags take priority; color -1 picks the default hex color, any other value is
        // used as a color int.
        if (hasTagBraces(text)) {
            if (hasTypeTag(text)) {
                applyRichText(textView, text);
            } else {
                if (color == -1) {
                    textView.setText(applyDefaultTagColor(text));
                } else {
                    textView.setText(applyTagColor(text, color));
                }
            }
        } else {
            textView.setText(text);
        }
    }


    /**
     * 是否包含 "{" + "}" 标识（用于字体变色处理）
     */
    public static boolean hasTagBraces(String text) {
        // Only checks that both characters appear somewhere, not their order or pairing.
        return text.contains("{") && text.contains("}");
    }

    /**
     * 是否包含 "type=" 标识（用于处理删除线等文本特殊样式）
     */
    public static boolean hasTypeTag(String text) {
        return text.contains("type=");
    }

    /**
     * 解析文本中的 {type=XX...} 标注，按类型设置删除线或颜色样式
     */
    public static void applyRichText(TextView textView, String se) {
        // First pass splits the string into alternating plain segments (type -1) and tagged
        // segments; start and end hold the last '{' and '}' indices.
        List<StyledSegment> styledText = new ArrayList<StyledSegment>();
        String text = se;

        int length = text.length();
        int start = 0;
        int end = 0;
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt == TAG_BRACKS_START) {// 遇到 "{type="
                // 创建普通文本片段
                StyledSegment plainSegment = new StyledSegment();
                // Plain text runs from just after the previous '}' (or from 0 if none yet) up to
                // this '{'; a leading '{' gives an empty segment.
                plainSegment.text = text.substring(end == 0 ? 0 : (end + 1), i);
                plainSegment.type = -1; // -1：普通文本，无样式
                styledText.add(plainSegment);
                start = i; // 记录特殊样式开始位置
            } else if (charAt == TAG_BRACKS_END) {// 遇到 "}"
                // 创建特殊样式片段
                StyledSegment segment = new StyledSegment();
                // In "a{type=02:xyz}b", start is 1 and i is 13, so the segment text is index
                // 10..13, "xyz".
                int charStart = start + 9;// 跳过 "{type=XX" 及其后的一个分隔字符
                int charEnd = i; // 不含'}'
                segment.text = text.substring(charStart, charEnd);
                // "{type=XX" 中第6、7位为样式类型
                int type = Integer.parseInt(text.subSequence(start, i).subSequence(6, 8).toString());
                segment.type = type;
                styledText.add(segment);
                end = i; // 记录特殊样式结束位置
            }
            // Text after the last '}' is only added when the string does not end in '}', so
            // nothing empty is appended after a closing tag.
            if (i == text.length() - 1 && charAt != '}') { // 末尾剩余的普通文本
                StyledSegment plainSegment = new StyledSegment();
                plainSegment.text = text.substring(end == 0 ? 0 : (end + 1), text.length());
                plainSegment.type = -1;
                styledText.add(plainSegment);
            }
        }

        // Second pass joins the segment texts and sets each start to the total length of the
        // earlier segments, e.g. "a", "xyz", "b" get ranges 0..1, 1..4, 4..5.
        StringBuffer textBuf = new StringBuffer();
        int styledTextLength = styledText.size();
        for (int i = 0; i < styledTextLength; i++) {
            StyledSegment segment = styledText.get(i);
            textBuf.append(segment.text);
            for (int j = 0; j < i; j++) {
                segment.start += styledText.get(j).text.length();
            }
            segment.end = segment.start + segment.text.length();
        }

        SpannableString span = new SpannableString(textBuf);
        int spanLength = styledText.size();
        for (int i = 0; i < spanLength; i++) {
            StyledSegment segment = styledText.get(i);
            int type = segment.type;
            switch (type) {
                // Plain segments (-1) and TYPE_PLAIN fall to default and get no span.
                case TYPE_STRIKETHROUGH:
                    span.setSpan(new StrikethroughSpan(), segment.start, segment.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case TYPE_COLOR:
                    span.setSpan(new ForegroundColorSpan(Color.rgb(41, 179, 149)), segment.start, segment.end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                default:
                    break;
            }
        }
        // The TextView shows the joined text with the tag markup removed.
        textView.setText(span);
    }
}
