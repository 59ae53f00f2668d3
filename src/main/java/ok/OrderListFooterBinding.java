/*
 * Binds the order list footer, a FrameLayout that holds one required text view. inflate builds the
 * footer from its layout resource. bind checks that the text view is present before it creates the
 * instance.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * 底部 footer 项
 */
public final class OrderListFooterBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final KfTextView refreshTipsBtn;

    /**
     * Stores both views without checks; only bind makes sure the text view was actually found.
     */
    public OrderListFooterBinding(@NonNull FrameLayout rootView,
            @NonNull KfTextView refreshTipsBtn) {
        this.rootView = rootView;
        this.refreshTipsBtn = refreshTipsBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached footer, so the caller must add it to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_layout_order_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderListFooterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With a single lookup, the only way out of this block without returning is a missing
        // refreshTipsBtn, and that id is the one reported.
        missingId: {
            id = R.id.refreshTipsBtn;
            KfTextView refreshTipsBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshTipsBtn == null) {
                break missingId;
            }

            // The footer layout's root must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new OrderListFooterBinding((FrameLayout) rootView, refreshTipsBtn);
        }
        // getResourceName turns the numeric id into its resource name for a readable error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
