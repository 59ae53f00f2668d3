/*
 * Binds the three-fourths popup layout: a RelativeLayout root holding a close area, two close
 * icons, an image and two ConstraintLayout containers, one named for web content and one for the
 * empty state. bind looks up the six views in order and fails on the first absent one, naming its
 * resource; the inflate overloads create the tree and delegate to bind.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class PopupH5ThreeFourthsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * A separate close icon with its own ID, iv_empty_close, looked up independently of ivClose.
   */
  @NonNull
  public final AppCompatImageView ivEmptyClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ConstraintLayout layoutEmptyView;

  @NonNull
  public final ConstraintLayout layoutWebView;

  public PopupH5ThreeFourthsBinding(@NonNull RelativeLayout rootView, @NonNull View closeView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivEmptyClose,
      @NonNull ImageView ivImg, @NonNull ConstraintLayout layoutEmptyView,
      @NonNull ConstraintLayout layoutWebView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.ivClose = ivClose;
    this.ivEmptyClose = ivEmptyClose;
    this.ivImg = ivImg;
    this.layoutEmptyView = layoutEmptyView;
    this.layoutWebView = layoutWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupH5ThreeFourthsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupH5ThreeFourthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupH5ThreeFourthsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports the view just tried; if
    // layout_empty_view is absent while the first four exist, the message names layout_empty_view
    // and layout_web_view is never looked up.
    missingId: {
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_empty_close;
      AppCompatImageView ivEmptyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      ConstraintLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.layout_web_view;
      ConstraintLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      return new PopupH5ThreeFourthsBinding((RelativeLayout) rootView, closeView, ivClose,
          ivEmptyClose, ivImg, layoutEmptyView, layoutWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
