/*
 * Binds the two LinearLayout children of one inflated layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up each required child by id and either
 * returns a binding holding all of them or throws naming the first id not found; getRoot then
 * hands back the root the binding was built from.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class FunOrderDataViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout funOrderDataMoreView;

  @NonNull
  public final LinearLayout funOrderDataView;

  public FunOrderDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout funOrderDataMoreView, @NonNull LinearLayout funOrderDataView) {
    this.rootView = rootView;
    this.funOrderDataMoreView = funOrderDataMoreView;
    this.funOrderDataView = funOrderDataView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunOrderDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunOrderDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params, and attaching is left to
    // the next step, so attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.hh_home_fun_order_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunOrderDataViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fun_order_data_more_view;
      LinearLayout funOrderDataMoreView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataMoreView == null) {
        break missingId;
      }

      id = R.id.fun_order_data_view;
      LinearLayout funOrderDataView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataView == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, otherwise this throws
      // ClassCastException.
      return new FunOrderDataViewBinding((LinearLayout) rootView, funOrderDataMoreView,
          funOrderDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
