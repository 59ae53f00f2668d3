/*
 * Binds a popup layout with a LinearLayout root to typed fields for two images, a text label, a
 * plain View and two FrameLayouts. Both inflate overloads end in bind. bind checks the six
 * children in field order, and the first one not found aborts with its resource name, so a binding
 * returned by bind holds no nulls.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class PopupH5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout layoutWebView;

  @NonNull
  public final KfTextView tvPopupSource;

  /**
   * Kept as a plain View because bind only requires that the id exist and never narrows its type.
   */
  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final FrameLayout webContainer;

  public PopupH5Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivLoading, @NonNull FrameLayout layoutWebView,
      @NonNull KfTextView tvPopupSource, @NonNull View viewPlaceholder,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.layoutWebView = layoutWebView;
    this.tvPopupSource = tvPopupSource;
    this.viewPlaceholder = viewPlaceholder;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back detached with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params. addView below
    // attaches the root when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupH5Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, so if several views are missing the message names the
      // earliest, for example iv_close before iv_loading.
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

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires a LinearLayout root.
      return new PopupH5Binding((LinearLayout) rootView, ivClose, ivLoading, layoutWebView,
          tvPopupSource, viewPlaceholder, webContainer);
    }
    // getResourceName gives the package-qualified name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
