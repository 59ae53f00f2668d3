/*
 * Adds spacing above the first item and below the last item of a RecyclerView, leaving the items
 * in between untouched.
 */
package app.message;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.ImageOptions;

public class MsgItemDecoration extends RecyclerView.ItemDecoration {

    public static final int DEFAULT_SPACING = 5;

    /**
     * The pixel value of DEFAULT_SPACING as returned by ImageOptions.dip2px, computed once per
     * instance.
     */
    public final int spacing;

    public MsgItemDecoration(Context context) {
        spacing = ImageOptions.dip2px((float) DEFAULT_SPACING);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int lastPos;
        if (parent.getAdapter() != null) {
            // Example: with 10 items lastPos is 9, so only position 9 gets bottom spacing.
            lastPos = parent.getAdapter().getItemCount() - 1;
        } else {
            lastPos = -1;
        }
        int currentPos = parent.getChildAdapterPosition(view);

        // The else-if means a one-item list gets only top spacing, since position 0 is also the
        // last.
        if (currentPos == 0) {
            outRect.top = spacing;
        } else if (currentPos == lastPos) {
            outRect.bottom = spacing;
        }
    }
}
