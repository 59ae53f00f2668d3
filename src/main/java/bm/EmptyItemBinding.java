/*
 * Wraps the empty-item layout, whose ConstraintLayout root has no children looked up; inflate
 * loads the layout, and bind exposes the root both as rootView and as headRoot.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;

public final class EmptyItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headRoot;

    public EmptyItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout headRoot
    ) {
        this.rootView = rootView;
        this.headRoot = headRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root; the attach below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.hh_state_detection_item_empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyItemBinding bind(@NonNull View rootView) {
        // Without this check the casts below would succeed on null and the binding would hold null
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // headRoot is the root itself, not a child, and the cast throws ClassCastException if the
        // root is another type.
        ConstraintLayout headRoot = (ConstraintLayout) rootView;

        return new EmptyItemBinding((ConstraintLayout) rootView, headRoot);
    }
}
