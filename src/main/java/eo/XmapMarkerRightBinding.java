/*
 * Inflates or wraps the xmap_marker_right_layout layout, holding its RelativeLayout root, an
 * ImageView mapRecommendIcon and a StrokeTextView mapRecommendText. Both inflate overloads inflate
 * the layout and pass the root to bind, which finds the icon and then the text by id and builds
 * the holder only once both are found. If either is missing, a NullPointerException names the
 * first id not found.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;
import com.didi.sdk.view.StrokeTextView;

/**
 * ViewBinding 实体类
 */
public final class XmapMarkerRightBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView mapRecommendIcon;

    @NonNull
    public final StrokeTextView mapRecommendText;

    public XmapMarkerRightBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView mapRecommendIcon, @NonNull StrokeTextView mapRecommendText) {
        this.rootView = rootView;
        this.mapRecommendIcon = mapRecommendIcon;
        this.mapRecommendText = mapRecommendText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XmapMarkerRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XmapMarkerRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is left to the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xmap_marker_right_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XmapMarkerRightBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // The icon is looked up first, so with both children missing the exception names
            // mapRecommendIcon.
            id = R.id.mapRecommendIcon;
            ImageView mapRecommendIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapRecommendIcon == null) {
                break missingId;
            }

            id = R.id.mapRecommendText;
            // findChildViewById is generic, so if the view with this id is not a StrokeTextView
            // the assignment throws ClassCastException rather than taking the missing-view path.
            StrokeTextView mapRecommendText = ViewBindings.findChildViewById(rootView, id);
            if (mapRecommendText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new XmapMarkerRightBinding((RelativeLayout) rootView, mapRecommendIcon,
                    mapRecommendText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
