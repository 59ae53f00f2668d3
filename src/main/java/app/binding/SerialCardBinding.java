/*
 * Binds a serial order card: a ConstraintLayout root holding category and top tag images, a serial
 * tag with its background, additional-info icon, text and layout, ordinary-area and price-info
 * views, and two BroadOrderTagFlowLayouts. Both inflate paths build the layout detached, add it to
 * a parent only on request, and pass it to bind. bind looks up eleven child views by ID in a fixed
 * order. The root, cast to ConstraintLayout, fills both rootView and clRootContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.view.view.OrderPriceInfoAreaView;
import com.didi.sdk.business.core.broadorder.view.view.SerialOrderCardOrdinaryAreaView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;
import com.peltelin.driver.R;

public final class SerialCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalInfoContent;

  @NonNull
  public final NetImageView additionalInfoIcon;

  @NonNull
  public final LinearLayout additionalInfoLayout;

  @NonNull
  public final NetImageView broadOrderCategory;

  @NonNull
  public final SerialOrderCardOrdinaryAreaView broadOrderShowOrderOrdinaryArea;

  @NonNull
  public final OrderPriceInfoAreaView broadOrderShowOrderPriceInfo;

  @NonNull
  public final NetImageView broadOrderTopBigTag;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final KfTextView serialTag;

  @NonNull
  public final ImageView serialTagBg;

  @NonNull
  public final BroadOrderTagFlowLayout viewRightInfoFlowlayout;

  @NonNull
  public final BroadOrderTagFlowLayout viewTagInfoListFlowlayout;

  /**
   * Stores the views exactly as given. bind is the path that passes views all taken from one
   * inflated tree.
   */
  public SerialCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalInfoContent, @NonNull NetImageView additionalInfoIcon,
      @NonNull LinearLayout additionalInfoLayout, @NonNull NetImageView broadOrderCategory,
      @NonNull SerialOrderCardOrdinaryAreaView broadOrderShowOrderOrdinaryArea,
      @NonNull OrderPriceInfoAreaView broadOrderShowOrderPriceInfo,
      @NonNull NetImageView broadOrderTopBigTag, @NonNull ConstraintLayout clRootContainer,
      @NonNull KfTextView serialTag, @NonNull ImageView serialTagBg,
      @NonNull BroadOrderTagFlowLayout viewRightInfoFlowlayout,
      @NonNull BroadOrderTagFlowLayout viewTagInfoListFlowlayout) {
    this.rootView = rootView;
    this.additionalInfoContent = additionalInfoContent;
    this.additionalInfoIcon = additionalInfoIcon;
    this.additionalInfoLayout = additionalInfoLayout;
    this.broadOrderCategory = broadOrderCategory;
    this.broadOrderShowOrderOrdinaryArea = broadOrderShowOrderOrdinaryArea;
    this.broadOrderShowOrderPriceInfo = broadOrderShowOrderPriceInfo;
    this.broadOrderTopBigTag = broadOrderTopBigTag;
    this.clRootContainer = clRootContainer;
    this.serialTag = serialTag;
    this.serialTagBg = serialTagBg;
    this.viewRightInfoFlowlayout = viewRightInfoFlowlayout;
    this.viewTagInfoListFlowlayout = viewTagInfoListFlowlayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root receives no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only shapes the layout
    // params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.hh_main_view_serial_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and each one sets id first, so the first absent view decides
    // the message. For example, a card that has every earlier view but lacks serial_tag_bg reports
    // serial_tag_bg.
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

      id = R.id.broad_order_category;
      NetImageView broadOrderCategory = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCategory == null) {
        break missingId;
      }

      id = R.id.broad_order_show_order_ordinary_area;
      // findChildViewById returns a generic type, so a view with the right ID but a different
      // class fails with ClassCastException at this assignment instead of with the missing-ID
      // error.
      SerialOrderCardOrdinaryAreaView broadOrderShowOrderOrdinaryArea = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowOrderOrdinaryArea == null) {
        break missingId;
      }

      id = R.id.broad_order_show_order_price_info;
      OrderPriceInfoAreaView broadOrderShowOrderPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowOrderPriceInfo == null) {
        break missingId;
      }

      id = R.id.broad_order_top_big_tag;
      NetImageView broadOrderTopBigTag = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderTopBigTag == null) {
        break missingId;
      }

      // The root view itself is the cl_root_container layout
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      // clRootContainer was taken from the root by a cast without any ID lookup, so the lookups
      // resume here with serial_tag.
      id = R.id.serial_tag;
      KfTextView serialTag = ViewBindings.findChildViewById(rootView, id);
      if (serialTag == null) {
        break missingId;
      }

      id = R.id.serial_tag_bg;
      ImageView serialTagBg = ViewBindings.findChildViewById(rootView, id);
      if (serialTagBg == null) {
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

      // The root is cast again for rootView. It is the same object as clRootContainer, so both
      // fields refer to one layout.
      return new SerialCardBinding((ConstraintLayout) rootView, additionalInfoContent,
          additionalInfoIcon, additionalInfoLayout, broadOrderCategory,
          broadOrderShowOrderOrdinaryArea, broadOrderShowOrderPriceInfo, broadOrderTopBigTag,
          clRootContainer, serialTag, serialTagBg, viewRightInfoFlowlayout,
          viewTagInfoListFlowlayout);
    }
    // Reached only through a break, so id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
