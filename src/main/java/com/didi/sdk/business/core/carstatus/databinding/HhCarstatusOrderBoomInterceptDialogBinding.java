/*
 * Binds the intercept dialog layout to typed fields: inflate loads the layout and passes its root
 * to bind, which finds the left and right buttons, the close icon, the title and the privilege
 * list by id and stores them in one immutable instance. A caller shows getRoot() and reaches each
 * child through the public fields without further lookups. Every child is required, so bind either
 * returns a complete binding or throws naming the first id it could not find.
 */
package com.didi.sdk.business.core.carstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.carstatus.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.recyclerview.MaxHeightRecyclerView;

public final class HhCarstatusOrderBoomInterceptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView hhLeftButton;

  @NonNull
  public final KfTextView hhRightButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final KfTextView ktvTitle;

  @NonNull
  public final MaxHeightRecyclerView rvPrivilegeList;

  public HhCarstatusOrderBoomInterceptDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView hhLeftButton, @NonNull KfTextView hhRightButton,
      @NonNull ImageView ivClose, @NonNull KfTextView ktvTitle,
      @NonNull MaxHeightRecyclerView rvPrivilegeList) {
    this.rootView = rootView;
    this.hhLeftButton = hhLeftButton;
    this.hhRightButton = hhRightButton;
    this.ivClose = ivClose;
    this.ktvTitle = ktvTitle;
    this.rvPrivilegeList = rvPrivilegeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller places getRoot() itself.
   */
  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than the
    // parent; parent still supplies layout params, and the view is added below only when
    // requested.
    View root = inflater.inflate(R.layout.hh_carstatus_order_boom_intercept_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // view that was missing; reaching the constructor means all five children were found.
    missingId: {
      id = R.id.hh_left_button;
      KfTextView hhLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (hhLeftButton == null) {
        break missingId;
      }

      id = R.id.hh_right_button;
      KfTextView hhRightButton = ViewBindings.findChildViewById(rootView, id);
      if (hhRightButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ktv_title;
      KfTextView ktvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ktvTitle == null) {
        break missingId;
      }

      id = R.id.rv_privilege_list;
      MaxHeightRecyclerView rvPrivilegeList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivilegeList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new HhCarstatusOrderBoomInterceptDialogBinding((ConstraintLayout) rootView,
          hhLeftButton, hhRightButton, ivClose, ktvTitle, rvPrivilegeList);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
