/*
 * Binds one way-point row: a ConstraintLayout holding an ImageView icon and a KfTextView address
 * text. It can be inflated on its own. It is also nested:
 * HhBroadorderSerialOrderCardViewOrdnaryAreaBinding calls bind on each of its three section views.
 * bind checks the icon id, then the address id, and throws naming whichever is missing first.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HhBroadorderSerialOrderCardWayPointLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOrderCardOrdinaryAreaIcon;

  @NonNull
  public final KfTextView textOrderCardOrdinaryAreaAddress;

  public HhBroadorderSerialOrderCardWayPointLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgOrderCardOrdinaryAreaIcon,
      @NonNull KfTextView textOrderCardOrdinaryAreaAddress) {
    this.rootView = rootView;
    this.imgOrderCardOrdinaryAreaIcon = imgOrderCardOrdinaryAreaIcon;
    this.textOrderCardOrdinaryAreaAddress = textOrderCardOrdinaryAreaAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderSerialOrderCardWayPointLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderSerialOrderCardWayPointLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so a null parent is allowed only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.hh_broadorder_serial_order_card_way_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderSerialOrderCardWayPointLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.img_order_card_ordinary_area_icon;
      // The search covers only the subtree under rootView; when nested, that root is one section
      // view, so the three sections can reuse these same ids and each lookup still finds its own
      // icon.
      ImageView imgOrderCardOrdinaryAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderCardOrdinaryAreaIcon == null) {
        break missingId;
      }

      id = R.id.text_order_card_ordinary_area_address;
      KfTextView textOrderCardOrdinaryAreaAddress = ViewBindings.findChildViewById(rootView, id);
      if (textOrderCardOrdinaryAreaAddress == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; the cast runs only after both children are
      // found and throws ClassCastException otherwise.
      return new HhBroadorderSerialOrderCardWayPointLayoutBinding((ConstraintLayout) rootView,
          imgOrderCardOrdinaryAreaIcon, textOrderCardOrdinaryAreaAddress);
    }
    // The message names only the first missing id: with both children absent, id still holds
    // R.id.img_order_card_ordinary_area_icon because the block exits before the address lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
