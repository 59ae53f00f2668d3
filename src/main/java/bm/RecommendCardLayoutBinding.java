/*
 * Holds typed references to the thirteen children of one inflated layout whose root is a
 * ConstraintLayout, mixing NetImageView, KfTextView, LinearLayout and a plain View. Both inflate
 * overloads inflate the layout and hand its root to bind, which looks each child up by id in a
 * fixed order and constructs the instance only when all are found. bind also accepts a view tree
 * inflated elsewhere. The final fields are set once, tying each instance to one view tree.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Layout binding for {@code hh_state_detection_item_item_common_hotmap_recommend_card_layout.xml}.
 *
 * <pre>{@code
 * RecommendCardLayoutBinding b = RecommendCardLayoutBinding.inflate(getLayoutInflater());
 * setContentView(b.getRoot());
 * }</pre>
 */
public final class RecommendCardLayoutBinding implements ViewBinding {

    /**
     * The rootView passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NetImageView ivRfGuideIcon;

    @NonNull
    public final NetImageView ivRfIcon;

    /**
     * Typed as plain View, so a view of any class with this id satisfies bind.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llLabels;

    @NonNull
    public final LinearLayout llRecommend;

    @NonNull
    public final LinearLayout llRightContainer;

    @NonNull
    public final KfTextView locationTv;

    @NonNull
    public final LinearLayout navCardContainer;

    @NonNull
    public final LinearLayout navCardContent;

    @NonNull
    public final KfTextView tvDistanceDesc;

    @NonNull
    public final KfTextView tvNaviBtn;

    @NonNull
    public final KfTextView tvRfHighlightText;

    @NonNull
    public final KfTextView tvRfText;

    /**
     * Stores the fourteen references as given, with no checks; only bind confirms each child was
     * found.
     */
    public RecommendCardLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull NetImageView ivRfGuideIcon,
            @NonNull NetImageView ivRfIcon,
            @NonNull View line,
            @NonNull LinearLayout llLabels,
            @NonNull LinearLayout llRecommend,
            @NonNull LinearLayout llRightContainer,
            @NonNull KfTextView locationTv,
            @NonNull LinearLayout navCardContainer,
            @NonNull LinearLayout navCardContent,
            @NonNull KfTextView tvDistanceDesc,
            @NonNull KfTextView tvNaviBtn,
            @NonNull KfTextView tvRfHighlightText,
            @NonNull KfTextView tvRfText) {
        this.root = root;
        this.ivRfGuideIcon = ivRfGuideIcon;
        this.ivRfIcon = ivRfIcon;
        this.line = line;
        this.llLabels = llLabels;
        this.llRecommend = llRecommend;
        this.llRightContainer = llRightContainer;
        this.locationTv = locationTv;
        this.navCardContainer = navCardContainer;
        this.navCardContent = navCardContent;
        this.tvDistanceDesc = tvDistanceDesc;
        this.tvNaviBtn = tvNaviBtn;
        this.tvRfHighlightText = tvRfHighlightText;
        this.tvRfText = tvRfText;
    }

    public static @NonNull RecommendCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root is attached to nothing and receives no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static @NonNull RecommendCardLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag passed here is false, so the parent, when given, only supplies layout
        // params; attachment is the separate addView step below.
        View view = inflater.inflate(
                R.layout.hh_state_detection_item_item_common_hotmap_recommend_card_layout,
                parent,
                false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    public static @NonNull RecommendCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the throw below; because id is assigned
        // before each lookup, it then holds the first missing child, e.g. a tree lacking
        // ll_recommend passes four checks and reports ll_recommend.
        missingId: {
        id = R.id.iv_rf_guide_icon;
        NetImageView ivRfGuideIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivRfGuideIcon == null) {
            break missingId;
        }

        id = R.id.iv_rf_icon;
        NetImageView ivRfIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivRfIcon == null) {
            break missingId;
        }

        id = R.id.line;
        // With View as the target type the inferred cast cannot fail, unlike the typed lookups
        // around it, which throw ClassCastException when the id belongs to a view of another
        // class.
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            break missingId;
        }

        id = R.id.ll_labels;
        LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
        if (llLabels == null) {
            break missingId;
        }

        id = R.id.ll_recommend;
        LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
        if (llRecommend == null) {
            break missingId;
        }

        id = R.id.ll_right_container;
        LinearLayout llRightContainer = ViewBindings.findChildViewById(rootView, id);
        if (llRightContainer == null) {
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

        id = R.id.tv_distance_desc;
        KfTextView tvDistanceDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvDistanceDesc == null) {
            break missingId;
        }

        id = R.id.tv_navi_btn;
        KfTextView tvNaviBtn = ViewBindings.findChildViewById(rootView, id);
        if (tvNaviBtn == null) {
            break missingId;
        }

        id = R.id.tv_rf_highlight_text;
        KfTextView tvRfHighlightText = ViewBindings.findChildViewById(rootView, id);
        if (tvRfHighlightText == null) {
            break missingId;
        }

        id = R.id.tv_rf_text;
        KfTextView tvRfText = ViewBindings.findChildViewById(rootView, id);
        if (tvRfText == null) {
            break missingId;
        }

        // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if
        // rootView is not a ConstraintLayout.
        return new RecommendCardLayoutBinding(
                (ConstraintLayout) rootView,
                ivRfGuideIcon,
                ivRfIcon,
                line,
                llLabels,
                llRecommend,
                llRightContainer,
                locationTv,
                navCardContainer,
                navCardContent,
                tvDistanceDesc,
                tvNaviBtn,
                tvRfHighlightText,
                tvRfText);
        }
        // The int id is turned into its full resource name for the message, so the failure names
        // the missing child rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the field set by the constructor, which is the same view bind received.
     */
    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }
}
