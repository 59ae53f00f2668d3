/*
 * Binds the assign-order fragment layout to typed view fields. inflate() builds the layout,
 * attaches it only when asked, and passes it to bind(). bind() looks up each child by resource id
 * in a fixed order. The first view that cannot be found aborts the binding with an exception
 * naming that id, so a binding returned from bind() has every field set.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.map.widget.RoundImageView;

public final class HhBroadorderFragmentBroadAssignOrderBinding implements ViewBinding {

    @NonNull public final RoundImageView broadOrderCardBg;

    @NonNull public final FrameLayout broadOrderShowOrderMap;

    @NonNull public final NetImageView broadOrderTopBigTag;

    @NonNull public final FrameLayout broadorderCardAnimalBg;

    @NonNull public final FrameLayout broadorderCardLayout;

    @NonNull public final LottieAnimationView broadorderCardLottieView;

    @NonNull public final BroadOrderGrabButton btnBroadOrderGrab;

    @NonNull public final BroadOrderButton btnContinue;

    @NonNull public final BroadOrderButton btnRefuse;

    @NonNull public final Space marginSpacer;

    @NonNull public final AutoFitNetImageView nivTopCategory;

    @NonNull public final AutoFitNetImageView nivTopCategory1;

    /**
     * The layout's top-level view returned by getRoot; every other field is a view found beneath
     * it.
     */
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final OrderCardInfoView viewBroadOrderCard;

    /**
     * Stores the views as given, without checks; only bind() ensures that each one was actually
     * found.
     */
    public HhBroadorderFragmentBroadAssignOrderBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RoundImageView broadOrderCardBg,
                                           @NonNull FrameLayout broadOrderShowOrderMap,
                                           @NonNull NetImageView broadOrderTopBigTag,
                                           @NonNull FrameLayout broadorderCardAnimalBg,
                                           @NonNull FrameLayout broadorderCardLayout,
                                           @NonNull LottieAnimationView broadorderCardLottieView,
                                           @NonNull BroadOrderGrabButton btnBroadOrderGrab,
                                           @NonNull BroadOrderButton btnContinue,
                                           @NonNull BroadOrderButton btnRefuse,
                                           @NonNull Space marginSpacer,
                                           @NonNull AutoFitNetImageView nivTopCategory,
                                           @NonNull AutoFitNetImageView nivTopCategory1,
                                           @NonNull OrderCardInfoView viewBroadOrderCard) {
        this.rootView = rootView;
        this.broadOrderCardBg = broadOrderCardBg;
        this.broadOrderShowOrderMap = broadOrderShowOrderMap;
        this.broadOrderTopBigTag = broadOrderTopBigTag;
        this.broadorderCardAnimalBg = broadorderCardAnimalBg;
        this.broadorderCardLayout = broadorderCardLayout;
        this.broadorderCardLottieView = broadorderCardLottieView;
        this.btnBroadOrderGrab = btnBroadOrderGrab;
        this.btnContinue = btnContinue;
        this.btnRefuse = btnRefuse;
        this.marginSpacer = marginSpacer;
        this.nivTopCategory = nivTopCategory;
        this.nivTopCategory1 = nivTopCategory1;
        this.viewBroadOrderCard = viewBroadOrderCard;
    }

    @Override @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the return value the layout root, which bind() later casts to
        // ConstraintLayout; attaching happens next by hand.
        View root = inflater.inflate(R.layout.hh_broadorder_fragment_broad_assign_order, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so that after a failed lookup the code below the block can
        // name it.
        int id;
        // Labeled block: any lookup that returns null breaks out to the throw below and skips the
        // constructor call, while reaching the end of the lookups always returns a binding.
        missingId: {
            // Setting id before each lookup is what lets the error name the exact view; assigning
            // it after the lookup would report the previous id instead.
            id = R.id.broad_order_card_bg;
            // findChildViewById searches the root's descendants and returns null when no view has
            // this id, which triggers the break.
            RoundImageView broadOrderCardBg = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderCardBg == null) {
                break missingId;
            }

            id = R.id.broad_order_show_order_map;
            FrameLayout broadOrderShowOrderMap = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderShowOrderMap == null) {
                break missingId;
            }

            id = R.id.broad_order_top_big_tag;
            NetImageView broadOrderTopBigTag = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderTopBigTag == null) {
                break missingId;
            }

            id = R.id.broadorder_card_animal_bg;
            FrameLayout broadorderCardAnimalBg = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardAnimalBg == null) {
                break missingId;
            }

            id = R.id.broadorder_card_layout;
            FrameLayout broadorderCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardLayout == null) {
                break missingId;
            }

            id = R.id.broadorder_card_lottie_view;
            LottieAnimationView broadorderCardLottieView = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardLottieView == null) {
                break missingId;
            }

            id = R.id.btn_broad_order_grab;
            // The result is cast to the field's view class at this assignment, so a view with this
            // id but of another class throws ClassCastException rather than the missing-id error.
            BroadOrderGrabButton btnBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
            if (btnBroadOrderGrab == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            BroadOrderButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_refuse;
            BroadOrderButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
            if (btnRefuse == null) {
                break missingId;
            }

            id = R.id.marginSpacer;
            Space marginSpacer = ViewBindings.findChildViewById(rootView, id);
            if (marginSpacer == null) {
                break missingId;
            }

            id = R.id.niv_top_category;
            AutoFitNetImageView nivTopCategory = ViewBindings.findChildViewById(rootView, id);
            if (nivTopCategory == null) {
                break missingId;
            }

            id = R.id.niv_top_category1;
            AutoFitNetImageView nivTopCategory1 = ViewBindings.findChildViewById(rootView, id);
            if (nivTopCategory1 == null) {
                break missingId;
            }

            id = R.id.view_broad_order_card;
            // This is the last lookup; only when it succeeds does control reach the constructor
            // call below.
            OrderCardInfoView viewBroadOrderCard = ViewBindings.findChildViewById(rootView, id);
            if (viewBroadOrderCard == null) {
                break missingId;
            }

            // The root cast assumes that the layout's top view is a ConstraintLayout; any other
            // type throws ClassCastException.
            return new HhBroadorderFragmentBroadAssignOrderBinding((ConstraintLayout) rootView, broadOrderCardBg,
                    broadOrderShowOrderMap, broadOrderTopBigTag, broadorderCardAnimalBg, broadorderCardLayout,
                    broadorderCardLottieView, btnBroadOrderGrab, btnContinue, btnRefuse, marginSpacer, nivTopCategory,
                    nivTopCategory1, viewBroadOrderCard);
        }
        // Reached only through a break. It turns the numeric id into its full resource name in
        // package:type/entry form, such as one ending in id/btn_refuse, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
