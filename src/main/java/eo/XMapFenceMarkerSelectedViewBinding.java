/*
 * Inflates or wraps the xmap_fence_marker_selected_view layout, keeping its RelativeLayout root
 * and one TextView child, xMapFenceContent. Both inflate overloads end in bind, which finds that
 * child by id and builds the holder only when it exists, otherwise throwing a NullPointerException
 * with the id's resource name. XMapFenceMarkerUnselectBinding looks up the same id,
 * R.id.xMapFenceContent, in its own layout.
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
public final class XMapFenceMarkerSelectedViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView xMapFenceContent;

    public XMapFenceMarkerSelectedViewBinding(@NonNull RelativeLayout rootView,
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
    public static XMapFenceMarkerSelectedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XMapFenceMarkerSelectedViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params, and the addView
        // below attaches the root, failing on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xmap_fence_marker_selected_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XMapFenceMarkerSelectedViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // Only one child is required, so any failed lookup reports xMapFenceContent.
            id = R.id.xMapFenceContent;
            TextView xMapFenceContent = ViewBindings.findChildViewById(rootView, id);
            if (xMapFenceContent == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new XMapFenceMarkerSelectedViewBinding((RelativeLayout) rootView,
                    xMapFenceContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
