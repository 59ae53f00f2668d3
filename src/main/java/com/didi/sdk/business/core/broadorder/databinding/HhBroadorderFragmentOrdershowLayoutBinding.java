/*
 * Binds the hh_broadorder_fragment_ordershow_layout layout to its RelativeLayout root and seven
 * required descendants. The inflate overloads funnel into bind, which resolves the seven by id and
 * constructs the binding only if none is missing, otherwise throwing with the first missing id's
 * resource name. The children share ids and field names with seven of the grab-order binding's,
 * without broadOrderShowOrderMap, broadorderCardAnimalBg, marginSpacer or the three buttons.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.map.widget.RoundImageView;

/**
 * The root type is RelativeLayout, so a view tree with a ConstraintLayout root, like the one the
 * grab-order binding casts to, fails this binding's cast even when the seven ids exist there too.
 */
public final class HhBroadorderFragmentOrdershowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView broadOrderCardBg;

  @NonNull
  public final NetImageView broadOrderTopBigTag;

  @NonNull
  public final FrameLayout broadorderCardLayout;

  @NonNull
  public final LottieAnimationView broadorderCardLottieView;

  @NonNull
  public final AutoFitNetImageView nivTopCategory;

  @NonNull
  public final AutoFitNetImageView nivTopCategory1;

  @NonNull
  public final OrderCardInfoView viewBroadOrderCard;

  /**
   * Takes the references as found by bind and does no checks of its own.
   */
  public HhBroadorderFragmentOrdershowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView broadOrderCardBg, @NonNull NetImageView broadOrderTopBigTag,
      @NonNull FrameLayout broadorderCardLayout,
      @NonNull LottieAnimationView broadorderCardLottieView,
      @NonNull AutoFitNetImageView nivTopCategory, @NonNull AutoFitNetImageView nivTopCategory1,
      @NonNull OrderCardInfoView viewBroadOrderCard) {
    this.rootView = rootView;
    this.broadOrderCardBg = broadOrderCardBg;
    this.broadOrderTopBigTag = broadOrderTopBigTag;
    this.broadorderCardLayout = broadorderCardLayout;
    this.broadorderCardLottieView = broadorderCardLottieView;
    this.nivTopCategory = nivTopCategory;
    this.nivTopCategory1 = nivTopCategory1;
    this.viewBroadOrderCard = viewBroadOrderCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderFragmentOrdershowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderFragmentOrdershowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent. Attaching is then done here
    // only when asked, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_broadorder_fragment_ordershow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to RelativeLayout happens after the seven lookups, so a wrong root type surfaces only
   * once every child has been found.
   */
  @NonNull
  public static HhBroadorderFragmentOrdershowLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Example: if niv_top_category is absent, four lookups succeed, id holds
    // R.id.niv_top_category, and the break skips the return.
    missingId: {
      id = R.id.broad_order_card_bg;
      RoundImageView broadOrderCardBg = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCardBg == null) {
        break missingId;
      }

      id = R.id.broad_order_top_big_tag;
      NetImageView broadOrderTopBigTag = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderTopBigTag == null) {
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

      return new HhBroadorderFragmentOrdershowLayoutBinding((RelativeLayout) rootView,
          broadOrderCardBg, broadOrderTopBigTag, broadorderCardLayout, broadorderCardLottieView,
          nivTopCategory, nivTopCategory1, viewBroadOrderCard);
    }
    // id is the first id in lookup order that was not found; the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
