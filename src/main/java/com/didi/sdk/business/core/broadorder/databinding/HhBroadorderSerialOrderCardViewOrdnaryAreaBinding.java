/*
 * Binds a ConstraintLayout area made of three nested way-point sections (distance, end and start)
 * and three plain views. bind resolves each child by id in a fixed order. For each of the three
 * sections it hands the found child view to HhBroadorderSerialOrderCardWayPointLayoutBinding.bind,
 * so each section field is a full nested binding with its own icon and address views. The inflate
 * overloads produce the root and delegate to bind, and getRoot returns that root. Any missing id
 * ends in a NullPointerException naming it.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderSerialOrderCardViewOrdnaryAreaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cardViewDistanceTop;

  /**
   * Holds the nested binding rather than the view; its getRoot is the child found under
   * card_view_distance_view.
   */
  @NonNull
  public final HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewDistanceView;

  @NonNull
  public final HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewEndView;

  @NonNull
  public final View cardViewLine1;

  @NonNull
  public final View cardViewLine2;

  @NonNull
  public final HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewStartView;

  public HhBroadorderSerialOrderCardViewOrdnaryAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardViewDistanceTop,
      @NonNull HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewDistanceView,
      @NonNull HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewEndView,
      @NonNull View cardViewLine1, @NonNull View cardViewLine2,
      @NonNull HhBroadorderSerialOrderCardWayPointLayoutBinding cardViewStartView) {
    this.rootView = rootView;
    this.cardViewDistanceTop = cardViewDistanceTop;
    this.cardViewDistanceView = cardViewDistanceView;
    this.cardViewEndView = cardViewEndView;
    this.cardViewLine1 = cardViewLine1;
    this.cardViewLine2 = cardViewLine2;
    this.cardViewStartView = cardViewStartView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderSerialOrderCardViewOrdnaryAreaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderSerialOrderCardViewOrdnaryAreaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only shapes the layout params; attaching is done by hand below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_broadorder_serial_order_card_view_ordnary_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderSerialOrderCardViewOrdnaryAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.card_view_distance_top;
      View cardViewDistanceTop = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDistanceTop == null) {
        break missingId;
      }

      id = R.id.card_view_distance_view;
      View cardViewDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDistanceView == null) {
        break missingId;
      }
      // The nested bind runs straight after this lookup, so a section missing its icon or address
      // throws from inside the nested bind before card_view_end_view or any later id is checked.
      HhBroadorderSerialOrderCardWayPointLayoutBinding binding_cardViewDistanceView = HhBroadorderSerialOrderCardWayPointLayoutBinding.bind(cardViewDistanceView);

      id = R.id.card_view_end_view;
      View cardViewEndView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEndView == null) {
        break missingId;
      }
      HhBroadorderSerialOrderCardWayPointLayoutBinding binding_cardViewEndView = HhBroadorderSerialOrderCardWayPointLayoutBinding.bind(cardViewEndView);

      id = R.id.card_view_line_1;
      View cardViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLine1 == null) {
        break missingId;
      }

      id = R.id.card_view_line_2;
      View cardViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLine2 == null) {
        break missingId;
      }

      // Looked up last, so when several ids are missing this one is reported only if every earlier
      // lookup succeeded.
      id = R.id.card_view_start_view;
      View cardViewStartView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStartView == null) {
        break missingId;
      }
      HhBroadorderSerialOrderCardWayPointLayoutBinding binding_cardViewStartView = HhBroadorderSerialOrderCardWayPointLayoutBinding.bind(cardViewStartView);

      // The ConstraintLayout cast happens only after all lookups pass, so a root of another type
      // fails here with ClassCastException, not with the missing-id exception.
      return new HhBroadorderSerialOrderCardViewOrdnaryAreaBinding((ConstraintLayout) rootView,
          cardViewDistanceTop, binding_cardViewDistanceView, binding_cardViewEndView,
          cardViewLine1, cardViewLine2, binding_cardViewStartView);
    }
    // For example, if card_view_line_2 is absent, id still holds R.id.card_view_line_2 from its
    // lookup, so the message names that id and not card_view_line_1, which was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
