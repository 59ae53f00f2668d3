/*
 * Binds the home red envelope dialog layout, rooted in a FrameLayout, to a KfTextView, two
 * LottieAnimationView instances and a HomeRedEnvelopeView. Inflation funnels into bind, which
 * resolves the four children in declaration order. It either returns a fully populated holder or
 * throws, naming the first absent id.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.HomeRedEnvelopeView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RedEnvelopeHomeDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView ktvAnimRedPrice;

  /**
   * Both animation fields share one type, so only the id used in bind tells them apart:
   * lav_fire_red_view here and lav_red_view for the other. Swapping those ids would still bind
   * without any error.
   */
  @NonNull
  public final LottieAnimationView lavFireRedView;

  @NonNull
  public final LottieAnimationView lavRedView;

  @NonNull
  public final HomeRedEnvelopeView revView;

  /**
   * Performs no lookups or checks and only keeps the references, so callers outside bind must
   * supply the right views.
   */
  public RedEnvelopeHomeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView ktvAnimRedPrice, @NonNull LottieAnimationView lavFireRedView,
      @NonNull LottieAnimationView lavRedView, @NonNull HomeRedEnvelopeView revView) {
    this.rootView = rootView;
    this.ktvAnimRedPrice = ktvAnimRedPrice;
    this.lavFireRedView = lavFireRedView;
    this.lavRedView = lavRedView;
    this.revView = revView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeHomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The flag is honoured by addView below, which requires
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.hh_home_red_envelope_home_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeHomeDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.ktv_anim_red_price;
      KfTextView ktvAnimRedPrice = ViewBindings.findChildViewById(rootView, id);
      if (ktvAnimRedPrice == null) {
        break missingId;
      }

      id = R.id.lav_fire_red_view;
      LottieAnimationView lavFireRedView = ViewBindings.findChildViewById(rootView, id);
      if (lavFireRedView == null) {
        break missingId;
      }

      id = R.id.lav_red_view;
      LottieAnimationView lavRedView = ViewBindings.findChildViewById(rootView, id);
      if (lavRedView == null) {
        break missingId;
      }

      id = R.id.rev_view;
      // The found view is cast to HomeRedEnvelopeView on assignment, so a view of another type
      // under rev_view throws ClassCastException here.
      HomeRedEnvelopeView revView = ViewBindings.findChildViewById(rootView, id);
      if (revView == null) {
        break missingId;
      }

      return new RedEnvelopeHomeDialogBinding((FrameLayout) rootView, ktvAnimRedPrice, lavFireRedView,
          lavRedView, revView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
