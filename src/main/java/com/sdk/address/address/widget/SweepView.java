package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A list row that a left swipe opens to show its delete button (its first child, under the
 * content, its last child) and a tap on the content reports as the row's click. Only rows made
 * expandable open; an open row closes on the next tap or when all rows are reset.
 */
public class SweepView extends FrameLayout {

    public enum Status {
        Open, Close
    }

    /** Told when the row opens or closes and when a swipe starts and ends. */
    public interface SwipeStatusListener {
        void onStatusChanged(Status status);

        void onSwipeStart();

        void onSwipeEnd();
    }

    private static final Set<SweepView> OPEN = Collections.newSetFromMap(new WeakHashMap<SweepView, Boolean>());

    private boolean expandable;
    private Status status = Status.Close;
    private SwipeStatusListener swipeStatusListener;
    private View.OnClickListener dragClickListener;
    private float downX;

    public SweepView(Context context) {
        super(context);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            close();
        }
    }

    public void setOnSwipeStatusListener(SwipeStatusListener listener) {
        this.swipeStatusListener = listener;
    }

    public void setDragClickListener(View.OnClickListener listener) {
        this.dragClickListener = listener;
        setClickable(true);
    }

    public boolean isOpen() {
        return status == Status.Open;
    }

    /** Closes the open rows (the page calls it when the voice assistant wakes). */
    public static void resetSweep(Context context, int[] keep) {
        for (SweepView view : OPEN.toArray(new SweepView[0])) {
            view.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                View menu = getChildCount() > 1 ? getChildAt(0) : null;
                int menuWidth = menu == null ? 0 : menu.getWidth();
                if (expandable && menuWidth > 0 && -dx > menuWidth / 2f) {
                    open(menuWidth);
                } else if (Math.abs(dx) < 10) {
                    if (isOpen()) {
                        close();
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (dragClickListener != null) {
            dragClickListener.onClick(this);
        }
        return true;
    }

    private void open(int menuWidth) {
        if (swipeStatusListener != null) {
            swipeStatusListener.onSwipeStart();
        }
        // the menu under the row is shown only while the row is swiped open
        getChildAt(0).setVisibility(VISIBLE);
        getChildAt(getChildCount() - 1).setTranslationX(-menuWidth);
        status = Status.Open;
        OPEN.add(this);
        if (swipeStatusListener != null) {
            swipeStatusListener.onStatusChanged(status);
            swipeStatusListener.onSwipeEnd();
        }
    }

    private void close() {
        if (status == Status.Close) {
            return;
        }
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
        status = Status.Close;
        OPEN.remove(this);
        if (swipeStatusListener != null) {
            swipeStatusListener.onStatusChanged(status);
        }
    }
}
