/*
 * Gives typed access to the root RelativeLayout and thirteen child views of the
 * hh_state_detection_item_offline_not_in_hotmap_card layout: one ConstraintLayout, five
 * LinearLayouts, one AutoFitNetImageView and six KfTextViews. The single-argument inflate inflates
 * with no parent. The three-argument inflate inflates against the given parent and attaches by
 * hand only on request. Both overloads pass the result to bind, which resolves every child by id
 * and constructs the instance only when all thirteen are present.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class OfflineNotInHotmapCardBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that type, and getRoot keeps that
   * type for callers.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout btStartOff;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final KfTextView locationTv;

  @NonNull
  public final KfTextView locationTvAddress;

  @NonNull
  public final AutoFitNetImageView locationTvIcon;

  @NonNull
  public final KfTextView locationTvTip;

  @NonNull
  public final LinearLayout navCardContainer;

  @NonNull
  public final LinearLayout navCardContent;

  @NonNull
  public final LinearLayout navExtContainer;

  @NonNull
  public final KfTextView titleTv;

  @NonNull
  public final KfTextView txDist;

  @NonNull
  public final KfTextView txStartOff;

  public OfflineNotInHotmapCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout btStartOff, @NonNull LinearLayout llFeatures,
      @NonNull LinearLayout llLabels, @NonNull KfTextView locationTv,
      @NonNull KfTextView locationTvAddress, @NonNull AutoFitNetImageView locationTvIcon,
      @NonNull KfTextView locationTvTip, @NonNull LinearLayout navCardContainer,
      @NonNull LinearLayout navCardContent, @NonNull LinearLayout navExtContainer,
      @NonNull KfTextView titleTv, @NonNull KfTextView txDist, @NonNull KfTextView txStartOff) {
    this.rootView = rootView;
    this.btStartOff = btStartOff;
    this.llFeatures = llFeatures;
    this.llLabels = llLabels;
    this.locationTv = locationTv;
    this.locationTvAddress = locationTvAddress;
    this.locationTvIcon = locationTvIcon;
    this.locationTvTip = locationTvTip;
    this.navCardContainer = navCardContainer;
    this.navCardContent = navCardContent;
    this.navExtContainer = navExtContainer;
    this.titleTv = titleTv;
    this.txDist = txDist;
    this.txStartOff = txStartOff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineNotInHotmapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false leaves the view detached, and the layout_ attributes on the layout's
    // root get no parent to become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineNotInHotmapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing attachToRoot as true would make the
    // inflater return the parent instead of the inflated card, and bind needs the card itself.
    View root = inflater.inflate(R.layout.hh_state_detection_item_offline_not_in_hotmap_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then the parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineNotInHotmapCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below. A successful run always leaves
    // through the return at the block's end.
    missingId: {
      // The order of the lookups decides which id is reported. If bt_start_off and tx_dist are
      // both missing, only bt_start_off appears in the message.
      id = R.id.bt_start_off;
      ConstraintLayout btStartOff = ViewBindings.findChildViewById(rootView, id);
      if (btStartOff == null) {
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

      id = R.id.location_tv;
      KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.location_tv_address;
      KfTextView locationTvAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationTvAddress == null) {
        break missingId;
      }

      id = R.id.location_tv_icon;
      // The type is inferred from this variable. A view with the location_tv_icon id that is not
      // an AutoFitNetImageView raises ClassCastException rather than the missing-view message.
      AutoFitNetImageView locationTvIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationTvIcon == null) {
        break missingId;
      }

      id = R.id.location_tv_tip;
      KfTextView locationTvTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTvTip == null) {
        break missingId;
      }

      id = R.id.nav_card_container;
      LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCardContainer == null) {
        break missingId;
      }

      id = R.id.nav_card_content;
      LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
      if (navCardContent == null) {
        break missingId;
      }

      id = R.id.nav_ext_container;
      LinearLayout navExtContainer = ViewBindings.findChildViewById(rootView, id);
      if (navExtContainer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      KfTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tx_dist;
      KfTextView txDist = ViewBindings.findChildViewById(rootView, id);
      if (txDist == null) {
        break missingId;
      }

      id = R.id.tx_start_off;
      KfTextView txStartOff = ViewBindings.findChildViewById(rootView, id);
      if (txStartOff == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a RelativeLayout throws ClassCastException here,
      // after all thirteen lookups have succeeded.
      return new OfflineNotInHotmapCardBinding((RelativeLayout) rootView, btStartOff, llFeatures,
          llLabels, locationTv, locationTvAddress, locationTvIcon, locationTvTip, navCardContainer,
          navCardContent, navExtContainer, titleTv, txDist, txStartOff);
    }
    // The name comes back in package:type/entry form, so a missing location_tv_tip is reported as
    // package:id/location_tv_tip. An id with no resource name makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
