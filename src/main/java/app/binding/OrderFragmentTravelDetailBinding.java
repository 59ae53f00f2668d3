/*
 * Binds the travel-detail screen's LinearLayout root to its two children, a trip title bar and a
 * LinearLayout list container. inflate creates the tree and calls bind, which finds both children
 * by id and builds the binding. If either child is absent, bind throws a NullPointerException
 * naming the missing id. bind casts the root, so it must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.TitleBarInTrip;
import com.peltelin.driver.R;

/**
 * Binding class for the `hh_main_order_fragment_travel_detail.xml` layout.
 */
public final class OrderFragmentTravelDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBarInTrip titlebar;

  @NonNull
  public final LinearLayout travelDetailContentTravelList;

  public OrderFragmentTravelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarInTrip titlebar, @NonNull LinearLayout travelDetailContentTravelList) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.travelDetailContentTravelList = travelDetailContentTravelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentTravelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentTravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params, while false leaves attaching
    // to the addView call. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_order_fragment_travel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentTravelDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // The titlebar lookup runs first. If both children are missing, the message names titlebar,
    // not the list.
    missingId: {
      id = R.id.titlebar;
      TitleBarInTrip titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.travel_detail_content_travel_list;
      LinearLayout travelDetailContentTravelList = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailContentTravelList == null) {
        break missingId;
      }

      return new OrderFragmentTravelDetailBinding((LinearLayout) rootView, titlebar,
          travelDetailContentTravelList);
    }
    // Reached only through a break. It converts the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
