/*
 * Exposes a trailing drawable inside an edit text, such as a clear icon, as one virtual
 * accessibility node, so touch exploration can find it and a click action reaches the
 * ClickListener. getDrawableLeft computes the drawable's left edge, which both hit testing and
 * node bounds use; a zero result stands for a missing or hidden drawable.
 */
package accessibility;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.sdk.address.R;

import java.util.ArrayList;
import java.util.List;

public class ClearTouchHelper extends ExploreByTouchHelper {

    public static final int VIRTUAL_VIEW_ID = 100899;
    public AppCompatEditText editText;
    public Drawable drawable;
    public ClickListener clickListener;

    public ClearTouchHelper(@NonNull View view, AppCompatEditText editText, Drawable drawable, ClickListener listener) {
        super(view);
        this.editText = editText;
        this.drawable = drawable;
        this.clickListener = listener;
    }

    @Override
    public int getVirtualViewAt(float x, float y) {
        // A hit needs x to lie right of the drawable edge; a zero edge means no visible drawable,
        // so nothing is hit. Example: width 500, right padding 20 and a drawable 40 wide give an
        // edge of 440, so x 450 hits.
        if (x > getDrawableLeft() && getDrawableLeft() != 0) {
            return VIRTUAL_VIEW_ID;
        }
        // Integer.MIN_VALUE is ExploreByTouchHelper's invalid id, meaning no virtual view lies at
        // this point.
        return Integer.MIN_VALUE;
    }

    @Override
    public void getVisibleVirtualViews(List<Integer> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The list is cleared first so repeated calls leave exactly one entry; the node is listed
        // even when the drawable is hidden.
        list.clear();
        list.add(VIRTUAL_VIEW_ID);
    }

    public final int getDrawableLeft() {
        int left = 0;
        if (editText != null && drawable != null && drawable.isVisible()) {
            left = editText.getWidth() - editText.getPaddingRight()
                    - drawable.getIntrinsicWidth();
        }
        return left;
    }

    @Override
    public boolean onPerformActionForVirtualView(int virtualViewId, int action, @Nullable Bundle arguments) {
        if (virtualViewId == VIRTUAL_VIEW_ID && AccessibilityNodeInfoCompat.ACTION_CLICK == action) {
            if (clickListener != null) {
                clickListener.onClick();
            }
            // The click is reported as handled even when no listener is set.
            return true;
        }
        return false;
    }

    @Override
    public void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        try {
            if (editText != null) {
                node.setContentDescription(editText.getContext().getString(R.string.sug_close_access_helper_text));
            } else {
                node.setContentDescription("");
            }
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
            if (editText != null && drawable != null && drawable.isVisible()) {
                if (editText.getPaint() != null && editText.getText() != null) {
                    float textWidth = editText.getPaint().measureText(editText.getText().toString());
                    float realTextWidth = textWidth - getDrawableLeft();
                    // When the measured text is wider than the drawable edge, the bounds shift
                    // right by the overflow: text 500 wide against an edge of 440 moves them 60 to
                    // the right, so they start at 500.
                    if (realTextWidth > 0) {
                        Rect rect = new Rect((int) (getDrawableLeft() + realTextWidth), 0, (int) (editText.getRight() + realTextWidth), editText.getHeight());
                        node.setBoundsInParent(rect);
                        return;
                    }
                }
                node.setBoundsInParent(new Rect(getDrawableLeft(), 0, editText.getRight(), editText.getHeight()));
            } else {
                node.setBoundsInParent(new Rect());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
