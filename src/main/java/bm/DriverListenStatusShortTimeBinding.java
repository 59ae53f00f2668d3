/*
 * Gives typed access to the root ConstraintLayout and the two KfTextView children of the
 * hh_state_detection_item_driver_listen_status_short_time_layout layout. Either inflate overload
 * inflates the layout and then calls bind. Code that already has the view calls bind directly.
 * bind resolves both children by id before constructing, so an instance only exists with every
 * field set.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class DriverListenStatusShortTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView txContent;

  @NonNull
  public final KfTextView txTitle;

  public DriverListenStatusShortTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView txContent, @NonNull KfTextView txTitle) {
    this.rootView = rootView;
    this.txContent = txContent;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverListenStatusShortTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverListenStatusShortTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by hand below, so passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.hh_state_detection_item_driver_listen_status_short_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverListenStatusShortTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tx_content;
      KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after both children were found.
      return new DriverListenStatusShortTimeBinding((ConstraintLayout) rootView, txContent, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
