/*
 * Wraps the order selector card info item layout in a holder for its ConstraintLayout root and
 * three KfTextViews. inflate builds the tree and hands it to bind, which finds titleView,
 * valueUnitView and valueView in that order and throws naming the first one absent.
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

public final class OrderSelectorCardInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView titleView;

  @NonNull
  public final KfTextView valueUnitView;

  @NonNull
  public final KfTextView valueView;

  /**
   * Stores the views unchecked; bind is the route that finds each one under the root.
   */
  public OrderSelectorCardInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView titleView, @NonNull KfTextView valueUnitView,
      @NonNull KfTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueUnitView = valueUnitView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSelectorCardInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSelectorCardInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.hh_state_detection_layout_order_selector_card_info_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSelectorCardInfoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id naming that view; if valueUnitView is missing, id is
    // R.id.valueUnitView and valueView is not looked up.
    missingId: {
      id = R.id.titleView;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueUnitView;
      KfTextView valueUnitView = ViewBindings.findChildViewById(rootView, id);
      if (valueUnitView == null) {
        break missingId;
      }

      id = R.id.valueView;
      KfTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new OrderSelectorCardInfoItemBinding((ConstraintLayout) rootView, titleView,
          valueUnitView, valueView);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
