/*
 * Inflates or wraps the custom_info_contents layout, keeping its LinearLayout root and two
 * KfTextView children, content and title. Both inflate overloads inflate the layout and then call
 * bind, which finds each child by id and builds the holder only when both are present; otherwise
 * it throws a NullPointerException carrying the first missing id's resource name.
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
public final class CustomInfoContentsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KfTextView content;

    @NonNull
    public final KfTextView title;

    public CustomInfoContentsBinding(@NonNull LinearLayout rootView, @NonNull KfTextView content,
            @NonNull KfTextView title) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater; the parent only shapes the root's layout
        // params, and the addView below attaches it, so a null parent with attachToParent true
        // fails there.
        View root = inflater.inflate(R.layout.custom_info_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomInfoContentsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // content is checked before title, so when both are absent the exception names
            // content.
            id = R.id.content;
            KfTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title;
            KfTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, not the
            // missing-view message.
            return new CustomInfoContentsBinding((LinearLayout) rootView, content, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
