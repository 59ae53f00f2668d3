/*
 * Wraps the hh_home_layout_horse_race_lamp layout in typed fields. Both inflate overloads end in
 * bind, which finds three children by id in order and throws for the first one that is absent. The
 * root view itself is cast to ConstraintLayout and filled into both rootView and clBanner.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView;
import com.didi.sdk.business.view.banner.HhBannerView;

public final class HorseRaceLampBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerticalCarouselView carouselView;

  /**
   * Holds the root view itself rather than a found child, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final HhBannerView hhHomeSimpleBanner;

  @NonNull
  public final FrameLayout hhHomeSimpleBannerContainer;

  public HorseRaceLampBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalCarouselView carouselView, @NonNull ConstraintLayout clBanner,
      @NonNull HhBannerView hhHomeSimpleBanner, @NonNull FrameLayout hhHomeSimpleBannerContainer) {
    this.rootView = rootView;
    this.carouselView = carouselView;
    this.clBanner = clBanner;
    this.hhHomeSimpleBanner = hhHomeSimpleBanner;
    this.hhHomeSimpleBannerContainer = hhHomeSimpleBannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorseRaceLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorseRaceLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new view and not the parent. Attaching
    // happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_horse_race_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorseRaceLampBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in this order: carouselView, hhHomeSimpleBanner,
      // hhHomeSimpleBannerContainer. Only children of the root are searched.
      id = R.id.carouselView;
      VerticalCarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches the root. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clBanner = (ConstraintLayout) rootView;

      id = R.id.hhHomeSimpleBanner;
      HhBannerView hhHomeSimpleBanner = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeSimpleBanner == null) {
        break missingId;
      }

      id = R.id.hhHomeSimpleBannerContainer;
      FrameLayout hhHomeSimpleBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeSimpleBannerContainer == null) {
        break missingId;
      }

      return new HorseRaceLampBinding((ConstraintLayout) rootView, carouselView, clBanner,
          hhHomeSimpleBanner, hhHomeSimpleBannerContainer);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
