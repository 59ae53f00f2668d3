/*
 * Binds the unavailable-fragment layout: a FrameLayout root holding a nested error layout, a tip
 * text and two plain views. Both inflate overloads lead into bind. bind looks up each required
 * child by id in a fixed order and stops at the first one it cannot find, throwing with that
 * child's resource name. If every child is found, it builds the binding from them.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

public final class FragmentUnavailableBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is a binding for the included error layout, built from the found child view rather than
   * exposing that view directly.
   */
  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vGradientHeader;

  public FragmentUnavailableBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutErrorBinding layoutError, @NonNull TextView tvTip, @NonNull View vBackground,
      @NonNull View vGradientHeader) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.tvTip = tvTip;
    this.vBackground = vBackground;
    this.vGradientHeader = vGradientHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout params. The explicit addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_fragment_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnavailableBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The nested layout is bound right away, so any failure inside LayoutErrorBinding.bind
      // happens before tv_tip and the later ids are checked.
      LayoutErrorBinding binding_layoutError = LayoutErrorBinding.bind(layoutError);

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_gradient_header;
      View vGradientHeader = ViewBindings.findChildViewById(rootView, id);
      if (vGradientHeader == null) {
        break missingId;
      }

      return new FragmentUnavailableBinding((FrameLayout) rootView, binding_layoutError, tvTip,
          vBackground, vGradientHeader);
    }
    // id still holds the last id tried, so the message names the first missing child. For example,
    // if both tv_tip and v_background are absent, only tv_tip is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
