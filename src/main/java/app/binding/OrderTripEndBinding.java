/*
 * Binds the hh_main_activity_order_trip_end layout, which exposes only its FrameLayout root. bind
 * does no child lookups; it just checks the root for null and casts it. Inflation follows the same
 * path as the other bindings: inflate, optionally addView, then bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

public final class OrderTripEndBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public OrderTripEndBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTripEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTripEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached by the inflater, so the returned
    // root is the FrameLayout itself.
    View root = inflater.inflate(R.layout.hh_main_activity_order_trip_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTripEndBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so this is the only null check; it
    // reports the name "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the inflated root to be a FrameLayout; any other type throws ClassCastException.
    return new OrderTripEndBinding((FrameLayout) rootView);
  }
}
