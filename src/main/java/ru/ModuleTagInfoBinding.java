/*
 * Binds the hh_widgets_layout_main_module_tag_info_view layout, exposing its icon, its tip text
 * and the root LinearLayout a second time as llContainer. Both inflate overloads build the tree
 * unattached, optionally add it to parent, and delegate to bind. bind looks up iv_icon and then
 * tv_tip, and throws a NullPointerException naming whichever is missing first.
 */
package ru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.R;

public final class ModuleTagInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final KfTextView tvTip;

  public ModuleTagInfoBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivIcon,
      @NonNull LinearLayout llContainer, @NonNull KfTextView tvTip) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTagInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTagInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.hh_widgets_layout_main_module_tag_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTagInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root view itself serves as the container
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_tip;
      KfTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView and llContainer end up as the same LinearLayout object, so changes through either
      // field affect one view.
      return new ModuleTagInfoBinding((LinearLayout) rootView, ivIcon, llContainer, tvTip);
    }
    // Only reached by a break; id is then iv_icon or tv_tip, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
