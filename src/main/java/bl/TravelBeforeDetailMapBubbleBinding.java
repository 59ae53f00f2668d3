/*
 * Binds the map-bubble layout for the travel-before-detail screen: a FrameLayout root with three
 * KfTextView fields for address, date and distance. inflate creates the tree and attaches it only
 * when asked, then hands it to bind. bind finds the three children in order and throws naming the
 * first absent one.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TravelBeforeDetailMapBubbleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * All three text fields are typed as KfTextView. A child of another view type under these ids
   * fails with ClassCastException inside bind.
   */
  @NonNull
  public final KfTextView mapBubbleAddressTv;

  @NonNull
  public final KfTextView mapBubbleDateTv;

  @NonNull
  public final KfTextView mapBubbleDistTv;

  public TravelBeforeDetailMapBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView mapBubbleAddressTv, @NonNull KfTextView mapBubbleDateTv,
      @NonNull KfTextView mapBubbleDistTv) {
    this.rootView = rootView;
    this.mapBubbleAddressTv = mapBubbleAddressTv;
    this.mapBubbleDateTv = mapBubbleDateTv;
    this.mapBubbleDistTv = mapBubbleDistTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelBeforeDetailMapBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelBeforeDetailMapBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is left to addView. That call requires
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_sfc_travel_before_detail_map_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelBeforeDetailMapBubbleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.map_bubble_address_tv;
      KfTextView mapBubbleAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleAddressTv == null) {
        break missingId;
      }

      id = R.id.map_bubble_date_tv;
      KfTextView mapBubbleDateTv = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleDateTv == null) {
        break missingId;
      }

      id = R.id.map_bubble_dist_tv;
      KfTextView mapBubbleDistTv = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleDistTv == null) {
        break missingId;
      }

      return new TravelBeforeDetailMapBubbleBinding((FrameLayout) rootView, mapBubbleAddressTv,
          mapBubbleDateTv, mapBubbleDistTv);
    }
    // The first break ends the checks. If both map_bubble_address_tv and map_bubble_dist_tv are
    // missing, only map_bubble_address_tv appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
