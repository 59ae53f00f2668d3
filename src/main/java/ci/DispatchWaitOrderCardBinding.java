/*
 * Holds direct references to the views of a wait-order card layout, among them a countdown text, a
 * red-envelope icon and text, and a SeekBar. Inflation goes through inflate, which builds the tree
 * from the layout resource and hands it to bind. Bind resolves ten required children in a fixed
 * order and returns a binding only when all ten are found; otherwise it throws. Callers then read
 * or update the views through the public final fields, and getRoot gives the outer LinearLayout
 * for adding to a container.
 */
package ci;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.dispatch.R;
import com.peltelin.driver.ui.MaxHeightScrollView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class DispatchWaitOrderCardBinding implements ViewBinding {
  /**
   * Both rootView and hhDispatchWaitOrderCardLayout refer to the root view passed to bind; getRoot
   * returns only rootView.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dispatchRedEnvelopeLayout;

  @NonNull
  public final RelativeLayout dispatchWaitOrderCardProgressLayout;

  @NonNull
  public final KfTextView dispatchWaitOrderCardTitle;

  @NonNull
  public final KfTextView dispatchWaitOrderRedCountDownTime;

  @NonNull
  public final RelativeLayout dispatchWaitOrderRedEnvelope;

  @NonNull
  public final NetImageView dispatchWaitOrderRedEnvelopeIcon;

  @NonNull
  public final TextView dispatchWaitOrderRedEnvelopeText;

  /**
   * Declared as SeekBar, so the element with this id in the layout must be a SeekBar or a
   * subclass. A view of another type fails at the assignment in bind with a ClassCastException,
   * not a null.
   */
  @NonNull
  public final SeekBar dispatchWaitOrderRedProgressBar;

  @NonNull
  public final MaxHeightScrollView dispatchWaitOrderScrollView;

  @NonNull
  public final KfTextView dispatchWaitOrderSubTitle;

  @NonNull
  public final LinearLayout hhDispatchWaitOrderCardLayout;

  /**
   * Fields are assigned exactly as given, and the constructor checks nothing. Bind calls it only
   * after every lookup has succeeded.
   */
  public DispatchWaitOrderCardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dispatchRedEnvelopeLayout,
      @NonNull RelativeLayout dispatchWaitOrderCardProgressLayout,
      @NonNull KfTextView dispatchWaitOrderCardTitle,
      @NonNull KfTextView dispatchWaitOrderRedCountDownTime,
      @NonNull RelativeLayout dispatchWaitOrderRedEnvelope,
      @NonNull NetImageView dispatchWaitOrderRedEnvelopeIcon,
      @NonNull TextView dispatchWaitOrderRedEnvelopeText, @NonNull SeekBar dispatchWaitOrderRedProgressBar,
      @NonNull MaxHeightScrollView dispatchWaitOrderScrollView,
      @NonNull KfTextView dispatchWaitOrderSubTitle,
      @NonNull LinearLayout hhDispatchWaitOrderCardLayout) {
    this.rootView = rootView;
    this.dispatchRedEnvelopeLayout = dispatchRedEnvelopeLayout;
    this.dispatchWaitOrderCardProgressLayout = dispatchWaitOrderCardProgressLayout;
    this.dispatchWaitOrderCardTitle = dispatchWaitOrderCardTitle;
    this.dispatchWaitOrderRedCountDownTime = dispatchWaitOrderRedCountDownTime;
    this.dispatchWaitOrderRedEnvelope = dispatchWaitOrderRedEnvelope;
    this.dispatchWaitOrderRedEnvelopeIcon = dispatchWaitOrderRedEnvelopeIcon;
    this.dispatchWaitOrderRedEnvelopeText = dispatchWaitOrderRedEnvelopeText;
    this.dispatchWaitOrderRedProgressBar = dispatchWaitOrderRedProgressBar;
    this.dispatchWaitOrderScrollView = dispatchWaitOrderScrollView;
    this.dispatchWaitOrderSubTitle = dispatchWaitOrderSubTitle;
    this.hhDispatchWaitOrderCardLayout = hhDispatchWaitOrderCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchWaitOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false: the root is neither attached nor
    // given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchWaitOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, addView attaches the
    // root afterwards, while the parent argument still lets inflation create layout parameters for
    // it.
    View root = inflater.inflate(R.layout.hh_dispatch_wait_order_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attachment, so if a required child is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DispatchWaitOrderCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block is an early exit. Each failed lookup breaks out, skipping the remaining
    // lookups and the constructor, and control falls to the throw below with id still set to the
    // failing resource.
    missingId: {
      id = R.id.dispatch_red_envelope_layout;
      RelativeLayout dispatchRedEnvelopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchRedEnvelopeLayout == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_card_progress_layout;
      RelativeLayout dispatchWaitOrderCardProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderCardProgressLayout == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_card_title;
      KfTextView dispatchWaitOrderCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderCardTitle == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_red_count_down_time;
      KfTextView dispatchWaitOrderRedCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderRedCountDownTime == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_red_envelope;
      RelativeLayout dispatchWaitOrderRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderRedEnvelope == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_red_envelope_icon;
      NetImageView dispatchWaitOrderRedEnvelopeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderRedEnvelopeIcon == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_red_envelope_text;
      TextView dispatchWaitOrderRedEnvelopeText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderRedEnvelopeText == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_red_progress_bar;
      SeekBar dispatchWaitOrderRedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderRedProgressBar == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_scroll_view;
      MaxHeightScrollView dispatchWaitOrderScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderScrollView == null) {
        break missingId;
      }

      id = R.id.dispatch_wait_order_sub_title;
      KfTextView dispatchWaitOrderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchWaitOrderSubTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for by id, so calling bind on a view that is not a
      // LinearLayout throws a ClassCastException here, after all ten children have been found.
      LinearLayout hhDispatchWaitOrderCardLayout = (LinearLayout) rootView;

      return new DispatchWaitOrderCardBinding((LinearLayout) rootView, dispatchRedEnvelopeLayout,
          dispatchWaitOrderCardProgressLayout, dispatchWaitOrderCardTitle,
          dispatchWaitOrderRedCountDownTime, dispatchWaitOrderRedEnvelope,
          dispatchWaitOrderRedEnvelopeIcon, dispatchWaitOrderRedEnvelopeText,
          dispatchWaitOrderRedProgressBar, dispatchWaitOrderScrollView, dispatchWaitOrderSubTitle,
          hhDispatchWaitOrderCardLayout);
    }
    // getResourceName turns the integer id into package:type/entry form. For example, when only
    // the scroll view is missing, the first eight lookups succeed and the message names
    // dispatch_wait_order_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource name
    // rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
