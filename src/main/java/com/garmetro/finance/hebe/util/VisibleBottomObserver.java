/*
 * Watches the window's visible bottom edge through a global layout listener on the first child of
 * the activity's content frame. Each layout pass compares the current bottom with the stored one.
 * A callback fires only when the move is larger than a quarter of the root view height. attach
 * keeps no reference; the observer stays reachable only through the registered layout listener.
 */
package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听输入法唤起与收起时底部高度变动.<br>
 * 屏幕改变并且可见的底部，一般为为纯粹的输入键盘高度.
 */
public class VisibleBottomObserver {
    public VisibleBottomListener listener;
    public View contentView;
    /**
     * Zero means no reading yet, so the first layout only records a value.
     */
    public volatile int previousBottom;

    public VisibleBottomObserver(Activity activity, VisibleBottomListener listener) {
        this.listener = listener;
        // Requires the activity's content view to be a FrameLayout that already has its child set.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkVisibleBottom();
            }
        });
    }

    public static void attach(Activity activity, VisibleBottomListener listener) {
        new VisibleBottomObserver(activity, listener);
    }

    public interface VisibleBottomListener {
        void onVisibleBottomIncreased(int currBottom, int prevBottom);

        void onVisibleBottomDecreased(int currBottom, int prevBottom);
    }

    public final int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    public final synchronized void checkVisibleBottom() {
        int currVisibleBottom = getVisibleBottom();
        if (currVisibleBottom != previousBottom) {
            // 首次记录时不回调
            if (previousBottom != 0) {
                int screenHeight = contentView.getRootView().getHeight();
                int diff = currVisibleBottom - previousBottom;
                // 变化超过屏幕高度的1/4才认为是输入法唤起或收起
                if (diff > screenHeight / 4) {
                    listener.onVisibleBottomIncreased(currVisibleBottom, previousBottom);
                } else if (-diff > screenHeight / 4) {
                    listener.onVisibleBottomDecreased(currVisibleBottom, previousBottom);
                }
            }
            // Updated even when the move is too small for a callback, so small steps are never
            // added together.
            previousBottom = currVisibleBottom;
        }
    }
}
