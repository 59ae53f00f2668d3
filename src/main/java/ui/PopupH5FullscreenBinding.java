/*
 * Binds the full-screen popup layout, a RelativeLayout holding a close icon, a loading image, a
 * frame container, a source label and a placeholder view. inflate builds the tree and passes it to
 * bind, which requires all five children. If any is missing, bind throws a NullPointerException
 * naming the first one; otherwise the constructor keeps every view in a public final field.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class PopupH5FullscreenBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout layoutWebView;

  @NonNull
  public final KfTextView tvPopupSource;

  @NonNull
  public final View viewPlaceholder;

  public PopupH5FullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivLoading,
      @NonNull FrameLayout layoutWebView, @NonNull KfTextView tvPopupSource,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.layoutWebView = layoutWebView;
    this.tvPopupSource = tvPopupSource;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupH5FullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupH5FullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return value is the new root rather than the parent.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_h5_fullscreen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupH5FullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's ID.
    // Success returns from inside the block, so the lines after it run only on failure. Example:
    // if iv_close is found but iv_loading is missing, the message names iv_loading.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_web_view;
      FrameLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = R.id.tv_popup_source;
      KfTextView tvPopupSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupSource == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new PopupH5FullscreenBinding((RelativeLayout) rootView, ivClose, ivLoading,
          layoutWebView, tvPopupSource, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
