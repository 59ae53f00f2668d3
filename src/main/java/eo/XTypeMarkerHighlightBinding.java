/*
 * Inflates or wraps the x_type_marker_highlight_layout layout, exposing its LinearLayout root, a
 * TextView content and an ImageView markerImg. Both inflate overloads inflate the layout and pass
 * the root to bind, which finds content and then markerImg by id and throws a NullPointerException
 * naming the first one missing. The root view is stored twice, in rootView and root, so both
 * fields and getRoot return the same object.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;

/**
 * ViewBinding 实体类
 */
public final class XTypeMarkerHighlightBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView markerImg;

    /**
     * Same instance as rootView; bind fills both from the one root view.
     */
    @NonNull
    public final LinearLayout root;

    public XTypeMarkerHighlightBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull ImageView markerImg, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.content = content;
        this.markerImg = markerImg;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XTypeMarkerHighlightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XTypeMarkerHighlightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; the addView below attaches,
        // which fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.x_type_marker_highlight_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XTypeMarkerHighlightBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // content is checked before marker_img, so when both are missing the exception names
            // content.
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.marker_img;
            ImageView markerImg = ViewBindings.findChildViewById(rootView, id);
            if (markerImg == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here; a root of any other type throws
            // ClassCastException before the holder is built.
            LinearLayout root = (LinearLayout) rootView;

            return new XTypeMarkerHighlightBinding((LinearLayout) rootView, content, markerImg, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
