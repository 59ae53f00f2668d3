/*
 * Wraps one inflated tag item so callers reach its icon and its layout through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind,
 * which is the one place where views are located and the binding is built. The tag layout is the
 * root itself, so tagLayout and rootView refer to the same ConstraintLayout object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

/**
 * View binding for the hh_end_detail_tag_item_layout layout; the root view is also the tag layout.
 */
public final class EndDetailTagItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetImageView tagIcon;

    @NonNull
    public final ConstraintLayout tagLayout;

    public EndDetailTagItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetImageView tagIcon, @NonNull ConstraintLayout tagLayout) {
        this.rootView = rootView;
        this.tagIcon = tagIcon;
        this.tagLayout = tagLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EndDetailTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndDetailTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view. The view is added below only on request, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.hh_end_detail_tag_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EndDetailTagItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw, with id still
        // holding the ID of the lookup that failed.
        missingId: {
            id = R.id.tag_icon;
            NetImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            // The tag layout needs no lookup because it is the root. A root that is not a
            // ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout tagLayout = (ConstraintLayout) rootView;

            return new EndDetailTagItemLayoutBinding((ConstraintLayout) rootView, tagIcon,
                    tagLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
