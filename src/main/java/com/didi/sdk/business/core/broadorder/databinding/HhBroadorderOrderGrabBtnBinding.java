/*
 * Wraps a grab-button layout whose root is a LinearLayout holding a NetImageView and a KfTextView,
 * and exposes those views as final fields. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id and either builds the binding or throws,
 * naming the first missing id. Callers keep the binding to reach the views without repeated
 * lookups, and use getRoot to place the tree on screen.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HhBroadorderOrderGrabBtnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivBroadOrderGrab;

  /**
   * Same object as rootView: bind casts the root once for each of the two fields instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout mLlBroadOrderGrab;

  @NonNull
  public final KfTextView tvBroadOrderGrab;

  public HhBroadorderOrderGrabBtnBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView ivBroadOrderGrab, @NonNull LinearLayout mLlBroadOrderGrab,
      @NonNull KfTextView tvBroadOrderGrab) {
    this.rootView = rootView;
    this.ivBroadOrderGrab = ivBroadOrderGrab;
    this.mLlBroadOrderGrab = mLlBroadOrderGrab;
    this.tvBroadOrderGrab = tvBroadOrderGrab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderOrderGrabBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderOrderGrabBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the
    // inflater from attaching, so the view is added at most once below; with attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.hh_broadorder_order_grab_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderOrderGrabBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv_broad_order_grab;
      NetImageView ivBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (ivBroadOrderGrab == null) {
        break missingId;
      }

      // No id lookup happens here, so a root that is not a LinearLayout fails with
      // ClassCastException, but only after the icon was found.
      LinearLayout mLlBroadOrderGrab = (LinearLayout) rootView;

      id = R.id.tv_broad_order_grab;
      KfTextView tvBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadOrderGrab == null) {
        break missingId;
      }

      return new HhBroadorderOrderGrabBtnBinding((LinearLayout) rootView, ivBroadOrderGrab,
          mLlBroadOrderGrab, tvBroadOrderGrab);
    }
    // getResourceName turns the int left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
