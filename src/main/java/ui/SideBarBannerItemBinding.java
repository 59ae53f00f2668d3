/*
 * Wraps the side bar banner item layout as a ViewBinding holding its FrameLayout root and the
 * Banner with id iv_banner. inflate builds the tree, optionally adds it to the parent, then bind
 * looks up the Banner and either returns the binding or throws when it is absent.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.youth.banner.Banner;

public final class SideBarBannerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner ivBanner;

  public SideBarBannerItemBinding(@NonNull FrameLayout rootView, @NonNull Banner ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false returns the layout root rather than the
    // parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.hh_home_layout_side_bar_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarBannerItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    // The labeled block ends either in the return or, through break with id set, in the throw
    // below; id is assigned only on the failure path.
    missingId: {
      Banner ivBanner = ViewBindings.findChildViewById(rootView, R.id.iv_banner);
      if (ivBanner == null) {
        id = R.id.iv_banner;
        break missingId;
      }

      return new SideBarBannerItemBinding((FrameLayout) rootView, ivBanner);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the iv_banner entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
