/*
 * Binds the pre-order card item layout, a ConstraintLayout root, to typed references for its
 * nineteen child views. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child by id in a fixed order, then either constructs the binding with all of them
 * or throws naming the first id it could not find. Callers read the public final fields; the
 * binding holds only these references and keeps no other state.
 */
package bl;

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

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class BeforeOrderCardItemBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; bind casts it, so a layout whose top element
   * is not a ConstraintLayout fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout beforeOrderCardAddressLayout;

  @NonNull
  public final KfTextView beforeOrderCardDateTv;

  /**
   * Held as a plain View because bind looks it up without any cast.
   */
  @NonNull
  public final View beforeOrderCardDivideView;

  @NonNull
  public final KfTextView beforeOrderCardFromDistTv;

  @NonNull
  public final ConstraintLayout beforeOrderCardFromLayout;

  @NonNull
  public final KfTextView beforeOrderCardFromTv;

  @NonNull
  public final RelativeLayout beforeOrderCardImLayout;

  @NonNull
  public final ImUnReadMsgCountView beforeOrderCardImNumView;

  @NonNull
  public final KfTextView beforeOrderCardMatchTv;

  @NonNull
  public final KfTextView beforeOrderCardNicknameTv;

  @NonNull
  public final NetImageView beforeOrderCardPassengerHeaderIv;

  @NonNull
  public final RelativeLayout beforeOrderCardPassengerLayout;

  @NonNull
  public final NetImageView beforeOrderCardPhoneIv;

  @NonNull
  public final KfTextView beforeOrderCardPriceTv;

  @NonNull
  public final KfTextView beforeOrderCardTagTv;

  @NonNull
  public final TagFlowLayout beforeOrderCardTflTagFlowLayout;

  @NonNull
  public final LinearLayout beforeOrderCardTitleLayout;

  @NonNull
  public final KfTextView beforeOrderCardToDistTv;

  @NonNull
  public final KfTextView beforeOrderCardToTv;

  public BeforeOrderCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout beforeOrderCardAddressLayout,
      @NonNull KfTextView beforeOrderCardDateTv, @NonNull View beforeOrderCardDivideView,
      @NonNull KfTextView beforeOrderCardFromDistTv,
      @NonNull ConstraintLayout beforeOrderCardFromLayout,
      @NonNull KfTextView beforeOrderCardFromTv, @NonNull RelativeLayout beforeOrderCardImLayout,
      @NonNull ImUnReadMsgCountView beforeOrderCardImNumView,
      @NonNull KfTextView beforeOrderCardMatchTv, @NonNull KfTextView beforeOrderCardNicknameTv,
      @NonNull NetImageView beforeOrderCardPassengerHeaderIv,
      @NonNull RelativeLayout beforeOrderCardPassengerLayout,
      @NonNull NetImageView beforeOrderCardPhoneIv, @NonNull KfTextView beforeOrderCardPriceTv,
      @NonNull KfTextView beforeOrderCardTagTv,
      @NonNull TagFlowLayout beforeOrderCardTflTagFlowLayout,
      @NonNull LinearLayout beforeOrderCardTitleLayout,
      @NonNull KfTextView beforeOrderCardToDistTv, @NonNull KfTextView beforeOrderCardToTv) {
    this.rootView = rootView;
    this.beforeOrderCardAddressLayout = beforeOrderCardAddressLayout;
    this.beforeOrderCardDateTv = beforeOrderCardDateTv;
    this.beforeOrderCardDivideView = beforeOrderCardDivideView;
    this.beforeOrderCardFromDistTv = beforeOrderCardFromDistTv;
    this.beforeOrderCardFromLayout = beforeOrderCardFromLayout;
    this.beforeOrderCardFromTv = beforeOrderCardFromTv;
    this.beforeOrderCardImLayout = beforeOrderCardImLayout;
    this.beforeOrderCardImNumView = beforeOrderCardImNumView;
    this.beforeOrderCardMatchTv = beforeOrderCardMatchTv;
    this.beforeOrderCardNicknameTv = beforeOrderCardNicknameTv;
    this.beforeOrderCardPassengerHeaderIv = beforeOrderCardPassengerHeaderIv;
    this.beforeOrderCardPassengerLayout = beforeOrderCardPassengerLayout;
    this.beforeOrderCardPhoneIv = beforeOrderCardPhoneIv;
    this.beforeOrderCardPriceTv = beforeOrderCardPriceTv;
    this.beforeOrderCardTagTv = beforeOrderCardTagTv;
    this.beforeOrderCardTflTagFlowLayout = beforeOrderCardTflTagFlowLayout;
    this.beforeOrderCardTitleLayout = beforeOrderCardTitleLayout;
    this.beforeOrderCardToDistTv = beforeOrderCardToDistTv;
    this.beforeOrderCardToTv = beforeOrderCardToTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeforeOrderCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params generated from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeforeOrderCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached: with true, LayoutInflater would return the parent instead of the
    // card root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.hh_sfc_travel_before_detail_order_card_item_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Resolves every child under rootView with ViewBindings.findChildViewById and returns a binding
   * only when all nineteen are found; otherwise it throws after the first lookup that fails.
   */
  @NonNull
  public static BeforeOrderCardItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and the first failure wins: if both the date and
      // price views are absent, the message names before_order_card_date_tv, because date is
      // checked earlier.
      id = R.id.before_order_card_address_layout;
      // The cast is not guarded, so a view with this id but a different class fails with a
      // ClassCastException rather than taking the missing-view path.
      RelativeLayout beforeOrderCardAddressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardAddressLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_date_tv;
      KfTextView beforeOrderCardDateTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardDateTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_divide_view;
      // No cast here, so any View type with this id fills the slot.
      View beforeOrderCardDivideView = ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardDivideView == null) {
        break missingId;
      }

      id = R.id.before_order_card_from_dist_tv;
      KfTextView beforeOrderCardFromDistTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardFromDistTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_from_layout;
      ConstraintLayout beforeOrderCardFromLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardFromLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_from_tv;
      KfTextView beforeOrderCardFromTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardFromTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_im_layout;
      RelativeLayout beforeOrderCardImLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardImLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_im_num_view;
      // A cast to a custom view type; the layout must declare this exact class, or a subclass of
      // it, under this id.
      ImUnReadMsgCountView beforeOrderCardImNumView = (ImUnReadMsgCountView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardImNumView == null) {
        break missingId;
      }

      id = R.id.before_order_card_match_tv;
      KfTextView beforeOrderCardMatchTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardMatchTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_nickname_tv;
      KfTextView beforeOrderCardNicknameTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardNicknameTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_passenger_header_iv;
      NetImageView beforeOrderCardPassengerHeaderIv = (NetImageView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardPassengerHeaderIv == null) {
        break missingId;
      }

      id = R.id.before_order_card_passenger_layout;
      RelativeLayout beforeOrderCardPassengerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardPassengerLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_phone_iv;
      NetImageView beforeOrderCardPhoneIv = (NetImageView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardPhoneIv == null) {
        break missingId;
      }

      id = R.id.before_order_card_price_tv;
      KfTextView beforeOrderCardPriceTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardPriceTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_tag_tv;
      KfTextView beforeOrderCardTagTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardTagTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_tfl_tag_flow_layout;
      TagFlowLayout beforeOrderCardTflTagFlowLayout = (TagFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardTflTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_title_layout;
      LinearLayout beforeOrderCardTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardTitleLayout == null) {
        break missingId;
      }

      id = R.id.before_order_card_to_dist_tv;
      KfTextView beforeOrderCardToDistTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardToDistTv == null) {
        break missingId;
      }

      id = R.id.before_order_card_to_tv;
      KfTextView beforeOrderCardToTv = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeOrderCardToTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed, and it passes them in the constructor's
      // parameter order; the root cast assumes the layout's top element is a ConstraintLayout.
      return new BeforeOrderCardItemBinding((ConstraintLayout) rootView,
          beforeOrderCardAddressLayout, beforeOrderCardDateTv, beforeOrderCardDivideView,
          beforeOrderCardFromDistTv, beforeOrderCardFromLayout, beforeOrderCardFromTv,
          beforeOrderCardImLayout, beforeOrderCardImNumView, beforeOrderCardMatchTv,
          beforeOrderCardNicknameTv, beforeOrderCardPassengerHeaderIv, beforeOrderCardPassengerLayout,
          beforeOrderCardPhoneIv, beforeOrderCardPriceTv, beforeOrderCardTagTv, beforeOrderCardTflTagFlowLayout,
          beforeOrderCardTitleLayout, beforeOrderCardToDistTv, beforeOrderCardToTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing required view as a NullPointerException; no partially filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
