/*
 * Binds the stopover arrival layout to typed fields: inflate builds the view tree and passes its
 * root to bind. bind looks up the address text, confirm button and gradient view beneath that root
 * and stores them with it. If any of the three is absent, bind throws instead of returning a
 * partial binding.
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
import com.peltelin.driver.R;

public final class ArriveStopoverPointBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView arriveStopoverPointAddressTv;

  @NonNull
  public final KfTextView arriveStopoverPointConfirmBtn;

  @NonNull
  public final View arriveStopoverPointGradientView;

  public ArriveStopoverPointBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView arriveStopoverPointAddressTv,
      @NonNull KfTextView arriveStopoverPointConfirmBtn,
      @NonNull View arriveStopoverPointGradientView) {
    this.rootView = rootView;
    this.arriveStopoverPointAddressTv = arriveStopoverPointAddressTv;
    this.arriveStopoverPointConfirmBtn = arriveStopoverPointConfirmBtn;
    this.arriveStopoverPointGradientView = arriveStopoverPointGradientView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArriveStopoverPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArriveStopoverPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attaching
    // happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_view_arrive_stopover_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArriveStopoverPointBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id on the first absent child,
    // checked in field order.
    missingId: {
      id = R.id.arrive_stopover_point_address_tv;
      KfTextView arriveStopoverPointAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (arriveStopoverPointAddressTv == null) {
        break missingId;
      }

      id = R.id.arrive_stopover_point_confirm_btn;
      KfTextView arriveStopoverPointConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (arriveStopoverPointConfirmBtn == null) {
        break missingId;
      }

      id = R.id.arrive_stopover_point_gradient_view;
      View arriveStopoverPointGradientView = ViewBindings.findChildViewById(rootView, id);
      if (arriveStopoverPointGradientView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ArriveStopoverPointBinding((RelativeLayout) rootView, arriveStopoverPointAddressTv,
          arriveStopoverPointConfirmBtn, arriveStopoverPointGradientView);
    }
    // Example: if the address text exists but the confirm button does not, id holds the button's
    // id and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
