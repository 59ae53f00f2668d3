/*
 * Binds the travel-detail bottom layout: a LinearLayout root plus a tip container and two text
 * views. The inflate overloads build the tree and pass it to bind. bind reads llRoot straight from
 * the root, then looks up the three children by id in a fixed order. The first child found missing
 * triggers a NullPointerException with its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

/**
 * Binding class for the `hh_main_layout_travel_detail_bottom.xml` layout.
 */
public final class TravelDetailBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvEndOff;

  @NonNull
  public final TextView tvTip;

  public TravelDetailBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTip, @NonNull TextView tvEndOff, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.llTip = llTip;
    this.tvEndOff = tvEndOff;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent only informs layout params; false leaves attaching to addView below, which needs
    // a non-null parent when attachToRoot is true.
    View root = inflater.inflate(R.layout.hh_main_layout_travel_detail_bottom, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailBottomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // Breaking out skips the return and falls through to the throw, with id holding the failed
    // lookup.
    missingId: {
      // This cast cannot break out; a root that is not a LinearLayout throws ClassCastException
      // here instead of the missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_end_off;
      TextView tvEndOff = ViewBindings.findChildViewById(rootView, id);
      if (tvEndOff == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new TravelDetailBottomBinding((LinearLayout) rootView, llRoot, llTip, tvEndOff, tvTip);
    }
    // Reached only after a break. It looks up the readable resource name of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
