/*
 * Gives typed, non-null references to the RelativeLayout root of one inflated layout and to twenty
 * of its child views, so UI code can fill them without its own findViewById calls. Callers either
 * inflate through one of the two inflate overloads or hand an already inflated view to bind; both
 * paths end in bind. bind looks every id up in a fixed order and either builds a fully populated
 * binding or throws on the first one it cannot find. The binding holds only references: it keeps
 * no other state and never changes a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.peltelin.driver.R;

/**
 * Instances are immutable holders. Every field is final and assigned once in the constructor, and
 * bind never passes null for any of them.
 */
public final class TravelDetailOrderInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout passengerInfoLayout;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View travelDetailOrderInfoAddressFromIcon;

  @NonNull
  public final KfTextView travelDetailOrderInfoAddressFromTxt;

  @NonNull
  public final RelativeLayout travelDetailOrderInfoAddressLayout;

  /**
   * Required like every other field: a layout that lacks this view fails in bind, even if the view
   * would be hidden at run time.
   */
  @NonNull
  public final KfTextView travelDetailOrderInfoAddressStopoverTxt;

  @NonNull
  public final View travelDetailOrderInfoAddressToIcon;

  @NonNull
  public final KfTextView travelDetailOrderInfoAddressToTxt;

  @NonNull
  public final RelativeLayout travelDetailOrderInfoImLayout;

  @NonNull
  public final AppCompatImageView travelDetailOrderInfoImLayoutBtn;

  @NonNull
  public final ImUnReadMsgCountView travelDetailOrderInfoImLayoutNewMesssage;

  @NonNull
  public final LinearLayout travelDetailOrderInfoOptions;

  @NonNull
  public final AppCompatImageView travelDetailOrderInfoPhoneBtn;

  @NonNull
  public final KfTextView travelDetailOrderPassenger;

  @NonNull
  public final NetImageView travelDetailOrderPassengerHeaderIv;

  @NonNull
  public final LinearLayout travelDetailOrderPriceContainer;

  @NonNull
  public final KfTextView travelDetailOrderPriceTv;

  @NonNull
  public final KfTextView travelDetailOrderTagTv;

  @NonNull
  public final AppCompatImageView travelDetailPreOrderTimeIcon;

  @NonNull
  public final KfTextView travelDetailPreOrderTimeTv;

  /**
   * The last lookup in bind, so it is checked only after all nineteen earlier views were found.
   */
  @NonNull
  public final TagFlowLayout travelDetailTflTagFlowLayout;

  public TravelDetailOrderInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout passengerInfoLayout,
      @NonNull View travelDetailOrderInfoAddressFromIcon,
      @NonNull KfTextView travelDetailOrderInfoAddressFromTxt,
      @NonNull RelativeLayout travelDetailOrderInfoAddressLayout,
      @NonNull KfTextView travelDetailOrderInfoAddressStopoverTxt,
      @NonNull View travelDetailOrderInfoAddressToIcon,
      @NonNull KfTextView travelDetailOrderInfoAddressToTxt,
      @NonNull RelativeLayout travelDetailOrderInfoImLayout,
      @NonNull AppCompatImageView travelDetailOrderInfoImLayoutBtn,
      @NonNull ImUnReadMsgCountView travelDetailOrderInfoImLayoutNewMesssage,
      @NonNull LinearLayout travelDetailOrderInfoOptions,
      @NonNull AppCompatImageView travelDetailOrderInfoPhoneBtn,
      @NonNull KfTextView travelDetailOrderPassenger,
      @NonNull NetImageView travelDetailOrderPassengerHeaderIv,
      @NonNull LinearLayout travelDetailOrderPriceContainer,
      @NonNull KfTextView travelDetailOrderPriceTv, @NonNull KfTextView travelDetailOrderTagTv,
      @NonNull AppCompatImageView travelDetailPreOrderTimeIcon,
      @NonNull KfTextView travelDetailPreOrderTimeTv,
      @NonNull TagFlowLayout travelDetailTflTagFlowLayout) {
    this.rootView = rootView;
    this.passengerInfoLayout = passengerInfoLayout;
    this.travelDetailOrderInfoAddressFromIcon = travelDetailOrderInfoAddressFromIcon;
    this.travelDetailOrderInfoAddressFromTxt = travelDetailOrderInfoAddressFromTxt;
    this.travelDetailOrderInfoAddressLayout = travelDetailOrderInfoAddressLayout;
    this.travelDetailOrderInfoAddressStopoverTxt = travelDetailOrderInfoAddressStopoverTxt;
    this.travelDetailOrderInfoAddressToIcon = travelDetailOrderInfoAddressToIcon;
    this.travelDetailOrderInfoAddressToTxt = travelDetailOrderInfoAddressToTxt;
    this.travelDetailOrderInfoImLayout = travelDetailOrderInfoImLayout;
    this.travelDetailOrderInfoImLayoutBtn = travelDetailOrderInfoImLayoutBtn;
    this.travelDetailOrderInfoImLayoutNewMesssage = travelDetailOrderInfoImLayoutNewMesssage;
    this.travelDetailOrderInfoOptions = travelDetailOrderInfoOptions;
    this.travelDetailOrderInfoPhoneBtn = travelDetailOrderInfoPhoneBtn;
    this.travelDetailOrderPassenger = travelDetailOrderPassenger;
    this.travelDetailOrderPassengerHeaderIv = travelDetailOrderPassengerHeaderIv;
    this.travelDetailOrderPriceContainer = travelDetailOrderPriceContainer;
    this.travelDetailOrderPriceTv = travelDetailOrderPriceTv;
    this.travelDetailOrderTagTv = travelDetailOrderTagTv;
    this.travelDetailPreOrderTimeIcon = travelDetailPreOrderTimeIcon;
    this.travelDetailPreOrderTimeTv = travelDetailPreOrderTimeTv;
    this.travelDetailTflTagFlowLayout = travelDetailTflTagFlowLayout;
  }

  /**
   * Returns the same view bind received, typed as its RelativeLayout root, as the ViewBinding
   * contract requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached; the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static TravelDetailOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelDetailOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view below keeps the return value as the
    // layout's own root. Passing true here would return parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.hh_main_travel_detail_order_info_layout, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view whose descendants carry these ids, including a layout inflated elsewhere.
   * The root must itself be a RelativeLayout: otherwise the final cast throws ClassCastException,
   * but only after every lookup has already succeeded.
   */
  @NonNull
  public static TravelDetailOrderInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the one that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with a single break,
    // skipping the return. The block can only be left by that break or by the return, so the code
    // after it runs only on a miss.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If several views are absent,
      // only the first in this order is reported: for example, a layout lacking both
      // passenger_info_layout and the phone button names passenger_info_layout.
      id = R.id.passenger_info_layout;
      LinearLayout passengerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerInfoLayout == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_from_icon;
      View travelDetailOrderInfoAddressFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressFromIcon == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_from_txt;
      // The result type is inferred from the variable. If a view of another class carries this id,
      // the assignment throws ClassCastException instead of the view being reported as missing.
      KfTextView travelDetailOrderInfoAddressFromTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressFromTxt == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_layout;
      RelativeLayout travelDetailOrderInfoAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressLayout == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_stopover_txt;
      KfTextView travelDetailOrderInfoAddressStopoverTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressStopoverTxt == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_to_icon;
      View travelDetailOrderInfoAddressToIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressToIcon == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_address_to_txt;
      KfTextView travelDetailOrderInfoAddressToTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoAddressToTxt == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_im_layout;
      RelativeLayout travelDetailOrderInfoImLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoImLayout == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_im_layout_btn;
      AppCompatImageView travelDetailOrderInfoImLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoImLayoutBtn == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_im_layout_new_messsage;
      // The lookup uses the id, not the field name. The field can be renamed freely, but the id
      // must stay identical to the one in the layout.
      ImUnReadMsgCountView travelDetailOrderInfoImLayoutNewMesssage = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoImLayoutNewMesssage == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_options;
      LinearLayout travelDetailOrderInfoOptions = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoOptions == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_info_phone_btn;
      AppCompatImageView travelDetailOrderInfoPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderInfoPhoneBtn == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_passenger;
      KfTextView travelDetailOrderPassenger = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderPassenger == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_passenger_header_iv;
      NetImageView travelDetailOrderPassengerHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderPassengerHeaderIv == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_price_container;
      LinearLayout travelDetailOrderPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderPriceContainer == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_price_tv;
      KfTextView travelDetailOrderPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderPriceTv == null) {
        break missingId;
      }

      id = R.id.travel_detail_order_tag_tv;
      KfTextView travelDetailOrderTagTv = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailOrderTagTv == null) {
        break missingId;
      }

      id = R.id.travel_detail_pre_order_time_icon;
      AppCompatImageView travelDetailPreOrderTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailPreOrderTimeIcon == null) {
        break missingId;
      }

      id = R.id.travel_detail_pre_order_time_tv;
      KfTextView travelDetailPreOrderTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailPreOrderTimeTv == null) {
        break missingId;
      }

      id = R.id.travel_detail_tfl_tag_flow_layout;
      TagFlowLayout travelDetailTflTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailTflTagFlowLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so the constructor receives no
      // null argument.
      return new TravelDetailOrderInfoBinding((RelativeLayout) rootView, passengerInfoLayout,
          travelDetailOrderInfoAddressFromIcon, travelDetailOrderInfoAddressFromTxt,
          travelDetailOrderInfoAddressLayout, travelDetailOrderInfoAddressStopoverTxt,
          travelDetailOrderInfoAddressToIcon, travelDetailOrderInfoAddressToTxt,
          travelDetailOrderInfoImLayout, travelDetailOrderInfoImLayoutBtn,
          travelDetailOrderInfoImLayoutNewMesssage, travelDetailOrderInfoOptions,
          travelDetailOrderInfoPhoneBtn, travelDetailOrderPassenger,
          travelDetailOrderPassengerHeaderIv, travelDetailOrderPriceContainer,
          travelDetailOrderPriceTv, travelDetailOrderTagTv, travelDetailPreOrderTimeIcon,
          travelDetailPreOrderTimeTv, travelDetailTflTagFlowLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message ends in
    // something like id/travel_detail_order_price_tv rather than a raw integer. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception reaches whoever called bind or inflate, and a layout that
    // does not match this binding fails at setup rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
