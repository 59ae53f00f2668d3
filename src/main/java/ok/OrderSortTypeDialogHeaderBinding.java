/*
 * Binds the header of the sort type dialog, a RelativeLayout that holds one required title view.
 * inflate builds the header from its layout resource and passes the root to bind. bind confirms
 * the title view exists before creating the instance.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * 排序弹窗 Header
 */
public final class OrderSortTypeDialogHeaderBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final KfTextView titleView;

    public OrderSortTypeDialogHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull KfTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderSortTypeDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the header has no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderSortTypeDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; addView does it when asked, so parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_layout_order_sort_type_dialog_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderSortTypeDialogHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Only a missing titleView can break out of this block, so that id is the one named in the
        // exception.
        missingId: {
            id = R.id.titleView;
            KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The header layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new OrderSortTypeDialogHeaderBinding((RelativeLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
