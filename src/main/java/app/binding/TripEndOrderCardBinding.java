/*
 * Binds an end-of-trip order card. The card shows the passenger avatar and nickname, a price, a
 * tag flow, from, stopover and to address lines, a call-or-message area with an unread count, and
 * a contact-ban notice with a contact link. inflate produces the layout without attaching it, adds
 * it to the parent only when asked, and hands it to bind. bind resolves all fourteen children by
 * id in a fixed order. It either returns a complete binding or throws, naming the first missing
 * id, so callers never receive a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

public final class TripEndOrderCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View contactLine;

  @NonNull
  public final RelativeLayout layoutCallIm;

  @NonNull
  public final LinearLayout llContactBan;

  @NonNull
  public final RelativeLayout tripEndCardAddressLayout;

  @NonNull
  public final NetImageView tripEndOrderPassengerHeaderIv;

  @NonNull
  public final KfTextView tripEndOrderPriceTv;

  @NonNull
  public final TagFlowLayout tripEndTflTagFlowLayout;

  @NonNull
  public final KfTextView tvBanDetail;

  @NonNull
  public final KfTextView tvContactUs;

  @NonNull
  public final KfTextView tvNickname;

  @NonNull
  public final RideTextView txtFrom;

  /**
   * Required like every other child: bind throws if the layout has no view with this id.
   */
  @NonNull
  public final RideTextView txtStopover;

  @NonNull
  public final RideTextView txtTo;

  /**
   * Looked up last of the fourteen, so it is named in the error only when every earlier child was
   * found.
   */
  @NonNull
  public final ImUnReadMsgCountView viewNumIm;

  public TripEndOrderCardBinding(@NonNull ConstraintLayout rootView, @NonNull View contactLine,
      @NonNull RelativeLayout layoutCallIm, @NonNull LinearLayout llContactBan,
      @NonNull RelativeLayout tripEndCardAddressLayout,
      @NonNull NetImageView tripEndOrderPassengerHeaderIv, @NonNull KfTextView tripEndOrderPriceTv,
      @NonNull TagFlowLayout tripEndTflTagFlowLayout, @NonNull KfTextView tvBanDetail,
      @NonNull KfTextView tvContactUs, @NonNull KfTextView tvNickname, @NonNull RideTextView txtFrom,
      @NonNull RideTextView txtStopover, @NonNull RideTextView txtTo,
      @NonNull ImUnReadMsgCountView viewNumIm) {
    this.rootView = rootView;
    this.contactLine = contactLine;
    this.layoutCallIm = layoutCallIm;
    this.llContactBan = llContactBan;
    this.tripEndCardAddressLayout = tripEndCardAddressLayout;
    this.tripEndOrderPassengerHeaderIv = tripEndOrderPassengerHeaderIv;
    this.tripEndOrderPriceTv = tripEndOrderPriceTv;
    this.tripEndTflTagFlowLayout = tripEndTflTagFlowLayout;
    this.tvBanDetail = tvBanDetail;
    this.tvContactUs = tvContactUs;
    this.tvNickname = tvNickname;
    this.txtFrom = txtFrom;
    this.txtStopover = txtStopover;
    this.txtTo = txtTo;
    this.viewNumIm = viewNumIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the card without a parent, so the root's XML layout params are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params for that parent, and
    // the flag alone decides the later addView. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.hh_trip_end_order_card_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndOrderCardBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // Each step records its id before the lookup and breaks out on null, so id always names the
    // first absent child. For example, if txt_stopover and view_num_im are both missing, the
    // message names txt_stopover.
    missingId: {
      id = R.id.contact_line;
      View contactLine = ViewBindings.findChildViewById(rootView, id);
      if (contactLine == null) {
        break missingId;
      }

      id = R.id.layout_call_im;
      RelativeLayout layoutCallIm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallIm == null) {
        break missingId;
      }

      id = R.id.ll_contact_ban;
      LinearLayout llContactBan = ViewBindings.findChildViewById(rootView, id);
      if (llContactBan == null) {
        break missingId;
      }

      id = R.id.trip_end_card_address_layout;
      RelativeLayout tripEndCardAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripEndCardAddressLayout == null) {
        break missingId;
      }

      id = R.id.trip_end_order_passenger_header_iv;
      NetImageView tripEndOrderPassengerHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (tripEndOrderPassengerHeaderIv == null) {
        break missingId;
      }

      id = R.id.trip_end_order_price_tv;
      KfTextView tripEndOrderPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (tripEndOrderPriceTv == null) {
        break missingId;
      }

      id = R.id.trip_end_tfl_tag_flow_layout;
      TagFlowLayout tripEndTflTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripEndTflTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_ban_detail;
      KfTextView tvBanDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBanDetail == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      KfTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      KfTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.txt_from;
      RideTextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_stopover;
      RideTextView txtStopover = ViewBindings.findChildViewById(rootView, id);
      if (txtStopover == null) {
        break missingId;
      }

      id = R.id.txt_to;
      RideTextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.view_num_im;
      ImUnReadMsgCountView viewNumIm = ViewBindings.findChildViewById(rootView, id);
      if (viewNumIm == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with a
      // ClassCastException.
      return new TripEndOrderCardBinding((ConstraintLayout) rootView, contactLine, layoutCallIm,
          llContactBan, tripEndCardAddressLayout, tripEndOrderPassengerHeaderIv, tripEndOrderPriceTv,
          tripEndTflTagFlowLayout, tvBanDetail, tvContactUs, tvNickname, txtFrom, txtStopover,
          txtTo, viewNumIm);
    }
    // The message uses the full resource name resolved from the root's resources, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
