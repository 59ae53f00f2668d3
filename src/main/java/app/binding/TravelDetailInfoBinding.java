/*
 * Binds the travel detail info layout, whose root LinearLayout is also exposed as
 * travelDetailOrderList; inflate builds the tree and bind wraps its root with no child lookups.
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

public final class TravelDetailInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, set from the root in bind.
   */
  @NonNull
  public final LinearLayout travelDetailOrderList;

  public TravelDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout travelDetailOrderList) {
    this.rootView = rootView;
    this.travelDetailOrderList = travelDetailOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView attaches the root afterwards when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_travel_detail_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailInfoBinding bind(@NonNull View rootView) {
    // A null root throws here; a root that is not a LinearLayout throws ClassCastException at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout travelDetailOrderList = (LinearLayout) rootView;

    return new TravelDetailInfoBinding((LinearLayout) rootView, travelDetailOrderList);
  }
}
