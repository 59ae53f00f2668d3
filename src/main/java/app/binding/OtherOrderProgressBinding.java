/*
 * Binds the other-order progress layout: inflate builds the views from its layout resource and
 * hands the root to bind. bind finds the description text, passenger info text and right forward
 * icon beneath the root and keeps them in final fields alongside it. The binding is created only
 * when all three are present; otherwise bind throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class OtherOrderProgressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView otherProgressDescTv;

  @NonNull
  public final KfTextView otherProgressPassengerInfoTv;

  @NonNull
  public final NetImageView otherProgressRightForwardIc;

  public OtherOrderProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView otherProgressDescTv, @NonNull KfTextView otherProgressPassengerInfoTv,
      @NonNull NetImageView otherProgressRightForwardIc) {
    this.rootView = rootView;
    this.otherProgressDescTv = otherProgressDescTv;
    this.otherProgressPassengerInfoTv = otherProgressPassengerInfoTv;
    this.otherProgressRightForwardIc = otherProgressRightForwardIc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching, so the result stays detached
    // until a caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params, and addView
    // attaches the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_view_other_order_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherOrderProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and lands on the error path with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.other_progress_desc_tv;
      KfTextView otherProgressDescTv = ViewBindings.findChildViewById(rootView, id);
      if (otherProgressDescTv == null) {
        break missingId;
      }

      id = R.id.other_progress_passenger_info_tv;
      KfTextView otherProgressPassengerInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (otherProgressPassengerInfoTv == null) {
        break missingId;
      }

      id = R.id.other_progress_right_forward_ic;
      NetImageView otherProgressRightForwardIc = ViewBindings.findChildViewById(rootView, id);
      if (otherProgressRightForwardIc == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's top view
      // is another type.
      return new OtherOrderProgressBinding((RelativeLayout) rootView, otherProgressDescTv,
          otherProgressPassengerInfoTv, otherProgressRightForwardIc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
