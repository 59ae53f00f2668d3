/*
 * Binds a waiting-order reward panel that combines a progress bar, a Lottie car animation, several
 * text views, image views and layout containers. Either inflate overload builds the tree and
 * passes its root to bind. bind treats that root as the cash-back layout and looks up the twelve
 * remaining children. The constructor then receives fifteen views, with the root supplied twice.
 * All fields are final and set once. A missing child ends binding with a NullPointerException
 * naming its resource.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.WaitOrderProgressBar;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HomeWaitRedEnvelopeBinding implements ViewBinding {
  /**
   * Always the same object as cashBackLayout when built through bind.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the root view itself rather than to a separate child. Code that changes it, for
   * example its visibility or padding, changes the whole panel.
   */
  @NonNull
  public final LinearLayout cashBackLayout;

  @NonNull
  public final FrameLayout flCursorBubble;

  @NonNull
  public final ImageView ivBubbleBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final KfTextView ktvProgressTip;

  @NonNull
  public final KfTextView ktvRedPrice;

  @NonNull
  public final KfTextView ktvRuleDetail;

  @NonNull
  public final KfTextView ktvTitle;

  @NonNull
  public final LottieAnimationView lavCar;

  @NonNull
  public final LinearLayout llCursorContainer;

  @NonNull
  public final LinearLayout llProgressDotContainer;

  @NonNull
  public final LinearLayout llProgressRedContainer;

  @NonNull
  public final NetImageView nivSlogan;

  @NonNull
  public final WaitOrderProgressBar wopProgressBar;

  /**
   * Takes the root and the cash-back layout as separate arguments. bind passes the same
   * LinearLayout for both, so the two fields alias one view.
   */
  public HomeWaitRedEnvelopeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cashBackLayout, @NonNull FrameLayout flCursorBubble,
      @NonNull ImageView ivBubbleBg, @NonNull ImageView ivClose, @NonNull KfTextView ktvProgressTip,
      @NonNull KfTextView ktvRedPrice, @NonNull KfTextView ktvRuleDetail,
      @NonNull KfTextView ktvTitle, @NonNull LottieAnimationView lavCar,
      @NonNull LinearLayout llCursorContainer, @NonNull LinearLayout llProgressDotContainer,
      @NonNull LinearLayout llProgressRedContainer, @NonNull NetImageView nivSlogan,
      @NonNull WaitOrderProgressBar wopProgressBar) {
    this.rootView = rootView;
    this.cashBackLayout = cashBackLayout;
    this.flCursorBubble = flCursorBubble;
    this.ivBubbleBg = ivBubbleBg;
    this.ivClose = ivClose;
    this.ktvProgressTip = ktvProgressTip;
    this.ktvRedPrice = ktvRedPrice;
    this.ktvRuleDetail = ktvRuleDetail;
    this.ktvTitle = ktvTitle;
    this.lavCar = lavCar;
    this.llCursorContainer = llCursorContainer;
    this.llProgressDotContainer = llProgressDotContainer;
    this.llProgressRedContainer = llProgressRedContainer;
    this.nivSlogan = nivSlogan;
    this.wopProgressBar = wopProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWaitRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller later places the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWaitRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout parameters. The explicit addView below needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_wait_red_envelope_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWaitRedEnvelopeBinding bind(@NonNull View rootView) {
    // The root view itself serves as the cash-back layout; every other required child is
    // looked up in turn and the first missing one is reported by its ID.
    LinearLayout cashBackLayout = (LinearLayout) rootView;

    int id;
    // Twelve lookups in alphabetical order of ID. Example: with ktv_title missing, six views have
    // been found before it. The break leaves id at ktv_title, and lav_car through wop_progress_bar
    // are never searched for.
    missingId: {
      id = R.id.fl_cursor_bubble;
      FrameLayout flCursorBubble = ViewBindings.findChildViewById(rootView, id);
      if (flCursorBubble == null) {
        break missingId;
      }

      id = R.id.iv_bubble_bg;
      ImageView ivBubbleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ktv_progress_tip;
      KfTextView ktvProgressTip = ViewBindings.findChildViewById(rootView, id);
      if (ktvProgressTip == null) {
        break missingId;
      }

      id = R.id.ktv_red_price;
      KfTextView ktvRedPrice = ViewBindings.findChildViewById(rootView, id);
      if (ktvRedPrice == null) {
        break missingId;
      }

      id = R.id.ktv_rule_detail;
      KfTextView ktvRuleDetail = ViewBindings.findChildViewById(rootView, id);
      if (ktvRuleDetail == null) {
        break missingId;
      }

      id = R.id.ktv_title;
      KfTextView ktvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ktvTitle == null) {
        break missingId;
      }

      id = R.id.lav_car;
      LottieAnimationView lavCar = ViewBindings.findChildViewById(rootView, id);
      if (lavCar == null) {
        break missingId;
      }

      id = R.id.ll_cursor_container;
      LinearLayout llCursorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCursorContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_dot_container;
      LinearLayout llProgressDotContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressDotContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_red_container;
      LinearLayout llProgressRedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressRedContainer == null) {
        break missingId;
      }

      id = R.id.niv_slogan;
      NetImageView nivSlogan = ViewBindings.findChildViewById(rootView, id);
      if (nivSlogan == null) {
        break missingId;
      }

      id = R.id.wop_progress_bar;
      WaitOrderProgressBar wopProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wopProgressBar == null) {
        break missingId;
      }

      // rootView appears twice, first as the binding root and then as cashBackLayout. This repeats
      // the cast already made for cashBackLayout.
      return new HomeWaitRedEnvelopeBinding((LinearLayout) rootView, cashBackLayout, flCursorBubble,
          ivBubbleBg, ivClose, ktvProgressTip, ktvRedPrice, ktvRuleDetail, ktvTitle, lavCar,
          llCursorContainer, llProgressDotContainer, llProgressRedContainer, nivSlogan,
          wopProgressBar);
    }
    // Resolves the failing integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
