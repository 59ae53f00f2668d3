/*
 * Wraps the county order container layout. inflate creates the view tree and hands its root to
 * bind, which looks up the fold view and the switch item view by id. bind returns an object
 * holding both views with the LinearLayout root. Callers either inflate from a LayoutInflater or
 * call bind on a view already inflated from the same layout. In both paths a missing child ends in
 * a NullPointerException naming its resource id.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.view.widgets.SwitchItemView;
import com.didi.sdk.business.core.modesettings.view.widgets.countyorder.CountyOrderSwitchFoldView;

public final class CountyOrderContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CountyOrderSwitchFoldView countyOrderSwitchFoldView;

  @NonNull
  public final SwitchItemView countyOrderSwitchItemView;

  public CountyOrderContainerBinding(@NonNull LinearLayout rootView,
      @NonNull CountyOrderSwitchFoldView countyOrderSwitchFoldView,
      @NonNull SwitchItemView countyOrderSwitchItemView) {
    this.rootView = rootView;
    this.countyOrderSwitchFoldView = countyOrderSwitchFoldView;
    this.countyOrderSwitchItemView = countyOrderSwitchItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountyOrderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountyOrderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would return the parent
    // instead of the new root and bind would then search the wrong view; the parent still supplies
    // layout params. Passing attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_county_order_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountyOrderContainerBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      id = R.id.county_order_switch_fold_view;
      CountyOrderSwitchFoldView countyOrderSwitchFoldView = ViewBindings.findChildViewById(rootView, id);
      if (countyOrderSwitchFoldView == null) {
        break missingId;
      }

      id = R.id.county_order_switch_item_view;
      SwitchItemView countyOrderSwitchItemView = ViewBindings.findChildViewById(rootView, id);
      if (countyOrderSwitchItemView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new CountyOrderContainerBinding((LinearLayout) rootView, countyOrderSwitchFoldView,
          countyOrderSwitchItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
