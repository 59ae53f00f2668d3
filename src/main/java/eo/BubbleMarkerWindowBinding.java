/*
 * Inflates or wraps the bubble_marker_window layout and holds typed references to its LinearLayout
 * root and its two KfTextView children, icon and text. Both inflate overloads end in bind, which
 * looks up each child by id and builds the holder only when both are found, so an instance never
 * carries a null view.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * ViewBinding 实体类
 */
public final class BubbleMarkerWindowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KfTextView icon;

    @NonNull
    public final KfTextView text;

    public BubbleMarkerWindowBinding(@NonNull LinearLayout rootView, @NonNull KfTextView icon,
            @NonNull KfTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BubbleMarkerWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BubbleMarkerWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params for
        // the root; attaching happens in the step below, which means attachToParent true with a
        // null parent throws on addView.
        View root = inflater.inflate(R.layout.bubble_marker_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BubbleMarkerWindowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // Children are checked in field order, so if both icon and text are absent the
            // exception names icon, the first id tried.
            id = R.id.icon;
            KfTextView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            KfTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must really be a LinearLayout; any other root type fails here with
            // ClassCastException instead of the missing-view exception.
            return new BubbleMarkerWindowBinding((LinearLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
