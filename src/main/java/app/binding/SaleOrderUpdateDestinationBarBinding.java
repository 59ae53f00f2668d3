/*
 * Gives typed access to a LinearLayout-rooted bar holding three KfTextView views, two LinearLayout
 * containers and a plain background view. inflate produces the tree and passes it to bind, which
 * resolves six views by ID in sequence and only then wraps the root. The binding keeps no other
 * state, and its final fields are never reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 * View binding for the hh_main_layout_sale_order_update_destination_bar layout.
 */
public final class SaleOrderUpdateDestinationBarBinding implements ViewBinding {
    /**
     * This is the top-level LinearLayout returned by getRoot. bind supplies it by casting the view
     * it was given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttons;

    /**
     * Typed as plain View, so the layout may place any view class at card_top_bg_view.
     */
    @NonNull
    public final View cardTopBgView;

    @NonNull
    public final KfTextView firstButton;

    @NonNull
    public final LinearLayout modifyCardAddressParentView;

    @NonNull
    public final KfTextView secondButton;

    @NonNull
    public final KfTextView showContent;

    public SaleOrderUpdateDestinationBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttons, @NonNull View cardTopBgView,
            @NonNull KfTextView firstButton, @NonNull LinearLayout modifyCardAddressParentView,
            @NonNull KfTextView secondButton, @NonNull KfTextView showContent) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.cardTopBgView = cardTopBgView;
        this.firstButton = firstButton;
        this.modifyCardAddressParentView = modifyCardAddressParentView;
        this.secondButton = secondButton;
        this.showContent = showContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaleOrderUpdateDestinationBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which yields a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaleOrderUpdateDestinationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that attachment is decided only by attachToParent below.
        // Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.hh_main_layout_sale_order_update_destination_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaleOrderUpdateDestinationBarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go buttons, card_top_bg_view, first_button, modify_card_address_parent_view,
        // second_button, show_content. For example, if first_button is absent, the block exits
        // with id set to R.id.first_button and the last three views are never searched.
        missingId: {
            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.card_top_bg_view;
            View cardTopBgView = ViewBindings.findChildViewById(rootView, id);
            if (cardTopBgView == null) {
                break missingId;
            }

            id = R.id.first_button;
            KfTextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.modify_card_address_parent_view;
            LinearLayout modifyCardAddressParentView = ViewBindings.findChildViewById(rootView, id);
            if (modifyCardAddressParentView == null) {
                break missingId;
            }

            id = R.id.second_button;
            KfTextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.show_content;
            KfTextView showContent = ViewBindings.findChildViewById(rootView, id);
            if (showContent == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. A different root type throws a
            // ClassCastException here.
            return new SaleOrderUpdateDestinationBarBinding((LinearLayout) rootView, buttons,
                    cardTopBgView, firstButton, modifyCardAddressParentView, secondButton,
                    showContent);
        }
        // Reached only through a break. The message joins the fixed prefix with the resource name
        // of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
