/*
 * A bottom-gravity LinearLayout map component that tells the listener in operationCardListener
 * when it first gains a child and when it becomes empty. Both checks are posted to the main
 * handler, so they read the child count only after the current changes are done. componentShown
 * makes the shown callback fire once per non-empty period. onBreak tells FullScreenWidget children
 * to break and then removes every child, which triggers the removal path.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.widget.full.FullScreenWidget;

import n8.MapRouterLog;

public class MapCardContainerViewV2 extends LinearLayout implements MapComponent {

    public static final String TAG = "MapCardViewV2";
    public BitmapUtils operationCardListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean componentShown = false;

    public MapCardContainerViewV2(Context context) {
        this(context, null);
    }

    public MapCardContainerViewV2(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor ends in setupLayout.
        this(context, attrs, -1);
    }

    public MapCardContainerViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    public final void setupLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public View getMapComponentView() {
        return this;
    }

    @Override
    public void onBreak() {
        MapRouterLog.logInfo(TAG, "onBreak");
        int childeCount = getChildCount();
        if (childeCount > 0) {
            // An exception from one child's onBreak ends the loop for the remaining children, but
            // removeAllViews below still runs.
            try {
                for (int i = 0; i < childeCount; i++) {
                    View child = getChildAt(i);
                    if(child != null){
                        if (child instanceof FullScreenWidget) {
                            ((FullScreenWidget) child).onBreak();
                        }
                    }
                }
            } catch (Exception e) {
                MapRouterLog.logError(TAG, "notify onBreak Error e=" + e);
            }
            // 移除组件
            removeAllViews();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MapRouterLog.logInfo(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        MapRouterLog.logInfo(TAG, "onViewAdded child = " + child);
        // Clears any pending removal check. For example, if a child is removed and another is
        // added before the queue runs, only this add check runs: the count is 1 and componentShown
        // is still true, so no callback fires.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener set nothing happens and componentShown stays false, so a later
                // add can still report shown.
                if (operationCardListener != null && getChildCount() > 0) {
                    if(componentShown == false){
                        componentShown = true;
                        setVisibility(View.VISIBLE);
                        MapRouterLog.logInfo(TAG, "showMapComponentView");
                        operationCardListener.onComponentShown(MapCardContainerViewV2.this);
                    }
                }
            }
        });
    }

    @Override
    public void onViewRemoved(final View child) {
        super.onViewRemoved(child);
        MapRouterLog.logInfo(TAG, "onViewRemoved child = " + child);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The count is read at run time, so a removal that leaves other children does
                // nothing.
                int count = getChildCount();
                if (operationCardListener != null && count == 0) {
                    // Reset so the next add reports shown again.
                    componentShown = false;
                    MapRouterLog.logInfo(TAG, "removeMapComponentView");
                    operationCardListener.onComponentRemoved(MapCardContainerViewV2.this);
                }
            }
        });

    }

    public void setIMapOperationCardListener(final BitmapUtils operationCardListener) {
        this.operationCardListener = operationCardListener;
    }

    /**
     * Only logs the change in addition to the normal behaviour; the add path calls this to make
     * the container visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        MapRouterLog.logInfo(TAG, "setVisibility visibility = " + visibility);
    }
}
