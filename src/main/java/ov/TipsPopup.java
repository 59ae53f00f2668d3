/*
 * Shows an anchored guide tip inside a TipsContainer: a vertical line view and a ring image are
 * placed at a point from AnchorLocator, and when the line's enter animation ends the TipsView is
 * measured, placed above the line and shown. show must run before showAt, because showAt and every
 * layout pass use the locator that show builds. Layout changes of the anchor register a global
 * layout listener that keeps moving all three views until the computed point stops changing. An
 * optional countdown rewrites the tip text each second from a template and dismisses the popup
 * when it ends.
 */
package ov;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsLineView;
import com.didi.sdk.view.tips.TipsView;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tips.AnchorLocator;

public class TipsPopup implements Popup {

    /**
     * Matches one brace-delimited placeholder, shortest form: "{" then any non-"}" characters then
     * "}".
     */
    public static final String PLACEHOLDER_REGEX = "\\{[^}]*\\}";
    public Context context;
    public TipsContainer container;

    public float density;

    public AnchorLocator helper;
    public View anchorView;

    public TipsView tipsView;
    public TipsLineView lineView;
    public int lineSizePx;

    public long durationSeconds;

    public CountDownTimer countDownTimer;

    public int anchorX;
    public int anchorY;
    public int anchorSide;
    public int align;


    public int lineOffset;
    public int margin;
    /**
     * Guards dismiss so its cleanup runs once per showAt, and stops deferred callbacks (animation
     * end, global layout) from acting after dismissal.
     */
    public boolean dismissed;
    public ImageView ringView;
    public boolean repositioning = false;
    /**
     * True from showAt until the line's enter animation ends; while true the global layout
     * listener skips layoutTips, because the tip is not yet attached.
     */
    public boolean shown = false;
    public int lineWidth;
    /**
     * Tracks whether globalLayoutListener is registered, so repeated anchor layout changes add it
     * only once.
     */
    public boolean listening = false;
    public int lineSize;
    /**
     * Point from the previous layoutTips pass; reset to null on each anchor layout change so at
     * least two passes run before the listener removes itself.
     */
    public Point lastPoint;

    public TipsPopup(Context context, TipsContainer container) {
        this.context = context;
        this.container = container;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Removes the braces of each placeholder and colours its inner text. Matches are popped from
     * the stack last-first, so deleting characters never shifts the indices of ranges still
     * waiting. Example "a{bc}d": match 1..5; deleting index 1 gives "abc}d", the "}" is now at
     * 5-2=3 and is deleted, and the span 1..3 covers "bc".
     */
    public static CharSequence highlightBraces(String content) {
        Pattern placeholderPattern = Pattern.compile(PLACEHOLDER_REGEX);
        Matcher matcher = placeholderPattern.matcher(content);
        Stack<Point> ranges = new Stack<>();

        while (matcher.find()) {
            ranges.push(new Point(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        int placeholderHighlightColor = Color.parseColor("#FC9153");
        while (ranges.size() > 0) {
            Point pt = ranges.pop();
            stringBuilder.delete(pt.x, pt.x + 1);
            stringBuilder.delete(pt.y - 2, pt.y - 1);
            stringBuilder.setSpan(new ForegroundColorSpan(placeholderHighlightColor), pt.x, pt.y - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return stringBuilder;
    }

    @Override
    public void show(View anchorView, TipsView tipsView) {
        // Context is cast to Activity, so this popup needs an Activity context; frame.top gives
        // the locator the top offset of the visible window area.
        this.anchorView = anchorView;
        this.tipsView = tipsView;
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        helper = new AnchorLocator(this.anchorView, frame.top);
    }

    @Override
    public void showAt(int anchorSide, int align, int lineSize, int anchorX, int anchorY, boolean animate) {
        dismissed = false;

        this.anchorSide = anchorSide;
        this.align = align;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.lineSize = lineSize;
        shown = true;

        // The listener is called by hand once so the global layout listener is registered now, not
        // only after the anchor's next layout change.
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener.onLayoutChange(anchorView, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        // All pixel sizes round dp times density to the nearest int; the line view spans
        // lineOffset pixels and ends exactly at pt.y, where the ring's top edge sits. Example
        // density 2, lineSize 40: lineSizePx 80, margin 12, lineOffset 68, so the line runs from
        // pt.y-68 to pt.y.
        int tipsWidth = (int) (25 * density + 0.5f);
        Point pt = helper.locate(anchorX, anchorY, 0, 0, tipsWidth, anchorSide, align);
        lineWidth = (int) (5 * density + 0.5f);
        lineSizePx = (int) (lineSize * density + 0.5f);
        margin = (int) (6 * density + 0.5f);
        lineOffset = lineSizePx - margin;
        lineView = new TipsLineView(context);
        addLineView(pt.x - lineWidth / 2, pt.y - lineOffset, lineWidth, lineSizePx - margin);
        int ringViewSize = (int) (12 * density + 0.5f);
        addRingView(pt.x - ringViewSize / 2, pt.y, ringViewSize, ringViewSize);
    }

    /**
     * Only stored here; startCountdown reads both values when the tip is attached after the enter
     * animation, so this must be called before then to take effect.
     */
    public void setCountdown(long durationSeconds, String text) {
        this.durationSeconds = durationSeconds;
        this.text = text;
    }

    @Override
    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void dismiss() {
        // A repeated call returns at once, so the exit animation end and the countdown finishing
        // may both call this without notifying the container twice.
        if (dismissed) {
            return;
        }
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        removeGlobalLayoutListener();

        dismissed = true;
        if (container != null) {
            container.onTipsDismissed();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any anchor layout change restarts position tracking: the listener is re-added and
            // lastPoint cleared so the next pass cannot count as stable.
            if (!dismissed) {
                addGlobalLayoutListener();
                lastPoint = null;
            }
        }
    };

    public final synchronized void addGlobalLayoutListener() {
        if (anchorView != null) {
            if (!listening) {
                listening = true;
                anchorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            }
        }
    }

    public final synchronized void removeGlobalLayoutListener() {
        listening = false;
        if (anchorView != null) {
            ViewTreeObserver observer = anchorView.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Dismissal may happen between registration and the next layout pass, so the listener
            // removes itself here.
            if (dismissed) {
                removeGlobalLayoutListener();
                return;
            }
            if (!shown && helper != null && !dismissed) {
                layoutTips();
                repositioning = false;
            }
        }
    };

    /**
     * Re-runs the showAt and attachTips placement with current anchor geometry, using the same
     * 25dp width and 12dp ring size, then moves the existing views in place instead of adding new
     * ones.
     */
    public final void layoutTips() {
        int ringViewSize = (int) (25 * density + 0.5f);
        Point pt = helper.locate(anchorX, anchorY, 0, 0, ringViewSize, anchorSide, align);

        //位置没有变化时移除全局布局监听
        if (lastPoint != null && lastPoint.y == pt.y && lastPoint.x == pt.x) {
            removeGlobalLayoutListener();
        }

        lastPoint = pt;

        moveLineView(new Point(pt.x - lineWidth / 2, pt.y - lineOffset));
        int ringSize = (int) (12 * density + 0.5f);
        moveRingView(new Point(pt.x - ringSize / 2, pt.y));

        tipsView.measure(0, 0);
        int tipsWidth = tipsView.getMeasuredWidth();
        int tipsHeight = tipsView.getMeasuredHeight();

        // The tip box is located against a point raised by lineOffset - margin, clamped so it
        // never starts left of or above the container origin, then shifted by the TipsView's own
        // margins as addTipsView does.
        pt = helper.locate(anchorX, anchorY - lineOffset + margin, tipsWidth, tipsHeight, 0, anchorSide, align);
        if (pt.x < 0) {
            pt.x = 0;
        }

        if (pt.y < 0) {
            pt.y = 0;
        }

        pt.x += tipsView.getLeftMargin();
        pt.y += tipsView.getTopMargin();
        moveTipsView(pt);
    }

    /**
     * Changes only the margins of the existing FrameLayout params, so the view must already be in
     * the container from addLineView.
     */
    public final void moveLineView(Point pt) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
        lp.topMargin = pt.y;
        lp.leftMargin = pt.x;
        lineView.setLayoutParams(lp);
    }

    public final void moveTipsView(Point pt) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        lp.topMargin = pt.y;
        lp.leftMargin = pt.x;
        tipsView.setLayoutParams(lp);
    }

    public final void moveRingView(Point point) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ringView.getLayoutParams();
        lp.topMargin = point.y;
        lp.leftMargin = point.x;
        ringView.setLayoutParams(lp);
    }

    public final void addLineView(final int x, final int y, final int width, final int height) {
        final TipsLineView line = lineView;
        line.setEnterAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dismissed) {
                    return;
                }
                tipsView.setmRemoveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        line.startExitAnimation(200L);
                    }
                });
                attachTips();
                shown = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        line.setExitAnimatorLiener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(x, y, 0, 0);
        container.addView(line, params);
    }

    public final void addRingView(int x, int y, int width, int height) {
        // A new ring ImageView is created on each call, and ringView points to the latest one for
        // moveRingView.
        ringView = new ImageView(context);
        ringView.setImageResource(R.drawable.tips_guide_ring);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(x, y, 0, 0);
        container.addView(ringView, params);
    }

    public final void addTipsView(int x, int y, int width, int height) {
        TipsView view = tipsView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(x + view.getLeftMargin(), y + view.getTopMargin(),
                view.getRightMargin(), view.getBottomMargin());
        container.addView(view, params);
    }

    public String text;

    public final void attachTips() {
        //这里不用measure param来做精确match，布局的时候wrap_content是不需要宽和高的
        TipsView view = tipsView;

        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size used to place the wrap_content view.
        view.measure(0, 0);
        int tipsWidth = view.getMeasuredWidth();
        int tipsHeight = view.getMeasuredHeight();

        Point pt = helper.locate(anchorX, anchorY - lineOffset + margin, tipsWidth, tipsHeight, 0, anchorSide, align);
        if (pt.x < 0) {
            pt.x = 0;
        }

        if (pt.y < 0) {
            pt.y = 0;
        }
        addTipsView(pt.x, pt.y, tipsWidth, tipsHeight);
        // Sizing and placement happen before beforeShow, bindContainer and startShow, and the
        // countdown starts only after the tip is shown.
        view.beforeShow();
        view.bindContainer(container);
        view.startShow();

        startCountdown();
    }

    public final void startCountdown() {
        // Any running timer is cancelled first, so a new attach never leaves two timers updating
        // the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (hasCountdown()) {
            // The extra second offsets the truncating division in onTick: with durationSeconds 3
            // the timer runs 4000 ms, and a tick at 3999 ms shows 3, not 2.
            countDownTimer = new CountDownTimer(1000 * (durationSeconds + 1), 1000) {
                public void onTick(long millisUntilFinished) {
                    TipsView view = tipsView;
                    if (view != null) {
                        setText(((millisUntilFinished / 1000) + ""));
                    }
                }

                public void onFinish() {
                    setText("0");
                    TipsPopup.this.dismiss();
                }
            };
            countDownTimer.start();
        }
    }

    public final boolean hasCountdown() {
        // A countdown needs both a positive duration and a non-empty text template; otherwise no
        // timer is created.
        final boolean hasCountdown = durationSeconds > 0 && !StringUtil.isEmpty(text);
        return hasCountdown;
    }

    public final void setText(String timeString) {
        try {
            if (tipsView != null && !StringUtil.isEmpty(text)) {
                //text 不能被更新
                final CharSequence formattedText = highlightBraces(text.replace("%s", timeString));
                tipsView.layoutTips(formattedText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
