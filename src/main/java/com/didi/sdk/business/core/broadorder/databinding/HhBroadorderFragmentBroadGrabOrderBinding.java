/*
 * Binds the hh_broadorder_fragment_broad_grab_order layout to typed, non-null references to its
 * ConstraintLayout root and thirteen descendant views. Both inflate overloads end in bind. bind
 * resolves every child by id and builds the object through the constructor only when all thirteen
 * are found; otherwise it throws, naming the first absent id. The result holds fixed final
 * references, so callers reach widgets through its fields instead of repeated lookups, and getRoot
 * returns the view to place on screen.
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

/**
 * Each field is final and set once in the constructor, so a fresh inflate or bind always yields a
 * new instance rather than updating this one.
 */
public final class HhBroadorderFragmentBroadGrabOrderBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView broadOrderCardBg;

  @NonNull
  public final FrameLayout broadOrderShowOrderMap;

  @NonNull
  public final NetImageView broadOrderTopBigTag;

  @NonNull
  public final FrameLayout broadorderCardAnimalBg;

  @NonNull
  public final FrameLayout broadorderCardLayout;

  @NonNull
  public final LottieAnimationView broadorderCardLottieView;

  @NonNull
  public final BroadOrderGrabButton btnBroadOrderGrab;

  @NonNull
  public final BroadOrderButton btnGrab;

  @NonNull
  public final BroadOrderButton btnRefuse;

  @NonNull
  public final Space marginSpacer;

  @NonNull
  public final AutoFitNetImageView nivTopCategory;

  /**
   * Looked up by its own id, independently of nivTopCategory; both must be present.
   */
  @NonNull
  public final AutoFitNetImageView nivTopCategory1;

  @NonNull
  public final OrderCardInfoView viewBroadOrderCard;

  /**
   * Stores the references without checking them; bind is what ensures each argument was actually
   * found, so direct callers take on that duty.
   */
  public HhBroadorderFragmentBroadGrabOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView broadOrderCardBg, @NonNull FrameLayout broadOrderShowOrderMap,
      @NonNull NetImageView broadOrderTopBigTag, @NonNull FrameLayout broadorderCardAnimalBg,
      @NonNull FrameLayout broadorderCardLayout,
      @NonNull LottieAnimationView broadorderCardLottieView,
      @NonNull BroadOrderGrabButton btnBroadOrderGrab, @NonNull BroadOrderButton btnGrab,
      @NonNull BroadOrderButton btnRefuse, @NonNull Space marginSpacer,
      @NonNull AutoFitNetImageView nivTopCategory, @NonNull AutoFitNetImageView nivTopCategory1,
      @NonNull OrderCardInfoView viewBroadOrderCard) {
    this.rootView = rootView;
    this.broadOrderCardBg = broadOrderCardBg;
    this.broadOrderShowOrderMap = broadOrderShowOrderMap;
    this.broadOrderTopBigTag = broadOrderTopBigTag;
    this.broadorderCardAnimalBg = broadorderCardAnimalBg;
    this.broadorderCardLayout = broadorderCardLayout;
    this.broadorderCardLottieView = broadorderCardLottieView;
    this.btnBroadOrderGrab = btnBroadOrderGrab;
    this.btnGrab = btnGrab;
    this.btnRefuse = btnRefuse;
    this.marginSpacer = marginSpacer;
    this.nivTopCategory = nivTopCategory;
    this.nivTopCategory1 = nivTopCategory1;
    this.viewBroadOrderCard = viewBroadOrderCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root comes back detached.
   */
  @NonNull
  public static HhBroadorderFragmentBroadGrabOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with parent.addView
   * directly.
   */
  @NonNull
  public static HhBroadorderFragmentBroadGrabOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the return value as the layout's own root. With
    // true, inflate would return parent, and bind's cast and lookups would run on the wrong view;
    // parent still supplies layout params here.
    View root = inflater.inflate(R.layout.hh_broadorder_fragment_broad_grab_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout. The final cast throws ClassCastException if it is
   * not a ConstraintLayout, and that cast runs only after all lookups succeed.
   */
  @NonNull
  public static HhBroadorderFragmentBroadGrabOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups follow id-name order, which fixes which missing view gets reported. Example: if
    // btn_grab is absent, seven lookups succeed, id stays at R.id.btn_grab, and the break skips
    // the return and goes to the throw below.
    missingId: {
      id = R.id.broad_order_card_bg;
      // Searches below rootView. A view found under the id but of another class throws
      // ClassCastException at this assignment instead of yielding null.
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
      BroadOrderGrabButton btnBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadOrderGrab == null) {
        break missingId;
      }

      id = R.id.btn_grab;
      BroadOrderButton btnGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnGrab == null) {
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
      OrderCardInfoView viewBroadOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBroadOrderCard == null) {
        break missingId;
      }

      return new HhBroadorderFragmentBroadGrabOrderBinding((ConstraintLayout) rootView,
          broadOrderCardBg, broadOrderShowOrderMap, broadOrderTopBigTag, broadorderCardAnimalBg,
          broadorderCardLayout, broadorderCardLottieView, btnBroadOrderGrab, btnGrab, btnRefuse,
          marginSpacer, nivTopCategory, nivTopCategory1, viewBroadOrderCard);
    }
    // Reached only through a break, when id still holds the failed id; getResourceName gives the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
