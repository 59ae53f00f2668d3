/*
 * Binds the popup banner layout, a RelativeLayout root with a single HomePopupViewPager, which is
 * the only view bind looks up. Both inflate overloads build the tree and pass its root to bind;
 * the one-argument form inflates without a parent and never attaches.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.banner.HomePopupViewPager;

public final class PopupBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HomePopupViewPager mainDialogBannerViewpager;

  public PopupBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull HomePopupViewPager mainDialogBannerViewpager) {
    this.rootView = rootView;
    this.mainDialogBannerViewpager = mainDialogBannerViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from it;
    // attaching is left to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_popup_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_dialog_banner_viewpager;
      HomePopupViewPager mainDialogBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogBannerViewpager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the pager lookup
      // has succeeded.
      return new PopupBannerBinding((RelativeLayout) rootView, mainDialogBannerViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
