/*
 * Binds the red envelope input layout, a root FrameLayout with three NetImageView images, a
 * LinearLayout, two plain TextViews and four KfTextView labels. Either inflate overload inflates
 * the layout and passes its root to bind. bind resolves the ten children one after another and
 * returns a holder only when every lookup succeeds; otherwise it throws, naming the missing id.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class RedEnvelopeInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NetImageView nivRedEnvelopeIcon;

  @NonNull
  public final NetImageView nivRetentionTag;

  @NonNull
  public final NetImageView nivTopImage;

  @NonNull
  public final LinearLayout retentionLayout;

  /**
   * Declared as plain TextView, unlike the KfTextView labels, so any TextView subclass under
   * tv_cancel_btn or tv_continue_btn passes the lookup.
   */
  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvContinueBtn;

  @NonNull
  public final KfTextView tvPopupSource;

  @NonNull
  public final KfTextView tvRedEnvelopePrice;

  @NonNull
  public final KfTextView tvRedEnvelopeTitle;

  @NonNull
  public final KfTextView tvRetentionTopTitle;

  public RedEnvelopeInputBinding(@NonNull FrameLayout rootView,
      @NonNull NetImageView nivRedEnvelopeIcon, @NonNull NetImageView nivRetentionTag,
      @NonNull NetImageView nivTopImage, @NonNull LinearLayout retentionLayout,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvContinueBtn,
      @NonNull KfTextView tvPopupSource, @NonNull KfTextView tvRedEnvelopePrice,
      @NonNull KfTextView tvRedEnvelopeTitle, @NonNull KfTextView tvRetentionTopTitle) {
    this.rootView = rootView;
    this.nivRedEnvelopeIcon = nivRedEnvelopeIcon;
    this.nivRetentionTag = nivRetentionTag;
    this.nivTopImage = nivTopImage;
    this.retentionLayout = retentionLayout;
    this.tvCancelBtn = tvCancelBtn;
    this.tvContinueBtn = tvContinueBtn;
    this.tvPopupSource = tvPopupSource;
    this.tvRedEnvelopePrice = tvRedEnvelopePrice;
    this.tvRedEnvelopeTitle = tvRedEnvelopeTitle;
    this.tvRetentionTopTitle = tvRetentionTopTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the returned root is detached and carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToParent is applied below through
    // addView, which throws NullPointerException if the flag is true while parent is null.
    View root = inflater.inflate(R.layout.hh_home_red_envelope_inpt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeInputBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the missing one.
    int id;
    // Lookups follow field order and stop at the first null. For example, with the three images
    // found but retention_layout missing, the next six children are not searched and the error
    // names retention_layout.
    missingId: {
      id = R.id.niv_red_envelope_icon;
      NetImageView nivRedEnvelopeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nivRedEnvelopeIcon == null) {
        break missingId;
      }

      id = R.id.niv_retention_tag;
      NetImageView nivRetentionTag = ViewBindings.findChildViewById(rootView, id);
      if (nivRetentionTag == null) {
        break missingId;
      }

      id = R.id.niv_top_image;
      NetImageView nivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (nivTopImage == null) {
        break missingId;
      }

      id = R.id.retention_layout;
      LinearLayout retentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (retentionLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_continue_btn;
      TextView tvContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueBtn == null) {
        break missingId;
      }

      id = R.id.tv_popup_source;
      KfTextView tvPopupSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupSource == null) {
        break missingId;
      }

      id = R.id.tv_red_envelope_price;
      KfTextView tvRedEnvelopePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopePrice == null) {
        break missingId;
      }

      id = R.id.tv_red_envelope_title;
      KfTextView tvRedEnvelopeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopeTitle == null) {
        break missingId;
      }

      id = R.id.tv_retention_top_title;
      KfTextView tvRetentionTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionTopTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten views are found, so a root of another
      // type throws ClassCastException even when every child is present.
      return new RedEnvelopeInputBinding((FrameLayout) rootView, nivRedEnvelopeIcon, nivRetentionTag,
          nivTopImage, retentionLayout, tvCancelBtn, tvContinueBtn, tvPopupSource, tvRedEnvelopePrice,
          tvRedEnvelopeTitle, tvRetentionTopTitle);
    }
    // The message is built from the resource name of the id left by the failed step, in
    // package:type/entry form, for example the tv_popup_source entry if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
