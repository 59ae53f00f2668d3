/*
 * Inflates or wraps the xmap_around_marker layout, holding its FrameLayout root and one ImageView
 * child, xMapAroundMarker. Both inflate overloads inflate the layout and hand the root to bind,
 * which looks up the single child by id and builds the holder only if it exists; otherwise it
 * throws a NullPointerException naming that id.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;

/**
 * ViewBinding 实体类
 */
public final class XMapAroundMarkerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView xMapAroundMarker;

    public XMapAroundMarkerBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView xMapAroundMarker) {
        this.rootView = rootView;
        this.xMapAroundMarker = xMapAroundMarker;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XMapAroundMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XMapAroundMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; the addView step
        // attaches it, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xmap_around_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XMapAroundMarkerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // With only one child to find, a failed lookup always reports xMapAroundMarker.
            id = R.id.xMapAroundMarker;
            ImageView xMapAroundMarker = ViewBindings.findChildViewById(rootView, id);
            if (xMapAroundMarker == null) {
                break missingId;
            }

            // The root must be a FrameLayout; another root type throws ClassCastException here.
            return new XMapAroundMarkerBinding((FrameLayout) rootView, xMapAroundMarker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
