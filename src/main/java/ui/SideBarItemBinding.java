/*
 * Wraps the side bar item layout as a ViewBinding over a ConstraintLayout root with two
 * KfTextViews, content and tvTips, and two NetImageViews, icon and ivRedDot. inflate produces the
 * tree and bind resolves the four children in a fixed order, returning the binding once all are
 * found and throwing on the first that is absent.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SideBarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView content;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final NetImageView ivRedDot;

  @NonNull
  public final KfTextView tvTips;

  public SideBarItemBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView content,
      @NonNull NetImageView icon, @NonNull NetImageView ivRedDot, @NonNull KfTextView tvTips) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.ivRedDot = ivRedDot;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the value handed to bind is always the layout root; a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.hh_home_layout_side_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    missingId: {
      // Lookups run content, icon, iv_red_dot, tv_tips; if both icon and tv_tips were missing,
      // only icon would be reported, because the break happens at the first null.
      KfTextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      NetImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      NetImageView ivRedDot = ViewBindings.findChildViewById(rootView, R.id.iv_red_dot);
      if (ivRedDot == null) {
        id = R.id.iv_red_dot;
        break missingId;
      }

      KfTextView tvTips = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
      if (tvTips == null) {
        id = R.id.tv_tips;
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; another type throws
      // ClassCastException here.
      return new SideBarItemBinding((ConstraintLayout) rootView, content, icon, ivRedDot, tvTips);
    }
    // For example, when only tv_tips is absent, id holds R.id.tv_tips and the message ends with
    // that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
