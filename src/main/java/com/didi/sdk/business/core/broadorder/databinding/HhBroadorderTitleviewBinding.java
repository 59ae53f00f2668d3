/*
 * Binds a title area rooted in a RelativeLayout holding one ImageView and two TextViews. inflate
 * builds the view tree from R.layout.hh_broadorder_titleview and passes it to bind. bind requires
 * all three children in order: the image, then title_view_text_sence, then title_view_text_type.
 * It throws a NullPointerException naming the first that is absent.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderTitleviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView titleViewImage;

  @NonNull
  public final TextView titleViewTextSence;

  @NonNull
  public final TextView titleViewTextType;

  public HhBroadorderTitleviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView titleViewImage, @NonNull TextView titleViewTextSence,
      @NonNull TextView titleViewTextType) {
    this.rootView = rootView;
    this.titleViewImage = titleViewImage;
    this.titleViewTextSence = titleViewTextSence;
    this.titleViewTextType = titleViewTextType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderTitleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderTitleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives correct layout params without attaching; the manual addView
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_broadorder_titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderTitleviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.title_view_image;
      ImageView titleViewImage = ViewBindings.findChildViewById(rootView, id);
      if (titleViewImage == null) {
        break missingId;
      }

      id = R.id.title_view_text_sence;
      // Checked only after the image was found, so a tree missing both reports title_view_image.
      TextView titleViewTextSence = ViewBindings.findChildViewById(rootView, id);
      if (titleViewTextSence == null) {
        break missingId;
      }

      id = R.id.title_view_text_type;
      TextView titleViewTextType = ViewBindings.findChildViewById(rootView, id);
      if (titleViewTextType == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all three lookups, so a root of another type gets past
      // them and then throws ClassCastException.
      return new HhBroadorderTitleviewBinding((RelativeLayout) rootView, titleViewImage,
          titleViewTextSence, titleViewTextType);
    }
    // For example, if both text views are missing, id still holds R.id.title_view_text_sence when
    // the block is left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
