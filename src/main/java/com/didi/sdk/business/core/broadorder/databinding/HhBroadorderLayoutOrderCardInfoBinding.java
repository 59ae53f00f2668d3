/*
 * Binds the hh_broadorder_layout_order_card_info layout to its ConstraintLayout root and eleven
 * required descendants: text and image views, linear containers, tag flow layouts, and the
 * key-info and price-info area views. As in the other bindings, inflate leads to bind. bind looks
 * the eleven up by id in name order and builds the binding only when all are present; otherwise it
 * throws, naming the first missing id. Callers then read the final fields directly; the object
 * never queries the view tree again.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.OrderKeyInfoAreaView;
import com.didi.sdk.business.core.broadorder.view.view.OrderPriceInfoAreaView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;

/**
 * Holds only view references and no other state; two instances bound from the same root point to
 * the same views.
 */
public final class HhBroadorderLayoutOrderCardInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalInfoContent;

  @NonNull
  public final NetImageView additionalInfoIcon;

  @NonNull
  public final LinearLayout additionalInfoLayout;

  @NonNull
  public final KfTextView broadOrderCardAddressFromTv;

  @NonNull
  public final KfTextView broadOrderCardAddressToTv;

  @NonNull
  public final LinearLayout broadOrderCardBottomAddressLayout;

  /**
   * Typed as TagFlowLayout, while the two other flow fields are BroadOrderTagFlowLayout, so the
   * view under this id need only be a TagFlowLayout or a subclass of it.
   */
  @NonNull
  public final TagFlowLayout broadOrderShowBottomTagFlowLayout;

  @NonNull
  public final OrderKeyInfoAreaView broadOrderShowOrderKeyInfo;

  @NonNull
  public final OrderPriceInfoAreaView broadOrderShowOrderPriceInfo;

  @NonNull
  public final BroadOrderTagFlowLayout viewRightInfoFlowlayout;

  @NonNull
  public final BroadOrderTagFlowLayout viewTagInfoListFlowlayout;

  /**
   * Assigns in declaration order without validation; only bind confirms that each view was found.
   */
  public HhBroadorderLayoutOrderCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalInfoContent, @NonNull NetImageView additionalInfoIcon,
      @NonNull LinearLayout additionalInfoLayout,
      @NonNull KfTextView broadOrderCardAddressFromTv,
      @NonNull KfTextView broadOrderCardAddressToTv,
      @NonNull LinearLayout broadOrderCardBottomAddressLayout,
      @NonNull TagFlowLayout broadOrderShowBottomTagFlowLayout,
      @NonNull OrderKeyInfoAreaView broadOrderShowOrderKeyInfo,
      @NonNull OrderPriceInfoAreaView broadOrderShowOrderPriceInfo,
      @NonNull BroadOrderTagFlowLayout viewRightInfoFlowlayout,
      @NonNull BroadOrderTagFlowLayout viewTagInfoListFlowlayout) {
    this.rootView = rootView;
    this.additionalInfoContent = additionalInfoContent;
    this.additionalInfoIcon = additionalInfoIcon;
    this.additionalInfoLayout = additionalInfoLayout;
    this.broadOrderCardAddressFromTv = broadOrderCardAddressFromTv;
    this.broadOrderCardAddressToTv = broadOrderCardAddressToTv;
    this.broadOrderCardBottomAddressLayout = broadOrderCardBottomAddressLayout;
    this.broadOrderShowBottomTagFlowLayout = broadOrderShowBottomTagFlowLayout;
    this.broadOrderShowOrderKeyInfo = broadOrderShowOrderKeyInfo;
    this.broadOrderShowOrderPriceInfo = broadOrderShowOrderPriceInfo;
    this.viewRightInfoFlowlayout = viewRightInfoFlowlayout;
    this.viewTagInfoListFlowlayout = viewTagInfoListFlowlayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderLayoutOrderCardInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderLayoutOrderCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root for bind. parent only shapes
    // layout params, and attaching happens below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.hh_broadorder_layout_order_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be a ConstraintLayout root with all eleven ids beneath it. A missing id
   * throws NullPointerException; a wrong root type throws ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static HhBroadorderLayoutOrderCardInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Example: if view_right_info_flowlayout is absent, the nine lookups before it succeed, id
    // holds its id, and the break skips the return; view_tag_info_list_flowlayout is then never
    // checked.
    missingId: {
      id = R.id.additional_info_content;
      TextView additionalInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoContent == null) {
        break missingId;
      }

      id = R.id.additional_info_icon;
      NetImageView additionalInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoIcon == null) {
        break missingId;
      }

      id = R.id.additional_info_layout;
      LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.broad_order_card_address_from_tv;
      KfTextView broadOrderCardAddressFromTv = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCardAddressFromTv == null) {
        break missingId;
      }

      id = R.id.broad_order_card_address_to_tv;
      KfTextView broadOrderCardAddressToTv = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCardAddressToTv == null) {
        break missingId;
      }

      id = R.id.broad_order_card_bottom_address_layout;
      LinearLayout broadOrderCardBottomAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCardBottomAddressLayout == null) {
        break missingId;
      }

      id = R.id.broad_order_show_bottom_tag_flow_layout;
      TagFlowLayout broadOrderShowBottomTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowBottomTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.broad_order_show_order_key_info;
      // A view of another class under this id throws ClassCastException on assignment rather than
      // being treated as missing.
      OrderKeyInfoAreaView broadOrderShowOrderKeyInfo = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowOrderKeyInfo == null) {
        break missingId;
      }

      id = R.id.broad_order_show_order_price_info;
      OrderPriceInfoAreaView broadOrderShowOrderPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowOrderPriceInfo == null) {
        break missingId;
      }

      id = R.id.view_right_info_flowlayout;
      BroadOrderTagFlowLayout viewRightInfoFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (viewRightInfoFlowlayout == null) {
        break missingId;
      }

      id = R.id.view_tag_info_list_flowlayout;
      BroadOrderTagFlowLayout viewTagInfoListFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTagInfoListFlowlayout == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so all eleven arguments are non-null, matching the
      // constructor's @NonNull parameters.
      return new HhBroadorderLayoutOrderCardInfoBinding((ConstraintLayout) rootView,
          additionalInfoContent, additionalInfoIcon, additionalInfoLayout,
          broadOrderCardAddressFromTv, broadOrderCardAddressToTv, broadOrderCardBottomAddressLayout,
          broadOrderShowBottomTagFlowLayout, broadOrderShowOrderKeyInfo,
          broadOrderShowOrderPriceInfo, viewRightInfoFlowlayout, viewTagInfoListFlowlayout);
    }
    // Only reached after a break. getResourceName turns the int id into a package:type/entry name,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
