/*
 * Wraps the red envelope item layout as a ViewBinding over a FrameLayout root with an ImageView,
 * ivRedImage, and a KfTextView, ktvCashBack. inflate builds the tree and bind looks up both
 * children, image first, throwing with the name of the first missing id.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ViewRedEnvelopeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivRedImage;

  @NonNull
  public final KfTextView ktvCashBack;

  public ViewRedEnvelopeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRedImage,
      @NonNull KfTextView ktvCashBack) {
    this.rootView = rootView;
    this.ivRedImage = ivRedImage;
    this.ktvCashBack = ktvCashBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives layout params of its type while false keeps the layout root as the
    // result; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.hh_home_layout_view_red_envelope_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedEnvelopeItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    missingId: {
      ImageView ivRedImage = ViewBindings.findChildViewById(rootView, R.id.iv_red_image);
      if (ivRedImage == null) {
        id = R.id.iv_red_image;
        break missingId;
      }

      // Checked only after ivRedImage is found, so a layout missing both children reports
      // iv_red_image.
      KfTextView ktvCashBack = ViewBindings.findChildViewById(rootView, R.id.ktv_cash_back);
      if (ktvCashBack == null) {
        id = R.id.ktv_cash_back;
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException.
      return new ViewRedEnvelopeItemBinding((FrameLayout) rootView, ivRedImage, ktvCashBack);
    }
    // The id set before the break picks the name shown, for example R.id.ktv_cash_back when only
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
