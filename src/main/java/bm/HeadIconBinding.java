/*
 * Wraps the inflated head icon item layout so callers reach its root and its single image child
 * through typed fields. Both inflate overloads end in bind, which resolves the child once and
 * fails right away if the layout lacks it.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;

public final class HeadIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AutoFitNetImageView ivHeadIcon;

    public HeadIconBinding(@NonNull ConstraintLayout rootView,
                           @NonNull AutoFitNetImageView ivHeadIcon) {
        this.rootView = rootView;
        this.ivHeadIcon = ivHeadIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadIconBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the parent, when given, only supplies layout parameters. The
        // add happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_state_detection_item_commom_head_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadIconBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_head_icon;
            AutoFitNetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadIcon == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a root that is not a
            // ConstraintLayout throws a ClassCastException, not the missing-view error.
            return new HeadIconBinding((ConstraintLayout) rootView, ivHeadIcon);
        }
        // Reached only through the break, with id still holding the failing lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
