/*
 * Wraps a right title bar layout whose root frame is also stored as the button field, plus one
 * child text view. inflate adds the root to a parent if asked and passes it to bind. bind throws
 * NullPointerException naming view_num_im if that child is missing.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TitlebarRightImBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout titlebarRightBtn;

    @NonNull
    public final KfTextView viewNumIm;

    public TitlebarRightImBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout titlebarRightBtn, @NonNull KfTextView viewNumIm) {
        this.rootView = rootView;
        this.titlebarRightBtn = titlebarRightBtn;
        this.viewNumIm = viewNumIm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarRightImBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarRightImBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; when attachToParent is true the root is added below,
        // and parent must not be null.
        View root = inflater.inflate(R.layout.driver_sdk_titlebar_webactivity_right_im, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarRightImBinding bind(@NonNull View rootView) {
        // The root view itself serves as the right button.
        FrameLayout titlebarRightBtn = (FrameLayout) rootView;

        // The cast above runs first, so a root that is not a FrameLayout fails with
        // ClassCastException before any lookup; id then records the ID being searched.
        int id;
        missingId: {
            id = R.id.view_num_im;
            KfTextView viewNumIm = ViewBindings.findChildViewById(rootView, id);
            if (viewNumIm == null) {
                break missingId;
            }

            // rootView and titlebarRightBtn are the same object, so both fields refer to one
            // FrameLayout.
            return new TitlebarRightImBinding((FrameLayout) rootView, titlebarRightBtn, viewNumIm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
