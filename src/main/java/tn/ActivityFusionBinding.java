/*
 * Wraps the fusion activity layout in a binding object. inflate builds the view tree, adds it to a
 * parent if asked, and passes the root to bind. bind looks up the return text view and then the
 * web view container by ID, and fails on the first one it cannot find.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ActivityFusionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView driverSdkActivityFusionReturnFull;

  @NonNull
  public final FrameLayout driverSdkActivityFusionWebView;

  public ActivityFusionBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView driverSdkActivityFusionReturnFull,
      @NonNull FrameLayout driverSdkActivityFusionWebView) {
    this.rootView = rootView;
    this.driverSdkActivityFusionReturnFull = driverSdkActivityFusionReturnFull;
    this.driverSdkActivityFusionWebView = driverSdkActivityFusionWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand below, and attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.driver_sdk_activity_fusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFusionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.driver_sdk_activity_fusion_return_full;
      KfTextView driverSdkActivityFusionReturnFull = ViewBindings.findChildViewById(rootView, id);
      if (driverSdkActivityFusionReturnFull == null) {
        break missingId;
      }

      id = R.id.driver_sdk_activity_fusion_web_view;
      FrameLayout driverSdkActivityFusionWebView = ViewBindings.findChildViewById(rootView, id);
      if (driverSdkActivityFusionWebView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so a layout with another root type throws
      // ClassCastException.
      return new ActivityFusionBinding((RelativeLayout) rootView,
          driverSdkActivityFusionReturnFull, driverSdkActivityFusionWebView);
    }
    // Reached only by a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
