/*
 * Wraps the order-cancel-confirmation layout, whose root is a FrameLayout with no required
 * children. bind therefore only casts the root and never searches for a view by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

public final class OrderCancelConfirmBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the same FrameLayout as rootView, exposed under a second name.
     */
    @NonNull
    public final FrameLayout activityOrderCancelConfirm;

    public OrderCancelConfirmBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout activityOrderCancelConfirm) {
        this.rootView = rootView;
        this.activityOrderCancelConfirm = activityOrderCancelConfirm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderCancelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderCancelConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_activity_order_cancel_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderCancelConfirmBinding bind(@NonNull View rootView) {
        // A null root is rejected before the cast with a NullPointerException whose message is
        // just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast throws ClassCastException if the inflated root is not a FrameLayout.
        FrameLayout activityOrderCancelConfirm = (FrameLayout) rootView;

        return new OrderCancelConfirmBinding((FrameLayout) rootView, activityOrderCancelConfirm);
    }
}
