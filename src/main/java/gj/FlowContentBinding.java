/*
 * Holds typed references to the hh_hotmapv2_layout_flow_content layout: three ImageViews and the
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind looks up the three
 * images in a fixed order and stops at the first missing one with a NullPointerException naming
 * its ID.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;

public final class FlowContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hotMapRefresh;

  @NonNull
  public final ImageView hotMapRoad;

  @NonNull
  public final ImageView hotMapZoomBack;

  @NonNull
  public final LinearLayout llFlowAction;

  public FlowContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView hotMapRefresh,
      @NonNull ImageView hotMapRoad, @NonNull ImageView hotMapZoomBack,
      @NonNull LinearLayout llFlowAction) {
    this.rootView = rootView;
    this.hotMapRefresh = hotMapRefresh;
    this.hotMapRoad = hotMapRoad;
    this.hotMapZoomBack = hotMapZoomBack;
    this.llFlowAction = llFlowAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hh_hotmapv2_layout_flow_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run refresh, then road, then zoom back; if both refresh and road are missing, only
      // hot_map_refresh is named.
      id = R.id.hot_map_refresh;
      ImageView hotMapRefresh = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRefresh == null) {
        break missingId;
      }

      id = R.id.hot_map_road;
      ImageView hotMapRoad = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRoad == null) {
        break missingId;
      }

      id = R.id.hot_map_zoom_back;
      ImageView hotMapZoomBack = ViewBindings.findChildViewById(rootView, id);
      if (hotMapZoomBack == null) {
        break missingId;
      }

      // llFlowAction is not searched for among the children; it is the root cast again, so it and
      // rootView are the same object.
      LinearLayout llFlowAction = (LinearLayout) rootView;

      return new FlowContentBinding((LinearLayout) rootView, hotMapRefresh, hotMapRoad,
          hotMapZoomBack, llFlowAction);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
