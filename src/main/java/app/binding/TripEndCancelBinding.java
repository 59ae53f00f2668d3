/*
 * Binds the trip-end cancellation screen, hh_main_layout_trip_end_cancel. Its RelativeLayout root
 * holds the bottom buttons, a cancellation list, a responsibility section, title and tip text with
 * icons, a cancel-rule row, a price area, and the empty-fee and order sub-views. inflate produces
 * the root and passes it to bind. bind looks up all fourteen children in a fixed order and moves
 * to the next only if the previous one was found. It then either builds a holder in which every
 * reference is non-null, or throws naming the first missing ID.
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

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.view.TripEndEmptyFeeView;
import com.peltelin.driver.order_serving.tripend.view.TripEndOrderView;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;

public final class TripEndCancelBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; the other fields are all descendants of it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomButtonsView bottomBtns;

  @NonNull
  public final LinearLayout cancelList;

  @NonNull
  public final LinearLayout cancelResponsibility;

  @NonNull
  public final RideTextView cancelTitle;

  @NonNull
  public final KfTextView cancelTripTip;

  @NonNull
  public final NetImageView cancelTripTipIcon;

  @NonNull
  public final NetImageView ivCancelRuleIcon;

  @NonNull
  public final LinearLayout llCancelRule;

  @NonNull
  public final ConstraintLayout priceLayout;

  /**
   * A custom view type resolved by the same generic lookup as the framework views. The element
   * with this ID in the layout must be of this class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TripEndEmptyFeeView tripEndEmptyFeeView;

  /**
   * Another custom view type with the same rule: the layout element at trip_end_order_view must be
   * a TripEndOrderView.
   */
  @NonNull
  public final TripEndOrderView tripEndOrderView;

  @NonNull
  public final KfTextView tvCancelRule;

  @NonNull
  public final RideTextView txtTitle;

  @NonNull
  public final LinearLayout vResponsibilityLine;

  /**
   * Stores the references as given, without checks. The non-null guarantee comes from bind, so a
   * caller constructing this directly must supply real views.
   */
  public TripEndCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomButtonsView bottomBtns, @NonNull LinearLayout cancelList,
      @NonNull LinearLayout cancelResponsibility, @NonNull RideTextView cancelTitle,
      @NonNull KfTextView cancelTripTip, @NonNull NetImageView cancelTripTipIcon,
      @NonNull NetImageView ivCancelRuleIcon, @NonNull LinearLayout llCancelRule,
      @NonNull ConstraintLayout priceLayout, @NonNull TripEndEmptyFeeView tripEndEmptyFeeView,
      @NonNull TripEndOrderView tripEndOrderView, @NonNull KfTextView tvCancelRule,
      @NonNull RideTextView txtTitle, @NonNull LinearLayout vResponsibilityLine) {
    this.rootView = rootView;
    this.bottomBtns = bottomBtns;
    this.cancelList = cancelList;
    this.cancelResponsibility = cancelResponsibility;
    this.cancelTitle = cancelTitle;
    this.cancelTripTip = cancelTripTip;
    this.cancelTripTipIcon = cancelTripTipIcon;
    this.ivCancelRuleIcon = ivCancelRuleIcon;
    this.llCancelRule = llCancelRule;
    this.priceLayout = priceLayout;
    this.tripEndEmptyFeeView = tripEndEmptyFeeView;
    this.tripEndOrderView = tripEndOrderView;
    this.tvCancelRule = tvCancelRule;
    this.txtTitle = txtTitle;
    this.vResponsibilityLine = vResponsibilityLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the addView step, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_layout_trip_end_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndCancelBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares this block. Breaking out leaves id at the ID of the failed lookup, and
    // the code after the block converts it into the exception message.
    missingId: {
      // The order of the lookups decides which ID is reported. For example, if both cancel_list
      // and price_layout are absent, the message names cancel_list: it is checked second and
      // breaks out before price_layout, the ninth lookup, is tried.
      id = R.id.bottom_btns;
      BottomButtonsView bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.cancel_list;
      LinearLayout cancelList = ViewBindings.findChildViewById(rootView, id);
      if (cancelList == null) {
        break missingId;
      }

      id = R.id.cancel_responsibility;
      LinearLayout cancelResponsibility = ViewBindings.findChildViewById(rootView, id);
      if (cancelResponsibility == null) {
        break missingId;
      }

      id = R.id.cancel_title;
      RideTextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.cancel_trip_tip;
      KfTextView cancelTripTip = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripTip == null) {
        break missingId;
      }

      id = R.id.cancel_trip_tip_icon;
      NetImageView cancelTripTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_cancel_rule_icon;
      NetImageView ivCancelRuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelRuleIcon == null) {
        break missingId;
      }

      id = R.id.ll_cancel_rule;
      LinearLayout llCancelRule = ViewBindings.findChildViewById(rootView, id);
      if (llCancelRule == null) {
        break missingId;
      }

      id = R.id.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // these sub-views must sit somewhere below the RelativeLayout.
      id = R.id.trip_end_empty_fee_view;
      TripEndEmptyFeeView tripEndEmptyFeeView = ViewBindings.findChildViewById(rootView, id);
      if (tripEndEmptyFeeView == null) {
        break missingId;
      }

      id = R.id.trip_end_order_view;
      TripEndOrderView tripEndOrderView = ViewBindings.findChildViewById(rootView, id);
      if (tripEndOrderView == null) {
        break missingId;
      }

      id = R.id.tv_cancel_rule;
      KfTextView tvCancelRule = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRule == null) {
        break missingId;
      }

      id = R.id.txt_title;
      RideTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all fourteen were found.
      id = R.id.v_responsibility_line;
      LinearLayout vResponsibilityLine = ViewBindings.findChildViewById(rootView, id);
      if (vResponsibilityLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, so a wrong root type surfaces as
      // ClassCastException after every child lookup has passed.
      return new TripEndCancelBinding((RelativeLayout) rootView, bottomBtns, cancelList,
          cancelResponsibility, cancelTitle, cancelTripTip, cancelTripTipIcon, ivCancelRuleIcon,
          llCancelRule, priceLayout, tripEndEmptyFeeView, tripEndOrderView, tvCancelRule, txtTitle,
          vResponsibilityLine);
    }
    // getResourceName gives the package:type/name form of the ID and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
