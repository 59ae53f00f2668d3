/*
 * Binds the trip end order layout: its root LinearLayout is stored both as rootView and as
 * tripEndOrderLayout, and bind only checks the root for null before wrapping it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

public final class TripEndOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout tripEndOrderLayout;

  public TripEndOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tripEndOrderLayout) {
    this.rootView = rootView;
    this.tripEndOrderLayout = tripEndOrderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent receives the root via addView after inflation, so it must
    // be non-null.
    View root = inflater.inflate(R.layout.hh_trip_end_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndOrderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    LinearLayout tripEndOrderLayout = (LinearLayout) rootView;

    return new TripEndOrderBinding((LinearLayout) rootView, tripEndOrderLayout);
  }
}
