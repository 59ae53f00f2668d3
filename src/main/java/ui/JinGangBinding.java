/*
 * Gives typed access to a ViewPager and a LinearLayout inside a ConstraintLayout root. inflate
 * creates the layout, and bind looks up both views by id, throwing with the resource name of
 * whichever is absent first, so bind never returns a binding with a null field.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.core.home.R;

public final class JinGangBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeIndicatorView;

  @NonNull
  public final ViewPager homeJinGangView;

  public JinGangBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeIndicatorView, @NonNull ViewPager homeJinGangView) {
    this.rootView = rootView;
    this.homeIndicatorView = homeIndicatorView;
    this.homeJinGangView = homeJinGangView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JinGangBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JinGangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_jingang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from root even after it is attached, so getRoot returns the inflated
    // view, not parent.
    return bind(root);
  }

  @NonNull
  public static JinGangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The indicator view is checked before the pager, so if both are absent the message names
      // home_indicator_view.
      id = R.id.home_indicator_view;
      LinearLayout homeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicatorView == null) {
        break missingId;
      }

      id = R.id.home_jin_gang_view;
      ViewPager homeJinGangView = ViewBindings.findChildViewById(rootView, id);
      if (homeJinGangView == null) {
        break missingId;
      }

      return new JinGangBinding((ConstraintLayout) rootView, homeIndicatorView, homeJinGangView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
