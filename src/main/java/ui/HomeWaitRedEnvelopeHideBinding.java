/*
 * Binds the collapsed form of the reward panel: a FrameLayout root holding a static image, two
 * text views and a Lottie animation. inflate builds the tree and passes its root to bind. bind
 * finds the four children, casts the root and returns an instance holding all five as final
 * fields. A missing child ends binding with a NullPointerException naming its resource.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HomeWaitRedEnvelopeHideBinding implements ViewBinding {
  /**
   * The inflated FrameLayout itself, and never a parent passed to inflate.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivStaticImage;

  @NonNull
  public final KfTextView ktvRedPrice;

  @NonNull
  public final KfTextView ktvTimeDown;

  @NonNull
  public final LottieAnimationView lavAnimRedEnvelope;

  public HomeWaitRedEnvelopeHideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivStaticImage, @NonNull KfTextView ktvRedPrice,
      @NonNull KfTextView ktvTimeDown, @NonNull LottieAnimationView lavAnimRedEnvelope) {
    this.rootView = rootView;
    this.ivStaticImage = ivStaticImage;
    this.ktvRedPrice = ktvRedPrice;
    this.ktvTimeDown = ktvTimeDown;
    this.lavAnimRedEnvelope = lavAnimRedEnvelope;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWaitRedEnvelopeHideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; no parent layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWaitRedEnvelopeHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Non-attaching inflate with parent for layout parameters. addView below attaches the view, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_wait_red_envelope_hide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWaitRedEnvelopeHideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // ktv_red_price is also looked up by the expanded panel's binding. Each bind searches only
    // beneath its own root, so the shared ID name does not let one binding pick up the other's
    // view. Example: with lav_anim_red_envelope missing, three children are found and the message
    // names the animation.
    missingId: {
      id = R.id.iv_static_image;
      ImageView ivStaticImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticImage == null) {
        break missingId;
      }

      id = R.id.ktv_red_price;
      KfTextView ktvRedPrice = ViewBindings.findChildViewById(rootView, id);
      if (ktvRedPrice == null) {
        break missingId;
      }

      id = R.id.ktv_time_down;
      KfTextView ktvTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (ktvTimeDown == null) {
        break missingId;
      }

      id = R.id.lav_anim_red_envelope;
      LottieAnimationView lavAnimRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimRedEnvelope == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a FrameLayout
      // therefore raises ClassCastException instead of the missing-view message.
      return new HomeWaitRedEnvelopeHideBinding((FrameLayout) rootView, ivStaticImage, ktvRedPrice,
          ktvTimeDown, lavAnimRedEnvelope);
    }
    // Turns the integer ID into its resource name so the message shows which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
