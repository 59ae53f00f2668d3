/*
 * Adds horizontal gaps between grid tag items by giving each item a left or a right offset, chosen
 * by its adapter position modulo the column count.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TagSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final String LOG_TAG = "MyGridSpacingItemDecora";
    public final int column;
    public final int space;

    public TagSpacingDecoration(int column, int space) {
        this.column = column;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // During removal this can be RecyclerView.NO_POSITION (-1); -1 % column is -1, not 0, so
        // such a view takes the left offset.
        int position = parent.getChildAdapterPosition(view);
        // 首列只留右间距，其余列只留左间距
        if ((position) % column == 0) {
            outRect.right = space;
        } else {
            outRect.left = space;
        }
    }
}
