/*
 * Binds the hh_main_layout_trip_drunk_wake tree. inflate builds it and hands the root to bind.
 * bind finds the two KfTextView children by ID and returns them with the FrameLayout root in one
 * object, or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class TripDrunkWakeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView drunkWakeBtn;

  @NonNull
  public final KfTextView drunkWakeTv;

  public TripDrunkWakeBinding(@NonNull FrameLayout rootView, @NonNull KfTextView drunkWakeBtn,
      @NonNull KfTextView drunkWakeTv) {
    this.rootView = rootView;
    this.drunkWakeBtn = drunkWakeBtn;
    this.drunkWakeTv = drunkWakeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDrunkWakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is built without parent layout params and left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDrunkWakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.hh_main_layout_trip_drunk_wake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDrunkWakeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // drunk_wake_btn is looked up first, so if both views are absent the message names
    // drunk_wake_btn and drunk_wake_tv is never searched.
    missingId: {
      id = R.id.drunk_wake_btn;
      KfTextView drunkWakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (drunkWakeBtn == null) {
        break missingId;
      }

      id = R.id.drunk_wake_tv;
      KfTextView drunkWakeTv = ViewBindings.findChildViewById(rootView, id);
      if (drunkWakeTv == null) {
        break missingId;
      }

      // Both children are found at this point; the cast requires the inflated root to be a
      // FrameLayout.
      return new TripDrunkWakeBinding((FrameLayout) rootView, drunkWakeBtn, drunkWakeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
