/*
 * Inflates or wraps the xmap_fence_marker_unselect_view layout, holding its RelativeLayout root
 * and one TextView child, xMapFenceContent. Both inflate overloads inflate the layout and then
 * call bind, which finds the child by the same id that XMapFenceMarkerSelectedViewBinding uses and
 * builds the holder only if it is present; otherwise it throws a NullPointerException naming that
 * id.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;

/**
 * ViewBinding 实体类
 */
public final class XMapFenceMarkerUnselectBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView xMapFenceContent;

    public XMapFenceMarkerUnselectBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView xMapFenceContent) {
        this.rootView = rootView;
        this.xMapFenceContent = xMapFenceContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XMapFenceMarkerUnselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XMapFenceMarkerUnselectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // No attachment during inflation; the parent only shapes layout params, and the addView
        // below attaches, needing a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xmap_fence_marker_unselect_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XMapFenceMarkerUnselectBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // With a single required child, a failed lookup always reports xMapFenceContent.
            id = R.id.xMapFenceContent;
            TextView xMapFenceContent = ViewBindings.findChildViewById(rootView, id);
            if (xMapFenceContent == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new XMapFenceMarkerUnselectBinding((RelativeLayout) rootView, xMapFenceContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
