/*
 * Inflates or wraps the bubble_wait_passenger_marker_window layout and exposes its FrameLayout
 * root plus three KfTextView children: ktvLeftDesc, ktvLeftTitle and ktvRightTitle. The
 * one-argument inflate delegates to the three-argument one, which inflates and passes the root to
 * bind. Only bind locates children, so a holder is built once all three lookups succeed, and
 * otherwise a NullPointerException names the first id not found.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * ViewBinding 实体类
 */
public final class BubbleWaitPassengerMarkerWindowBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final KfTextView ktvLeftDesc;

    @NonNull
    public final KfTextView ktvLeftTitle;

    @NonNull
    public final KfTextView ktvRightTitle;

    public BubbleWaitPassengerMarkerWindowBinding(@NonNull FrameLayout rootView,
            @NonNull KfTextView ktvLeftDesc, @NonNull KfTextView ktvLeftTitle,
            @NonNull KfTextView ktvRightTitle) {
        this.rootView = rootView;
        this.ktvLeftDesc = ktvLeftDesc;
        this.ktvLeftTitle = ktvLeftTitle;
        this.ktvRightTitle = ktvRightTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BubbleWaitPassengerMarkerWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BubbleWaitPassengerMarkerWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the parent is used only to resolve
        // the root's layout params, and the separate addView below does the attaching.
        View root = inflater.inflate(R.layout.bubble_wait_passenger_marker_window, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BubbleWaitPassengerMarkerWindowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in "id".
        int id;
        missingId: {
            // Lookups run ktvLeftDesc, ktvLeftTitle, ktvRightTitle; if both titles are missing,
            // the block exits at ktv_left_title and that is the only name reported.
            id = R.id.ktv_left_desc;
            KfTextView ktvLeftDesc = ViewBindings.findChildViewById(rootView, id);
            if (ktvLeftDesc == null) {
                break missingId;
            }

            id = R.id.ktv_left_title;
            KfTextView ktvLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (ktvLeftTitle == null) {
                break missingId;
            }

            id = R.id.ktv_right_title;
            KfTextView ktvRightTitle = ViewBindings.findChildViewById(rootView, id);
            if (ktvRightTitle == null) {
                break missingId;
            }

            // The root passed in, whether inflated or supplied to bind directly, has to be a
            // FrameLayout or this cast throws ClassCastException.
            return new BubbleWaitPassengerMarkerWindowBinding((FrameLayout) rootView, ktvLeftDesc,
                    ktvLeftTitle, ktvRightTitle);
        }
        // getResourceName turns the int id left in id into its resource name, so the message shows
        // a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
