/*
 * Inflates or wraps the x_type_marker_normal_layout layout, exposing its LinearLayout root, a
 * TextView content and an ImageView markerImg. Both inflate overloads inflate the layout and hand
 * the root to bind, which looks up content and then markerImg by id and throws a
 * NullPointerException naming the first one missing. The root view is kept in both rootView and
 * root, so they and getRoot always return the same object.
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
public final class XTypeMarkerNormalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView markerImg;

    /**
     * Same instance as rootView; bind assigns both from the one root view.
     */
    @NonNull
    public final LinearLayout root;

    public XTypeMarkerNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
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
    public static XTypeMarkerNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XTypeMarkerNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the parent only provides layout params, and the addView step
        // attaches, needing a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.x_type_marker_normal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XTypeMarkerNormalBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // Lookups run content then marker_img; with both absent the reported id is content.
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

            // Casting here makes a root that is not a LinearLayout fail with ClassCastException
            // rather than the missing-view message.
            LinearLayout root = (LinearLayout) rootView;

            return new XTypeMarkerNormalBinding((LinearLayout) rootView, content, markerImg, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
