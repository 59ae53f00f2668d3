/*
 * Holds the toast layout's RelativeLayout root together with its icon, icon container and message
 * text. The inflate overloads create the view from the layout and hand it to bind. bind resolves
 * the three children by id and throws, naming the first missing one, if any lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class DriverSdkCommonToastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llIconRoot;

  @NonNull
  public final TextView tvMsg;

  public DriverSdkCommonToastBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llIconRoot, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llIconRoot = llIconRoot;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverSdkCommonToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverSdkCommonToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the view is attached separately below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_driver_sdk_common_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverSdkCommonToastBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view can be reported by name.
    int id;
    // A break leaves this block for the throw. If iv_icon and tv_msg were both absent, only
    // iv_icon would be named, because it is checked first.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_root;
      LinearLayout llIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (llIconRoot == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new DriverSdkCommonToastBinding((RelativeLayout) rootView, ivIcon, llIconRoot, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
