/*
 * Holds typed references to the eleven children of one inflated layout whose root is a
 * RelativeLayout, mixing KfTextView, LinearLayout and AutoFitNetImageView. Both inflate overloads
 * inflate the layout and hand the root to bind, which looks up each child by id in a fixed order
 * and only then calls the constructor. bind can also be applied to a view tree inflated another
 * way. The final fields are set once, so an instance refers to a single view tree.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Layout binding for {@code hh_state_detection_item_offline_in_hotmap_card.xml} (package {@code com.didi.sdk.business.core.statedetection}).
 *
 * <pre>{@code
 * OfflineInHotmapCardBinding b = OfflineInHotmapCardBinding.inflate(getLayoutInflater());
 * setContentView(b.getRoot());
 * }</pre>
 */
public final class OfflineInHotmapCardBinding implements ViewBinding {

    /**
     * The same object bind received as rootView, cast to RelativeLayout; getRoot hands it out.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final KfTextView btStartOff;

    @NonNull
    public final LinearLayout llFeatures;

    @NonNull
    public final LinearLayout llLabels;

    @NonNull
    public final AutoFitNetImageView locationLeftIcon;

    @NonNull
    public final AutoFitNetImageView locationRightIcon;

    @NonNull
    public final KfTextView locationTip;

    @NonNull
    public final KfTextView locationTv;

    @NonNull
    public final LinearLayout navCardContainer;

    @NonNull
    public final LinearLayout navCardContent;

    @NonNull
    public final LinearLayout navExtContainer;

    @NonNull
    public final KfTextView titleTv;

    /**
     * Copies all twelve references as given; nothing here checks for null, so any caller other
     * than bind has to supply real views itself.
     */
    public OfflineInHotmapCardBinding(
            @NonNull RelativeLayout root,
            @NonNull KfTextView btStartOff,
            @NonNull LinearLayout llFeatures,
            @NonNull LinearLayout llLabels,
            @NonNull AutoFitNetImageView locationLeftIcon,
            @NonNull AutoFitNetImageView locationRightIcon,
            @NonNull KfTextView locationTip,
            @NonNull KfTextView locationTv,
            @NonNull LinearLayout navCardContainer,
            @NonNull LinearLayout navCardContent,
            @NonNull LinearLayout navExtContainer,
            @NonNull KfTextView titleTv) {
        this.root = root;
        this.btStartOff = btStartOff;
        this.llFeatures = llFeatures;
        this.llLabels = llLabels;
        this.locationLeftIcon = locationLeftIcon;
        this.locationRightIcon = locationRightIcon;
        this.locationTip = locationTip;
        this.locationTv = locationTv;
        this.navCardContainer = navCardContainer;
        this.navCardContent = navCardContent;
        this.navExtContainer = navExtContainer;
        this.titleTv = titleTv;
    }

    public static @NonNull OfflineInHotmapCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static @NonNull OfflineInHotmapCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded; passing false lets the parent supply layout params
        // while addView below does the attaching, which throws NullPointerException if parent is
        // null and attachToParent is true.
        View view = inflater.inflate(R.layout.hh_state_detection_item_offline_in_hotmap_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static @NonNull OfflineInHotmapCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw; id is set before
        // each lookup, so the exception names the first missing child, e.g. a tree lacking only
        // location_tip passes the first five checks and reports location_tip.
        missingId: {
        id = R.id.bt_start_off;
        KfTextView btStartOff = ViewBindings.findChildViewById(rootView, id);
        if (btStartOff == null) {
            break missingId;
        }

        id = R.id.ll_features;
        // The generic lookup infers LinearLayout from the assignment, so a view with this id of
        // another class throws ClassCastException here instead of taking the missing-id path.
        LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
        if (llFeatures == null) {
            break missingId;
        }

        id = R.id.ll_labels;
        LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
        if (llLabels == null) {
            break missingId;
        }

        id = R.id.location_left_icon;
        AutoFitNetImageView locationLeftIcon = ViewBindings.findChildViewById(rootView, id);
        if (locationLeftIcon == null) {
            break missingId;
        }

        id = R.id.location_right_icon;
        AutoFitNetImageView locationRightIcon = ViewBindings.findChildViewById(rootView, id);
        if (locationRightIcon == null) {
            break missingId;
        }

        id = R.id.location_tip;
        KfTextView locationTip = ViewBindings.findChildViewById(rootView, id);
        if (locationTip == null) {
            break missingId;
        }

        id = R.id.location_tv;
        KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
        if (locationTv == null) {
            break missingId;
        }

        id = R.id.nav_card_container;
        LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
        if (navCardContainer == null) {
            break missingId;
        }

        id = R.id.nav_card_content;
        LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
        if (navCardContent == null) {
            break missingId;
        }

        id = R.id.nav_ext_container;
        LinearLayout navExtContainer = ViewBindings.findChildViewById(rootView, id);
        if (navExtContainer == null) {
            break missingId;
        }

        id = R.id.title_tv;
        KfTextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            break missingId;
        }

        // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
        // rootView is not a RelativeLayout.
        return new OfflineInHotmapCardBinding(
                (RelativeLayout) rootView,
                btStartOff,
                llFeatures,
                llLabels,
                locationLeftIcon,
                locationRightIcon,
                locationTip,
                locationTv,
                navCardContainer,
                navCardContent,
                navExtContainer,
                titleTv);
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:id/entry, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return root;
    }
}
