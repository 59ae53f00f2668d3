/*
 * Wraps the inflated travel-before-detail layout, whose root is a single FrameLayout, in a
 * ViewBinding. Callers either inflate the layout through the inflate overloads or wrap an existing
 * view with bind. Both paths end in bind, which exposes the root under two field names.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

public final class ActivityTravelBeforeDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same view object as rootView, because bind casts the root once and stores it in
   * both fields.
   */
  @NonNull
  public final FrameLayout travelBeforeDetailLayout;

  public ActivityTravelBeforeDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout travelBeforeDetailLayout) {
    this.rootView = rootView;
    this.travelBeforeDetailLayout = travelBeforeDetailLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelBeforeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelBeforeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build layout params for the root.
    // Attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_activity_travel_before_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelBeforeDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout travelBeforeDetailLayout = (FrameLayout) rootView;

    return new ActivityTravelBeforeDetailBinding((FrameLayout) rootView,
        travelBeforeDetailLayout);
  }
}
