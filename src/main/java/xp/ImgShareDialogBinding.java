/*
 * Binds the required child views of the img_share_dialog layout into final fields. inflate builds
 * the layout and hands the new view to bind, which looks up each required ID in order and throws a
 * NullPointerException naming the first one absent, so a binding is returned only when every view
 * was found. The root view serves both as rootView and as imgShareLayout.
 */
package xp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.onekeyshare.view.CustomViewPager;
import com.didi.sdk.foundation.share.R;
import com.didi.sdk.foundation.share.view.ShareBottomLinearLayout;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * View binding for the img_share_dialog layout.
 */
public final class ImgShareDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imgShareLayout;

  @NonNull
  public final ShareBottomLinearLayout kfShareBottomRoot;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final KfTextView shareCancelButton;

  @NonNull
  public final AppCompatImageView shutImg;

  @NonNull
  public final CustomViewPager viewPager;

  public ImgShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imgShareLayout, @NonNull ShareBottomLinearLayout kfShareBottomRoot,
      @NonNull LinearLayout layoutDot, @NonNull KfTextView shareCancelButton,
      @NonNull AppCompatImageView shutImg, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.imgShareLayout = imgShareLayout;
    this.kfShareBottomRoot = kfShareBottomRoot;
    this.layoutDot = layoutDot;
    this.shareCancelButton = shareCancelButton;
    this.shutImg = shutImg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the view is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated view itself rather than the parent, which bind
    // needs; the parent still supplies layout parameters, and attaching is done by addView
    // afterwards.
    View root = inflater.inflate(R.layout.img_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently looked-up ID, so breaking out of this block tells the code
    // below which view was missing.
    missingId: {
      // The root is the image-share layout itself, so a root that is not a RelativeLayout fails
      // here with a ClassCastException before any lookup.
      final RelativeLayout imgShareLayout = (RelativeLayout) rootView;
      id = R.id.kf_share_bottom_root;
      final ShareBottomLinearLayout kfShareBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (kfShareBottomRoot == null) {
        break missingId;
      }
      id = R.id.layout_dot;
      final LinearLayout layoutDot = ViewBindings.findChildViewById(rootView, id);
      if (layoutDot == null) {
        break missingId;
      }
      id = R.id.share_cancel_button;
      final KfTextView shareCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelButton == null) {
        break missingId;
      }
      id = R.id.shut_img;
      final AppCompatImageView shutImg = ViewBindings.findChildViewById(rootView, id);
      if (shutImg == null) {
        break missingId;
      }
      id = R.id.view_pager;
      final CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImgShareDialogBinding((RelativeLayout) rootView, imgShareLayout, kfShareBottomRoot,
          layoutDot, shareCancelButton, shutImg, viewPager);
    }
    // getResourceName turns the ID into its package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
