/*
 * Inflates or wraps the cancel-confirmation layout and exposes its bottom button bar, its content
 * frame and its trip title bar as typed fields. Either inflate overload passes the root to bind.
 * bind finds the three children below the LinearLayout root in a fixed order and throws with the
 * resource name of the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.TitleBarInTrip;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

public final class CancelConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BottomButtonsView bottomBtns;

    @NonNull
    public final FrameLayout flContentContainer;

    @NonNull
    public final TitleBarInTrip titlebar;

    public CancelConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull BottomButtonsView bottomBtns, @NonNull FrameLayout flContentContainer,
            @NonNull TitleBarInTrip titlebar) {
        this.rootView = rootView;
        this.bottomBtns = bottomBtns;
        this.flContentContainer = flContentContainer;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater with attach false, so its layout params shape the root.
     * Attaching happens by addView only on request, which needs a non-null parent.
     */
    @NonNull
    public static CancelConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_layout_cancel_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelConfirmBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so a break out of the labeled block keeps the failing ID
        // for the exception message.
        int id;
        missingId: {
            id = R.id.bottom_btns;
            // The generic lookup takes its type from this assignment. A child that has this ID but
            // is of another class therefore raises ClassCastException here instead of producing
            // null.
            BottomButtonsView bottomBtns = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtns == null) {
                break missingId;
            }

            id = R.id.fl_content_container;
            FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContentContainer == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBarInTrip titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast requires the root to be a
            // LinearLayout.
            return new CancelConfirmBinding((LinearLayout) rootView, bottomBtns, flContentContainer,
                    titlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
