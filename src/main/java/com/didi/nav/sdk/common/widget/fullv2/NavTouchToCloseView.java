/*
 * Full-screen overlay that turns a leftward swipe into close events for its owner. A touch
 * listener on an inner area follows each gesture from down to up or cancel and reports status
 * values through CloseStatusListener. While the finger moves left past a threshold, a ripple view
 * fades and slides in at the finger's height. A guide view can be inflated from a stub and is
 * hidden once the ripple shows, when the view goes GONE or when it is destroyed. setGuideSize
 * sizes the touch area and guide, and keeps the sizes so a guide inflated later can reuse them.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import navutils.DisplayUtils;
import n8.MapRouterLog;

import navskin.NavSkin;

public class NavTouchToCloseView extends SkinRelativeLayout {

    public static final String TAG = "NavTouchToCloseView";

    /**
     * Leftward travel in pixels, measured at finger-up, that closes the view even on a slow swipe;
     * read from a dimension resource.
     */
    public int closeDistance;  // 关闭距离

    /**
     * Leftward travel in pixels during a move after which the ripple appears.
     */
    public int showRippleDistance; // 自由态，开始到达关闭点Ripple显示的距离

    /**
     * Pixels per millisecond, since speed divides a pixel distance by elapsed milliseconds; for
     * example, 300 px in 150 ms gives 2.0, which is above 1.5, so the swipe closes.
     */
    public float moveQuickSpeed = 1.5f; // 快速滑动触发关闭的速度
    /**
     * Movement beyond this on either axis marks the gesture as a drag rather than a tap.
     */
    public int touchSlop;

    /**
     * State of the current gesture, set again at every ACTION_DOWN.
     */
    public float downX, downY;
    public long downTime;
    public boolean dragging;
    /**
     * Both are computed at finger-up; moveDelta is positive when the finger ended left of where it
     * went down.
     */
    public float moveDelta, speed;

    public View touchArea;  // 全屏真正用于截获点击事件的View

    public CloseStatusListener closeStatusListener;

    /**
     * The ripple starts this far to the right (60dp) and slides back to its resting place.
     */
    public int rippleStartOffset;

    public static final int RIPPLE_ANIM_TIME = 300;
    public static final int MAX_SHOW_TIMES = 3;

    public View rippleView;
    /**
     * Used to centre the ripple vertically on the finger.
     */
    public int rippleWidth;

    public NavTouchToCloseGuideView guideView;

    /**
     * Stored by setGuideSize and 0 until then, which makes showGuideView skip resizing.
     */
    public int contentHeight;
    public int statusBarHeight;
    public Animator rippleAnimator;
    public float distToShowRipple;  // down时，距离需要显示ripple的位移

    public NavTouchToCloseView(Context context) {
        this(context, null);
    }

    public NavTouchToCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavTouchToCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the children into this layout; the ripple and touch area lookups below depend
        // on it.
        View.inflate(getContext(), R.layout.nav_touch_to_close_view, this);

        // 初始化数据
        rippleStartOffset = DisplayUtils.dip2px(getContext(), 60);
        rippleWidth = DisplayUtils.dip2px(getContext(), 90);
        closeDistance = getResources().getDimensionPixelSize(R.dimen.nav_touch_to_close_distance);
        showRippleDistance = getResources().getDimensionPixelSize(R.dimen.nav_touch_to_close_show_ripple_distance);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        MapRouterLog.log(TAG, "init, TOUCH_TO_CLOSE_DISTANCE:" + closeDistance + ", MOVE_TO_CLOSE_QUICK_SPEED:" + moveQuickSpeed + ", TOUCH_SLOP:" + touchSlop);

        // 初始化Ripple
        rippleView = findViewById(R.id.nav_touch_to_close_ripple_layout);
        // The ripple starts hidden; together with the GONE check in ACTION_MOVE, this makes it
        // appear at most once per gesture until up or cancel hides it.
        rippleView.setVisibility(GONE);

        // 初始化触摸区域
        touchArea = findViewById(R.id.nav_touch_to_close_area);
        touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A gesture runs DOWN, then any number of MOVEs, then UP or CANCEL; returning true
                // below keeps the rest of the stream coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 建立一个新的session
                        dragging = false;
                        downX = event.getX();
                        downY = event.getY();
                        downTime = System.currentTimeMillis();
                        notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 滑动的距离超过误差值，则设定为拖动
                        if(!dragging) {
                            // Once either axis passes the slop, dragging stays true until up or
                            // cancel clears it.
                            if(Math.abs(event.getX() - downX) > touchSlop
                                    || Math.abs(event.getY() - downY) > touchSlop) {
                                dragging = true;
                            }
                        }

                        // 计算距离开始阶段显示Ripple的距离差
                        distToShowRipple = downX - event.getX();
                        // The visibility check stops the animation from restarting on every move
                        // event once the ripple is up.
                        if(rippleView.getVisibility() == GONE
                                && distToShowRipple >= showRippleDistance) {
                            // 如果Ripple没有显示，按照滑动的距离，显示
                            MapRouterLog.log(TAG, "onTouch, ACTION_MOVE, need show: dis_to_show_ripple:" + distToShowRipple);
                            showRippleWithAnim((int) event.getRawY());
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        rippleView.setVisibility(GONE);
                        // Example: 100 px left in 200 ms gives a speed of 0.5, too slow to close
                        // by speed, so the distance test below decides.
                        moveDelta = downX - event.getX();
                        speed = moveDelta / (System.currentTimeMillis() - downTime);

                        // 按照速度或距离判断是否允许关闭
                        if (speed > moveQuickSpeed) {
                            MapRouterLog.log(TAG, "onTouch, ACTION_UP, detal:" + moveDelta + ", closeDis:" + closeDistance + ", speed:" + speed + ", ACTION_UP_EXECUTE");
                            notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE);
                        } else if (moveDelta >= closeDistance) {
                            MapRouterLog.log(TAG, "onTouch, ACTION_UP, detal:" + moveDelta + ", closeDis:" + closeDistance + ", speed:" + speed + ", ACTION_UP_EXECUTE");
                            notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE);
                        } else if (dragging) {
                            MapRouterLog.log(TAG, "onTouch, ACTION_UP, detal:" + moveDelta + ", closeDis:" + closeDistance + ", speed:" + speed + ", ACTION_UP_CANCEL");
                            notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL);
                        } else {
                            // 这种情况，看起来像点击
                            MapRouterLog.log(TAG, "onTouch, ACTION_UP, detal:" + moveDelta + ", closeDis:" + closeDistance + ", speed:" + speed + ", ACTION_UP, is like a click");
                            // A tap without dragging reports the same ACTION_CANCEL status as a
                            // system cancel.
                            notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL);
                        }

                        dragging = false;

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        MapRouterLog.log(TAG, "onTouch, ACTION_CANCEL");
                        rippleView.setVisibility(GONE);

                        notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL);
                        dragging = false;

                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void applySkin(@NonNull NavSkin skin) {
        super.applySkin(skin);
    }

    /**
     * Stops any ripple animation and hides the guide, if one was inflated.
     */
    public void onDestroy() {
        hideRipple();
        stopGuideView("onDestroy");
    }

    /**
     * With no listener set, the status is only logged.
     */
    public final void notifyCloseStatus(DiDiNavigationContract.TouchToCloseStatus status) {
        MapRouterLog.log(TAG, "onCloseStatusChanged, status:" + status.name());
        if(closeStatusListener != null) {
            closeStatusListener.onCloseStatusChanged(status);
        }
    }

    public void setCloseStatusChangedListener(CloseStatusListener closeStatusListener) {
        this.closeStatusListener = closeStatusListener;
    }

    public interface CloseStatusListener {
        void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);
        void onClosed();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the ripple and the guide; INVISIBLE leaves them as they are.
        if(visibility == View.GONE) {
            hideRipple();
            stopGuideView("onParentViewGone");
        }
    }

    public final void resizeGuideView(int contentHeight, int statusBarHeight) {
        if(guideView != null) {
            MapRouterLog.log(TAG, "resizeGuideView, " + contentHeight + ", " + statusBarHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideView.getLayoutParams();
            // The guide covers the status bar plus the content; for example, 1800 + 60 gives 1860
            // px. The cast expects FrameLayout parameters on the guide.
            params.height = contentHeight + statusBarHeight;
            guideView.setLayoutParams(params);

            guideView.setStatusBarHeight(statusBarHeight);
        }
    }

    public void setGuideSize(int contentHeight, int statusBarHeight) {
        this.contentHeight = contentHeight;
        this.statusBarHeight = statusBarHeight;

        // 重新设定Touchable区域
        LayoutParams touchAreaLp = (LayoutParams) touchArea.getLayoutParams();
        // The touch area starts below the status bar and is 32dp shorter than the content; for
        // example, content 1800 at density 3 gives 1800 - 96 = 1704 px.
        touchAreaLp.topMargin = statusBarHeight;
        touchAreaLp.height = contentHeight - DisplayUtils.dip2px(getContext(), 32);
        touchArea.setLayoutParams(touchAreaLp);

        resizeGuideView(contentHeight, statusBarHeight);
    }

    public void showGuideView(boolean isShow) {
        MapRouterLog.log(TAG, "showGuideView, isShow:" + isShow);
        if(isShow) {
            // The guide is created lazily from the stub, so guideView stays null, and stop and
            // resize calls do nothing, until the first show.
            ViewStub stub = (ViewStub) findViewById(R.id.nav_touch_to_close_guide_viewstub);
            View inflated = stub.inflate();
            guideView = (NavTouchToCloseGuideView) inflated.findViewById(R.id.navTouchToCloseGuideView);
            // A positive height means setGuideSize already ran; otherwise the guide is sized when
            // setGuideSize later calls resizeGuideView.
            if(contentHeight > 0) {
                resizeGuideView(contentHeight, statusBarHeight);
            }
            guideView.show();
        }
    }

    // Ripple的显示与隐藏
    public final void showRippleWithAnim(int rawY) {
        // The guide is hidden as soon as a real swipe begins.
        stopGuideView("showRippleWithAnim");

        // 设定Ripple显示的位置
        rippleView.setVisibility(VISIBLE);
        MarginLayoutParams lp = (MarginLayoutParams) rippleView.getLayoutParams();
        // Centres the ripple on the finger; for example, rawY 900 with a 270 px ripple gives a
        // topMargin of 765.
        lp.topMargin = rawY - rippleWidth / 2;
        rippleView.setLayoutParams(lp);

        // 处理Ripple已经播放的情况
        if(rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator = null;
        }

        // Fades from transparent to opaque while sliding from rippleStartOffset to 0 over
        // RIPPLE_ANIM_TIME (300 ms).
        rippleAnimator = ObjectAnimator.ofPropertyValuesHolder(rippleView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationX", rippleStartOffset, 0f));
        rippleAnimator.setDuration(RIPPLE_ANIM_TIME);
        rippleAnimator.start();
    }

    public final void stopGuideView(String from) {
        if(guideView != null) {
            MapRouterLog.log(TAG, "stopGuideView from:" + from);
            guideView.hide();
        }
    }

    /**
     * Can be called whether or not the ripple is showing; a null animator is skipped.
     */
    public final void hideRipple() {
        // 处理Ripple已经播放的情况
        if(rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator = null;
        }

        rippleView.setVisibility(GONE);
    }
}
