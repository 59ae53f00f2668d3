/*
 * View binding for the card info item layout, whose ConstraintLayout root holds three KfTextViews:
 * a title, a value and a value unit. inflate creates the layout, optionally adds it to a parent,
 * and passes it to bind. bind resolves the three children in order and fails on the first one it
 * cannot find.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class CardInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView titleView;

  @NonNull
  public final KfTextView valueUnitView;

  @NonNull
  public final KfTextView valueView;

  public CardInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView titleView,
      @NonNull KfTextView valueUnitView, @NonNull KfTextView valueView) {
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
  public static CardInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done by the explicit addView
    // below, so callers that attach later pass false.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_card_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is titleView, valueUnitView, then valueView, and each lookup overwrites id before
    // searching. If valueUnitView is missing, the break leaves id at R.id.valueUnitView, and
    // valueView is never searched.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CardInfoItemBinding((ConstraintLayout) rootView, titleView, valueUnitView,
          valueView);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
