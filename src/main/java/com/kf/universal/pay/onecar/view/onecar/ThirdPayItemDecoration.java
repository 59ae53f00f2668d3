/*
 * Spaces and draws a divider between pay-method rows using one drawable set after construction.
 * Until the drawable is set, rows get no offset and nothing is drawn.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The pay-method list's divider: the drawable under each row but the last. */
public class ThirdPayItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Offsets compare the adapter position with the item count, so the last item gets no gap;
        // with 4 items, positions 0 to 2 get the drawable's height below them.
        if (drawable != null && parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        // Drawing walks the visible children and skips the last one on screen. Each divider spans
        // the list's width inside its padding, just under its child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
