/*
 * Binds the hh_home_layout_intercept_custom_list_item layout, a ConstraintLayout row with an image
 * and a text view. Both inflate overloads inflate that layout and hand the result to bind. bind
 * looks up the two children in order, image first, and throws a NullPointerException naming the
 * first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class InterceptCustomListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView ivImg;

  @NonNull
  public final KfTextView tvText;

  public InterceptCustomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView ivImg, @NonNull KfTextView tvText) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptCustomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptCustomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated row rather than the parent. Attaching
    // happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.hh_home_layout_intercept_custom_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptCustomListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if tv_text is missing while iv_img exists, the thrown
    // message names tv_text. If both are missing, only iv_img is reported.
    missingId: {
      id = R.id.iv_img;
      NetImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_text;
      KfTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the bound view to be the ConstraintLayout root of the row.
      return new InterceptCustomListItemBinding((ConstraintLayout) rootView, ivImg, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
