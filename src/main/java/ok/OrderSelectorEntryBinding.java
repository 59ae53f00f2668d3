/*
 * Binds the views of the order-selector entry layout, which has a ScrollView root, into typed
 * final fields. inflate creates the layout and passes its root to bind. bind looks up each
 * required child by ID and builds the binding only when all eight are found, and getRoot returns
 * the ScrollView for use as the hosting view.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.NoScrollGridView;

public final class OrderSelectorEntryBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final LinearLayout advantageDivider;

    @NonNull
    public final KfTextView advantageTitleView;

    @NonNull
    public final NoScrollGridView advantagesView;

    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final NetImageView iconView;

    @NonNull
    public final KfTextView msgView;

    @NonNull
    public final KfTextView titleView;

    public OrderSelectorEntryBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout advantageDivider, @NonNull KfTextView advantageTitleView,
            @NonNull NoScrollGridView advantagesView, @NonNull ConstraintLayout contentView,
            @NonNull LinearLayout headerView, @NonNull NetImageView iconView,
            @NonNull KfTextView msgView, @NonNull KfTextView titleView) {
        this.rootView = rootView;
        this.advantageDivider = advantageDivider;
        this.advantageTitleView = advantageTitleView;
        this.advantagesView = advantagesView;
        this.contentView = contentView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.msgView = msgView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderSelectorEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderSelectorEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent still supplies layout params.
        // Attaching is done by addView below when requested, and that step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.hh_orderselector_fragment_order_selector_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderSelectorEntryBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the first child that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return, so control
        // reaches the exception only when a required view is absent.
        missingId: {
            id = R.id.advantageDivider;
            LinearLayout advantageDivider = ViewBindings.findChildViewById(rootView, id);
            if (advantageDivider == null) {
                break missingId;
            }

            id = R.id.advantageTitleView;
            KfTextView advantageTitleView = ViewBindings.findChildViewById(rootView, id);
            if (advantageTitleView == null) {
                break missingId;
            }

            id = R.id.advantagesView;
            NoScrollGridView advantagesView = ViewBindings.findChildViewById(rootView, id);
            if (advantagesView == null) {
                break missingId;
            }

            id = R.id.contentView;
            ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.headerView;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.iconView;
            NetImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.msgView;
            KfTextView msgView = ViewBindings.findChildViewById(rootView, id);
            if (msgView == null) {
                break missingId;
            }

            id = R.id.titleView;
            KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to ScrollView, so binding a view whose root is another type throws
            // ClassCastException after all eight children have been found.
            return new OrderSelectorEntryBinding((ScrollView) rootView, advantageDivider,
                    advantageTitleView, advantagesView, contentView, headerView, iconView,
                    msgView, titleView);
        }
        // Turns the numeric ID into its resource name of the form package:type/entry. For example,
        // a missing message view gives a message ending in "package:id/msgView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
