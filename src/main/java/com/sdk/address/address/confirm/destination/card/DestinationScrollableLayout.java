/*
 * Slides its content down by a negative scroll offset, so a panel moves between expanded (scrollY
 * 0) and collapsed (scrollY -collapsePoint), and reports movement and state to a
 * PanelStateListener. A descendant's nested pre-scroll moves the panel directly and sets
 * nestedScrollConsumed. When the gesture ends, onNestedPreFling or onStopNestedScroll picks a
 * target through flingPanel, and animateToState starts the Scroller. computeScroll then steps the
 * Scroller on each draw. Once it finishes with no drag in progress, it records EXPANDED or
 * COLLAPSED from the final offset. Every offset change goes through scrollTo, which clamps the
 * offset and notifies the listener.
 */
package com.sdk.address.address.confirm.destination.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Px;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DestinationScrollableLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * Listener for monitoring events about sliding panes.
     */
    public interface PanelStateListener {
    	/**
    	 * Called when a sliding pane's position changes.
    	 * @param percent The new offset of this sliding pane from its original position.
    	 */
        public void onPanelSlide(float percent);

        /**
         * Called when the panel state changes.
         */
        public void onPanelStateChanged(int from, int to);


        /**
         * flingPanel calls this with 0 for totalDrag and its chosen target state, STATE_EXPANDED
         * or STATE_COLLAPSED, as direction.
         */
        public void onPanelDragged(float totalDrag, float velocity, int direction);
    }

    public static final int DEFAULT_SCROLL_DURATION = 600;
    public static final int STATE_EXPANDED = 0;

    public static final int STATE_COLLAPSED = 1;

    public static final int STATE_ANCHORED = 2;

    /**
     * onNestedPreScroll sets this and the two states below during a drag. setPanelState and
     * setPanelStateWithDuration reject STATE_SCROLLING.
     */
    public static final int STATE_SCROLLING = 4;

    public static final int STATE_SCROLL_DOWN_BOUND = 5;

    public static final int STATE_SCROLL_TO_EXPANDED = 6;



    // 스크롤 가능여부.
    public boolean scrollEnabled;

    // Nested scrolling으로 들어온 경우카드를 드래그한것인지..
    public boolean nestedScrollConsumed;

    public PanelStateListener panelListener;

    public BottomSheetBehavior<DestinationScrollableLayout> bottomSheetBehavior;

    public Drawable shadowDrawable;

    public int shadowHeight;

    /**
     * Changed only through setPanelStatePrivate. animateToState has no offset for ANCHORED.
     */
    public int panelState = STATE_ANCHORED;


    /**
     * animateToState uses this as the collapsed target. setCollapsePixels keeps it equal to
     * collapsePoint, and setPanelHeight keeps it equal to collapsePoint truncated to int.
     */
    public int collapsePixels;

    /**
     * Set together with collapsePixels in setCollapsePixels and in setPanelHeight, in pixels;
     * scrollTo bounds and the collapsed check in computeScroll use this value.
     */
    public float collapsePoint;

    public DestinationScrollableLayout parentLayout;
    public DestinationGuideRecyclerView guideRecyclerView;

    public boolean showShadow;

    public Scroller scroller;

    public DestinationScrollableLayout(Context context) {
        super(context);
        nestedScrollConsumed = false;
        this.showShadow = false;
        this.scrollEnabled = true;
        this.init(context);
    }

    public DestinationScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedScrollConsumed = false;
        this.showShadow = false;
        this.scrollEnabled = true;
        this.init(context);
    }

    public DestinationScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nestedScrollConsumed = false;
        this.showShadow = false;
        this.scrollEnabled = true;
        this.init(context);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

    private void init(Context context) {
        this.scroller = new Scroller(context);

        if (context instanceof Activity) {
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 4 dp in pixels, for example 8 at density 2.0. setWillNotDraw(false) lets onDraw run for
        // this FrameLayout so the shadow can be painted.
        this.shadowHeight = (int)(4.0F * dm.density);
        this.setWillNotDraw(false);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !scroller.isFinished()) {
            // A touch down stops the running scroll animation.
            scroller.abortAnimation();
            // Jumping to the final offset leaves the panel where the animation was heading.
            // Returning false lets the down still reach the children.
            this.scrollTo(scroller.getFinalX(), scroller.getFinalY());
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }



    public float getmCollapsePoint() {
        return this.collapsePoint;
    }


    /**
     * Returns collapsePoint whatever state is passed.
     */
    public float getCollapsePointForState(int state) {
        return this.collapsePoint;
    }

    private void smoothScrollTo2(int y, int duration) {
        debugLog("smoothScrollTo() "+y+", "+duration);
        int sy = this.getScrollY();
        int dx = 0;
        // Example: at scrollY -700, a target of 0 gives dy 700. invalidate leads to computeScroll,
        // which steps the animation.
        int dy = y - sy;
        this.scroller.startScroll(0, sy, dx, dy, duration);
        this.invalidate();
    }

    // Debug logging hook; intentionally does nothing.
    private void debugLog(String s) {
    }

    public static String stateToString(int state)
    {
        switch(state)
        {
            case STATE_EXPANDED: return "expanded";
            case STATE_COLLAPSED: return "collapsed";
            case STATE_ANCHORED: return "anchored";
            // States without a name come back as their number.
            default: return "" + state;
        }
    }

    @Override
    public void computeScroll() {


        debugLog("computeScroll() enter");

        if (this.scroller.computeScrollOffset()) {
            // 유효 하면.. 계속 스크롤.. 중.?

            debugLog("computeScroll() scroll to : "+this.scroller.getCurrY());
            // Each step goes through the clamping scrollTo and invalidates again, so the next draw
            // calls computeScroll for the next step.
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.invalidate();
        } else {
            // While a nested drag is moving the panel, no state is derived from the scroller,
            // whose final Y belongs to an earlier animation.
            if (nestedScrollConsumed) return;
            // computeScroll runs on every draw, so this check repeats after an animation ends, and
            // setPanelStatePrivate notifies only on a change. A final Y that is neither 0 nor
            // -collapsePoint leaves the state as it is.
            int y = this.scroller.getFinalY();
            // TODO 여기서 연쇄적으로 실행 됨.. 잘봐야함...
            if (y == 0) {
                this.setPanelStatePrivate(STATE_EXPANDED);
            } else if (y == -(int) collapsePoint) {
                this.setPanelStatePrivate(STATE_COLLAPSED);
            }
        }



    }

    /**
     * Example: a view 1000 high with collapsePoint 700 gives 300, the part still shown when
     * collapsed.
     */
    public int getPanelHeight() {
        return (int)(this.getMeasuredHeight() - this.collapsePoint);
    }


    /**
     * setScrollY goes through the clamping scrollTo. With height 1000 and collapsePoint 700, the
     * panel therefore starts at -700, then animates to the requested state and is made visible.
     */
    public void showPanel(int state) {
        // 패널이 들어와야하는 위치.. 스크롤 하게 해야 함.. 어디서..?
        this.setScrollY(-this.getMeasuredHeight());
        this.animateToState(state, DEFAULT_SCROLL_DURATION);
        this.setVisibility(View.VISIBLE);
    }



    public void smoothScrollToTop() {
        this.smoothScrollTo2(0, 100);
    }

    public final void flingPanel(float velocity) {
        int destState;

        // A velocity of zero also goes to EXPANDED, so a release without a fling, as from
        // onStopNestedScroll, always expands the panel.
        if (velocity > 0) {
            destState = STATE_EXPANDED;
        } else if (velocity < 0) {
            destState = STATE_COLLAPSED;
        } else {
            destState = STATE_EXPANDED;
        }

        if (this.panelListener != null) {
            this.panelListener.onPanelDragged(0.0F, velocity, destState);
        }

        this.animateToState(destState, DEFAULT_SCROLL_DURATION);
    }


    public void setPanelStateWithDuration(int state, int durationMillis){
        if( state == STATE_SCROLLING)
            throw new IllegalStateException("state error");
        // Before the first measure no offset can be computed, so the state is recorded without
        // moving. Once measured, ANCHORED reaches animateToState, which leaves the offset alone,
        // and states 5 and 6 do nothing.
        if( this.getMeasuredHeight() <= 0 )
            this.setPanelStatePrivate( state );
        else if( state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_ANCHORED )
            this.animateToState(state, durationMillis);
    }


    public void setPanelState( int state )
    {
        if( state == STATE_SCROLLING )
            throw new IllegalStateException( "state error" );

        // Behaves as setPanelStateWithDuration with DEFAULT_SCROLL_DURATION.
        if( this.getMeasuredHeight() <= 0 )
            this.setPanelStatePrivate( state );
        else if( state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_ANCHORED )
            this.animateToState(state, DEFAULT_SCROLL_DURATION);
    }

    public int getPanelState() {
        return this.panelState;
    }

    public void setPanelStatePrivate(int newState) {
        if( this.panelState != newState )
        {
            // The listener receives the old and new states before the field changes, so
            // getPanelState still returns the old state inside the callback.
            if( this.panelListener != null )
                this.panelListener.onPanelStateChanged(this.panelState, newState);
            this.panelState = newState;
        }
    }

    public void setPanelHeight(int h) {
        // Heights of zero or below are ignored.
        if (h <= 0) return;
        float viewH = (float)this.getMeasuredHeight();
        // Example: a view 1000 high with h = 300 gives 700, in pixels like the value from
        // setCollapsePixels.
        float newCollapsePoint = viewH - (float)h;

        debugLog("setPanelHeight() : h = "+h+", collapse_point = "+newCollapsePoint);

        if (newCollapsePoint != this.collapsePoint) {
            this.collapsePoint = newCollapsePoint;
            this.collapsePixels = (int) newCollapsePoint;
            // A collapsed panel moves to the new collapsed offset over 100 ms. In other states,
            // only the bounds change.
            if(this.panelState == STATE_COLLAPSED) {
                this.animateToState(STATE_COLLAPSED, 100);
            }
        }
    }

    public final void animateToState(int state, int duration) {
        int h = this.getMeasuredHeight();
        // Before layout there is no height, so nothing is animated. ANCHORED and the drag states
        // also return without scrolling.
        if (h <= 0) return;

        int sy;
        if (state == STATE_EXPANDED ) {
            sy = 0;
        } else if( state == STATE_COLLAPSED ) {
            // This uses collapsePixels, while scrollTo clamps to collapsePoint.
            sy = -collapsePixels;
        } else {
            return;
        }

        smoothScrollTo2(sy, duration);
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts any axes whenever scrolling is enabled. With scrolling disabled, descendant
        // drags do not move this panel.
        return scrollEnabled;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // TODO 터치가 아니라 버튼으로 컨트롤 하는 경우도 있고..?

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        float scrollY = this.getScrollY();
        // flg1: an upward finger (dy > 0) while the panel is below the top, so the panel rises
        // toward expanded.
        boolean flg1 = (dy > 0 && scrollY < 0);

        // flg2: a downward finger while the panel is above its collapse bound and the target is
        // already at the top of its own content, so the panel slides down instead of the content
        // scrolling.
        boolean flg2 = (dy < 0 && scrollY > -collapsePoint && !ViewCompat.canScrollVertically(target, -1));
        debugLog("onNestedPreScroll() : "+dy+", "+(flg1 || flg2));

        // 스크롤 가능한 뷰 안인 경우는 .. 스크롤 가능 하게.. 스크롤 위나 아래 로 넘어가는 드래그 일때.. 스크롤이 걸리게 해야한다.
        if (flg1 || flg2) {
            // The full dy is reported as consumed even when the clamp in scrollTo moves the panel
            // less. Example: at scrollY -700 with collapsePoint 700, dy 20 moves the panel to
            // -680.
            nestedScrollConsumed = true;
            this.scrollBy(0, dy);
            consumed[1] = dy;
        }


        // This update runs on every pre-scroll, consumed or not. From COLLAPSED, dy 20 gives
        // SCROLL_TO_EXPANDED and dy -20 gives SCROLL_DOWN_BOUND. From EXPANDED, any move gives
        // SCROLLING.
        if ((panelState == STATE_COLLAPSED || panelState == STATE_SCROLL_DOWN_BOUND) && dy < 0) {
            this.setPanelStatePrivate(STATE_SCROLL_DOWN_BOUND);
        } else if ((panelState == STATE_COLLAPSED || panelState == STATE_ANCHORED || panelState == STATE_SCROLL_TO_EXPANDED) && dy > 0) {
            this.setPanelStatePrivate(STATE_SCROLL_TO_EXPANDED);
        } else {
            this.setPanelStatePrivate(STATE_SCROLLING);
        }

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        debugLog("onNestedPreFling() : "+ getScrollY()+ ", v = "+velocityY);

        // Only a panel below the top takes the fling. Clearing nestedScrollConsumed here stops
        // onStopNestedScroll, which DestinationScrollFrameLayout triggers right after, from
        // starting a second animation.
        if (this.getScrollY() < 0.0F) {
            this.flingPanel(velocityY);
            this.nestedScrollConsumed = false;
            return true;
        }

        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {

        return false;
    }

    @Override
    public void onStopNestedScroll(View target) {
        debugLog("onStopNestedScroll() --------- stop!! "+nestedScrollConsumed);
        // Only a drag that moved the panel and was not claimed as a fling arrives here.
        // flingPanel(0) settles it at EXPANDED.
        if (nestedScrollConsumed) {
            this.flingPanel(0.0F);
            this.nestedScrollConsumed = false;
            // Called directly with the flag now cleared. It applies the first step of the new
            // animation or, if none started, sets the state from the scroller's final Y.
            computeScroll();
        }
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {

        // Clamps to [-collapsePoint, 0]: positive offsets become 0, and anything below
        // -collapsePoint becomes -collapsePoint. Example: with collapsePoint 700, y -900 gives
        // -700.
        if (y > 0) y = 0;
        // 위로 올라갈 최대값 뒷부분 패널..을 넣기 위함.. 그래서 y에 음수값이 들어옴..
        if ((float)y < -this.collapsePoint ) {
            y = -((int) this.collapsePoint);
        }

        if (panelListener != null && this.getMeasuredHeight() != 0) {
            // The listener receives the distance below the top in pixels, for example 350 for y =
            // -350, and only once the view has been measured.
            this.panelListener.onPanelSlide(-y);
        }
        super.scrollTo(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showShadow && shadowDrawable != null) {
            // The bounds are in scrolled content coordinates, just above the content's top edge,
            // which is on screen when scrollY is negative.
            shadowDrawable.setBounds(0, -shadowHeight, this.getMeasuredWidth(), 0);
            shadowDrawable.draw(canvas);
        }
    }

    public void setPanelListener(PanelStateListener l) {
        panelListener = l;
    }

    public void setCollapsePixels(int param) {
        // Sets both limits to the same value. setPanelHeight instead derives them from the
        // measured height.
        collapsePixels = param;
        collapsePoint = param;
    }

}
