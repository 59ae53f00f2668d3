/*
 * Gives typed access to the hh_hotmapv2_item_top_card layout: a FrameLayout root and fourteen
 * children, among them text views, image views and LinearLayout containers. inflate builds the
 * tree and always hands it to bind. bind looks up the fourteen children one by one in a fixed
 * order. It stops at the first missing one and throws a NullPointerException naming its resource
 * ID. A holder is thus built only when every child exists, and the constructor keeps the views
 * exactly as bind passes them in.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TopCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView distanceTv;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final KfTextView locationTip;

  @NonNull
  public final KfTextView locationTv;

  @NonNull
  public final AutoFitNetImageView locationTvIcon;

  @NonNull
  public final LinearLayout navCardContainer;

  @NonNull
  public final LinearLayout navCardContent;

  @NonNull
  public final LinearLayout navCardContentError;

  @NonNull
  public final KfTextView navErrorName;

  @NonNull
  public final KfTextView navErrorTip;

  @NonNull
  public final LinearLayout navExtContainer;

  @NonNull
  public final LinearLayout navIconContainer;

  /**
   * Many adjacent parameters share a type (LinearLayout, KfTextView), so swapping two still
   * compiles but stores a view in the wrong field; bind passes them in field order.
   */
  public TopCardBinding(@NonNull FrameLayout rootView, @NonNull KfTextView distanceTv,
      @NonNull LinearLayout llFeatures, @NonNull LinearLayout llLabels,
      @NonNull LinearLayout llTags, @NonNull KfTextView locationTip,
      @NonNull KfTextView locationTv, @NonNull AutoFitNetImageView locationTvIcon,
      @NonNull LinearLayout navCardContainer, @NonNull LinearLayout navCardContent,
      @NonNull LinearLayout navCardContentError, @NonNull KfTextView navErrorName,
      @NonNull KfTextView navErrorTip, @NonNull LinearLayout navExtContainer,
      @NonNull LinearLayout navIconContainer) {
    this.rootView = rootView;
    this.distanceTv = distanceTv;
    this.llFeatures = llFeatures;
    this.llLabels = llLabels;
    this.llTags = llTags;
    this.locationTip = locationTip;
    this.locationTv = locationTv;
    this.locationTvIcon = locationTvIcon;
    this.navCardContainer = navCardContainer;
    this.navCardContent = navCardContent;
    this.navCardContentError = navCardContentError;
    this.navErrorName = navErrorName;
    this.navErrorTip = navErrorTip;
    this.navExtContainer = navExtContainer;
    this.navIconContainer = navIconContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent gives the root that container's layout params, but false keeps it
    // detached; attaching happens only in the attachToParent branch below.
    View root = inflater.inflate(R.layout.hh_hotmapv2_item_top_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow field order; if location_tip and nav_error_tip are both missing,
      // location_tip (fifth) is reported, not nav_error_tip (twelfth).
      id = R.id.distance_tv;
      KfTextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.location_tip;
      KfTextView locationTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTip == null) {
        break missingId;
      }

      id = R.id.location_tv;
      KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.location_tv_icon;
      // findChildViewById returns whatever type the variable asks for, so a view with this ID that
      // is not an AutoFitNetImageView throws ClassCastException here rather than the missing-view
      // error.
      AutoFitNetImageView locationTvIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationTvIcon == null) {
        break missingId;
      }

      id = R.id.nav_card_container;
      // The three nav_card lookups are independent; each must exist, and bind does not check how
      // they nest.
      LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCardContainer == null) {
        break missingId;
      }

      id = R.id.nav_card_content;
      LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
      if (navCardContent == null) {
        break missingId;
      }

      id = R.id.nav_card_content_error;
      LinearLayout navCardContentError = ViewBindings.findChildViewById(rootView, id);
      if (navCardContentError == null) {
        break missingId;
      }

      id = R.id.nav_error_name;
      KfTextView navErrorName = ViewBindings.findChildViewById(rootView, id);
      if (navErrorName == null) {
        break missingId;
      }

      id = R.id.nav_error_tip;
      KfTextView navErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (navErrorTip == null) {
        break missingId;
      }

      id = R.id.nav_ext_container;
      LinearLayout navExtContainer = ViewBindings.findChildViewById(rootView, id);
      if (navExtContainer == null) {
        break missingId;
      }

      id = R.id.nav_icon_container;
      LinearLayout navIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (navIconContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException after all fourteen
      // lookups have passed.
      return new TopCardBinding((FrameLayout) rootView, distanceTv, llFeatures, llLabels, llTags,
          locationTip, locationTv, locationTvIcon, navCardContainer, navCardContent,
          navCardContentError, navErrorName, navErrorTip, navExtContainer, navIconContainer);
    }
    // Only a break reaches here, so id is the ID whose lookup returned null. The message holds its
    // full name, in the form package:id/nav_icon_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
