/*
 * A ListView that coordinates with swipeable SweepView rows. On ACTION_DOWN over a row whose
 * SweepView is open, onInterceptTouchEvent returns true, so the list takes the gesture away from
 * the row. During ACTION_MOVE it tracks velocity and declines interception for fast horizontal
 * drags, leaving the swipe to the child. ACTION_UP recycles the tracker and resets the canMove
 * flag that gates handleMoveStart to once per gesture.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

import com.sdk.address.address.widget.SweepView;

/**
 * 触摸的listview
 *
 */
public class TouchListView extends ListView {

    /**
     * True until the first ACTION_MOVE of a gesture reaches onTouchEvent; ACTION_UP sets it back.
     */
    public boolean canMove = true;
    /**
     * Obtained lazily on the first ACTION_MOVE and recycled on ACTION_UP; a gesture that ends
     * without ACTION_UP leaves it in place, still holding samples.
     */
    public VelocityTracker velocityTracker;
    public View downView;

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context) {
        super(context);
    }

    public final void handleMoveStart(MotionEvent event) {

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int pointX = (int) ev.getX();
            int pointY = (int) ev.getY();
            final int downPosition = pointToPosition(pointX, pointY);
            if (downPosition != INVALID_POSITION) {
                int firstVisiblePosition = getFirstVisiblePosition();
                // pointToPosition returns an adapter position; subtracting the first visible
                // position gives the index among the attached child views.
                int index = downPosition - firstVisiblePosition;
                View view = getChildAt(index);
                if (view != null && view instanceof SweepView) {
                    SweepView sweepView = (SweepView) view;
                    if (sweepView.isOpen()) {
                        // Returning true on DOWN makes the list take every remaining event of the
                        // gesture, so the open row never receives it.
                        return true;
                    }
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();// 创建velocityTracker对象
            }
            velocityTracker.addMovement(ev);// 把MotionEvent添加到VelocityTracker中
            // Units of 1000 give pixels per second, e.g. xv = -300 and yv = 50 satisfy 300 > 50
            // and 300 > 100, so the move counts as horizontal and is not intercepted.
            velocityTracker.computeCurrentVelocity(1000);//计算速度 1000 表示像数/秒
            //获取x方向速度
            float xv = velocityTracker.getXVelocity();
            // 获取每秒y方向时间内手指移动的像素值
            float yv = velocityTracker.getYVelocity();
            //x方向速度大于y方向速度，则表示为水平左右滑动
            if (Math.abs(xv) > Math.abs(yv) && Math.abs(xv) > 100) {
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP: {
                canMove = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (canMove) {
                    // Runs only on the first ACTION_MOVE after each ACTION_UP, because canMove is
                    // cleared right after.
                    handleMoveStart(ev);
                    canMove = false;
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
