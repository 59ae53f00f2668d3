/*
 * Shows at most one child at a time, picked from a priority queue of child indices in which the
 * smallest pending index wins. setViewVisible requests a child and hideView withdraws it, while
 * childVisibleFlags records for each child position whether that child is still wanted. When the
 * shown head is removed, hideHeadAndShowNext pops queued indices whose flags were cleared until it
 * reaches a wanted one. For example, requesting 2 then 0 shows 0, and hiding 0 then shows 2.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class BarrierGroupLayout extends FrameLayout {

    /**
     * The head is the smallest index and is the displayed child; an index is queued at most once.
     */
    public PriorityBlockingQueue<Integer> pendingQueue = new PriorityBlockingQueue<Integer>();
    /**
     * Holds one entry per child, at the same position as the child. True means the child was
     * requested, not that it is on screen, since only the queue head is shown.
     */
    public List<Boolean> childVisibleFlags = new ArrayList<Boolean>();

    public BarrierGroupLayout(@NonNull Context context) {
        super(context);
    }


    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An index outside the child range hides every child.
     */
    private void setViewShowAndOthersVanish(int index) {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == index) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setVisibility(GONE);
        // A negative index appends, as the child list does, which keeps the flags aligned with
        // child positions.
        if (index >= 0) {
            childVisibleFlags.add(index, false);
        } else {
            childVisibleFlags.add(false);
        }
    }

    public boolean hideHeadAndShowNext() {
        if (getChildCount() == 0) {
            return false;
        }
        if (pendingQueue.isEmpty()) {
            return false;
        }
        if (pendingQueue.peek() == null) {
            return false;
        }
        try {
            int index = pendingQueue.poll();
            childVisibleFlags.set(index, false);
            getChildAt(index).setVisibility(GONE);
            if (!pendingQueue.isEmpty()) {
                if (pendingQueue.peek() == null) {
                    return true;
                }
                int nextIndex = pendingQueue.peek();
                if (childVisibleFlags.get(nextIndex)) {
                    setViewShowAndOthersVanish(nextIndex);
                } else {
                    // The next head was withdrawn by hideView while it waited. The recursion pops
                    // it too and continues until it finds a wanted index or the queue is empty.
                    hideHeadAndShowNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    public boolean hideView(int index) {
        if (getChildCount() == 0 || index >= getChildCount() || index < 0) {
            return false;
        }

        if (pendingQueue.isEmpty()) {
            return false;
        }

        if (pendingQueue.peek() == null) {
            return false;
        }

        try {
            //如果待显示的view队列里存在当前即将隐藏的view，且处在顶部，在隐藏后需要主动更新视图
            if (pendingQueue.contains(index) && pendingQueue.peek().equals(index)) {
                hideHeadAndShowNext();
            }
            // For a queued index that is not at the head, this only clears the flag, and
            // hideHeadAndShowNext skips the index when it reaches the head.
            childVisibleFlags.set(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    //判断是否需要显示

    public boolean isViewVisible(int index){
        if (getChildCount() == 0 || index >= getChildCount() || index < 0) {
            return false;
        }
        try{
            return childVisibleFlags.get(index);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public boolean setViewVisible(int index) {
        if (getChildCount() == 0 || index >= getChildCount() || index < 0) {
            return false;
        }

        try {
            AppLogger.getInstance().log("BarrierGroupLayout setViewVisible() --> setViewVisible childIndex = "+ index);
            // A repeat request only refreshes the flag. The display changes only if the new index
            // becomes the head: for example, queue [3] plus 1 shows child 1 alone.
            if(!pendingQueue.contains(index)){
                pendingQueue.offer(index);
                if (pendingQueue.peek().equals(index)) {
                    setViewShowAndOthersVanish(index);
                }
            }
            childVisibleFlags.set(index, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * With no children it returns before clearing the queue.
     */
    public void clearAll(){
        if (getChildCount() == 0) {
            return ;
        }

        try{
            pendingQueue.clear();
            for (int i = 0; i < getChildCount(); i++) {
                childVisibleFlags.set(i, false);
                getChildAt(i).setVisibility(GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
