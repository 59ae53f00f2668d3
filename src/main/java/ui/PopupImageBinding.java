/*
 * Binds a LinearLayout root that holds an ImageView, an AppCompatImageView and a KfTextView.
 * Callers get the binding from either inflate overload, or by calling bind on a view that already
 * exists. bind checks the three children in order and throws a NullPointerException with the
 * resource name of the first one it cannot find.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class PopupImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final KfTextView tvPopupSource;

  public PopupImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull AppCompatImageView ivClose, @NonNull KfTextView tvPopupSource) {
    this.root = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.tvPopupSource = tvPopupSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build LayoutParams, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is image_view, then iv_close, then tv_popup_source. For example, if the last two
    // are missing, only iv_close is reported.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_popup_source;
      KfTextView tvPopupSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupSource == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new PopupImageBinding((LinearLayout) rootView, imageView, ivClose, tvPopupSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
