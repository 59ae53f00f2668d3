/*
 * Converts between dp and px and applies padding, size and margins to views, with KEEP_OLD marking
 * a value to leave unchanged. Each setter reads the current values and resolves every side to the
 * old value, a dp conversion or the raw px value. It touches the view only when something differs,
 * which avoids needless layout passes.
 */
package n8;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一些view相关的工具方法
 *
 */
public class ViewUtils {

    /**
     * Set to -3 so it cannot clash with MATCH_PARENT (-1) and WRAP_CONTENT (-2), which setSize
     * passes through unchanged.
     */
    public static final int KEEP_OLD = -3;

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Truncates instead of rounding: 28 px at density 2.75 is 10.18, returned as 10.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static void setPadding(View view, boolean keepValueInPxForEveryDirection, int left,
                                  int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        int oldLeft = view.getPaddingLeft();
        int oldTop = view.getPaddingTop();
        int oldRight = view.getPaddingRight();
        int oldBottom = view.getPaddingBottom();
        // In px mode, left is used as given and the next three sides copy it, so a KEEP_OLD left
        // spreads the old left padding to every side that is not KEEP_OLD. For example, px mode
        // with (KEEP_OLD, 4, KEEP_OLD, 9) and an old left of 6 gives 6, 6, oldRight, 6.
        if (left == KEEP_OLD) {
            left = oldLeft;
        } else if (!keepValueInPxForEveryDirection) {
            left = dpToPx(context, left);
        }
        // px 模式下 top/right/bottom 都取 left 的值
        if (top == KEEP_OLD) {
            top = oldTop;
        } else {
            top = keepValueInPxForEveryDirection ? left : dpToPx(context, top);
        }
        if (right == KEEP_OLD) {
            right = oldRight;
        } else {
            right = keepValueInPxForEveryDirection ? left : dpToPx(context, right);
        }
        if (bottom == KEEP_OLD) {
            bottom = oldBottom;
        } else {
            bottom = keepValueInPxForEveryDirection ? left : dpToPx(context, bottom);
        }
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void setSize(View view, boolean keepValueInPxForEveryDirection, int width,
                               int height) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The view must already have layout params. lp is modified in place, so the new values are
        // in it even before setLayoutParams runs.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int oldWidth = lp.width;
        final int oldHeight = lp.height;
        if (width == KEEP_OLD) {
            lp.width = oldWidth;
        } else {
            // width < 0 || keepValueInPxForEveryDirection
            lp.width = width >= 0 && !keepValueInPxForEveryDirection
                    ? dpToPx(context, width)
                    : width;
        }
        if (height == KEEP_OLD) {
            lp.height = oldHeight;
        } else {
            // height < 0 || keepValueInPxForEveryDirection
            lp.height = height >= 0 && !keepValueInPxForEveryDirection
                    ? dpToPx(context, height)
                    : height;
        }
        // Unchanged values skip setLayoutParams and the new layout request it brings.
        if (lp.width != oldWidth || lp.height != oldHeight) {
            view.setLayoutParams(lp);
        }
    }

    public static void setMargin(View view, boolean keepValueInPxForEveryDirection, int left,
                                 int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Requires MarginLayoutParams; any other params type makes this cast throw.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int oldLeft = lp.leftMargin;
        final int oldTop = lp.topMargin;
        final int oldRight = lp.rightMargin;
        final int oldBottom = lp.bottomMargin;
        // Unlike setPadding, each side keeps its own value in px mode instead of copying left.
        if (left == KEEP_OLD) {
            left = oldLeft;
        } else if (!keepValueInPxForEveryDirection) {
            left = dpToPx(context, left);
        }
        if (top == KEEP_OLD) {
            top = oldTop;
        } else if (!keepValueInPxForEveryDirection) {
            top = dpToPx(context, top);
        }
        if (right == KEEP_OLD) {
            right = oldRight;
        } else if (!keepValueInPxForEveryDirection) {
            right = dpToPx(context, right);
        }
        if (bottom == KEEP_OLD) {
            bottom = oldBottom;
        } else if (!keepValueInPxForEveryDirection) {
            bottom = dpToPx(context, bottom);
        }
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 测量文字宽度
     *
     * @param context  上下文
     * @param textSize 要测量的字体大小
     * @return 返回三个数字，分别是" "(空格)、"分"、 "5" 的宽度
     */
    public static int[] measureTextWidths(Context context, float textSize) {
        int[] widths = new int[3];
        Paint textPainter = new Paint();
        // Measured before setTextSize, so the space width uses the Paint's default size rather
        // than textSize.
        widths[0] = (int) textPainter.measureText(" ");
        textPainter.setTextSize(dpToPx(context, textSize));
        widths[1] = (int) textPainter.measureText("分");
        // Fake bold applies only to the digit measured next; the other two widths are measured in
        // regular weight.
        textPainter.setFakeBoldText(true);
        widths[2] = (int) textPainter.measureText("5");
        return widths;
    }
}
