/*
 * Binds a tips layout made of a text view, a network image and a linear layout. inflate requires a
 * parent, inflates the layout straight into it, then binds against that parent. rootView is
 * therefore the parent, not a view of the layout's own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class TripDetailTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KfTextView tripDetailTips;

  @NonNull
  public final NetImageView tripDetailTipsIcon;

  @NonNull
  public final LinearLayout tripDetailTipsLayout;

  public TripDetailTipsBinding(@NonNull View rootView, @NonNull KfTextView tripDetailTips,
      @NonNull NetImageView tripDetailTipsIcon, @NonNull LinearLayout tripDetailTipsLayout) {
    this.rootView = rootView;
    this.tripDetailTips = tripDetailTips;
    this.tripDetailTipsIcon = tripDetailTipsIcon;
    this.tripDetailTipsLayout = tripDetailTipsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check enforces the @NonNull contract at runtime, because without a parent there is
    // nothing to inflate into or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the children
    // are looked up from parent.
    inflater.inflate(R.layout.hh_travel_detail_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static TripDetailTipsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // Lookups stop at the first missing child, and id then names it. For example, a missing icon
    // gives trip_detail_tips_icon even if the layout view is also absent.
    missingId: {
      id = R.id.trip_detail_tips;
      KfTextView tripDetailTips = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailTips == null) {
        break missingId;
      }

      id = R.id.trip_detail_tips_icon;
      NetImageView tripDetailTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailTipsIcon == null) {
        break missingId;
      }

      id = R.id.trip_detail_tips_layout;
      LinearLayout tripDetailTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailTipsLayout == null) {
        break missingId;
      }

      return new TripDetailTipsBinding(rootView, tripDetailTips, tripDetailTipsIcon,
          tripDetailTipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
