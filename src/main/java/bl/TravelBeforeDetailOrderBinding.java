/*
 * Binds a layout whose only recorded view is its LinearLayout root, exposed both as rootView and
 * as travelBeforeDetailOrderLayout. inflate creates the tree and bind wraps it without any child
 * lookups.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

public final class TravelBeforeDetailOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout travelBeforeDetailOrderLayout;

  public TravelBeforeDetailOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout travelBeforeDetailOrderLayout) {
    this.rootView = rootView;
    this.travelBeforeDetailOrderLayout = travelBeforeDetailOrderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelBeforeDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelBeforeDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the root is created detached and added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hh_sfc_travel_before_detail_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelBeforeDetailOrderBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this explicit check is the only null guard; it reports the
    // parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout travelBeforeDetailOrderLayout = (LinearLayout) rootView;

    return new TravelBeforeDetailOrderBinding((LinearLayout) rootView,
        travelBeforeDetailOrderLayout);
  }
}
