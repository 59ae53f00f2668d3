/*
 * Binds the trip-end cancel-order responsibility block: a LinearLayout root with a help ImageView
 * and three KfTextViews for the title, description and action button. inflate builds the layout
 * detached, attaches it only when requested, and calls bind. bind resolves four children by ID and
 * reuses the root, cast to LinearLayout, as llOrderResp, so rootView and llOrderResp hold the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class TripEndCancelOrderResponsibilityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderRespHelpIcon;

  @NonNull
  public final LinearLayout llOrderResp;

  @NonNull
  public final KfTextView tvOrderRespActionBtn;

  @NonNull
  public final KfTextView tvOrderRespDesc;

  @NonNull
  public final KfTextView tvOrderRespTitle;

  public TripEndCancelOrderResponsibilityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderRespHelpIcon, @NonNull LinearLayout llOrderResp,
      @NonNull KfTextView tvOrderRespActionBtn, @NonNull KfTextView tvOrderRespDesc,
      @NonNull KfTextView tvOrderRespTitle) {
    this.rootView = rootView;
    this.ivOrderRespHelpIcon = ivOrderRespHelpIcon;
    this.llOrderResp = llOrderResp;
    this.tvOrderRespActionBtn = tvOrderRespActionBtn;
    this.tvOrderRespDesc = tvOrderRespDesc;
    this.tvOrderRespTitle = tvOrderRespTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndCancelOrderResponsibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the caller to attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndCancelOrderResponsibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_main_view_trip_end_cancel_order_responsibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndCancelOrderResponsibilityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the view it failed on. For example, a layout
    // missing only tv_order_resp_desc passes the icon and the action button, breaks at the
    // description, and the message names tv_order_resp_desc.
    missingId: {
      id = R.id.iv_order_resp_help_icon;
      ImageView ivOrderRespHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderRespHelpIcon == null) {
        break missingId;
      }

      // The root view itself is the ll_order_resp layout
      LinearLayout llOrderResp = (LinearLayout) rootView;

      // llOrderResp came from the cast above without an ID check, so a root that is not a
      // LinearLayout fails there with ClassCastException before this lookup.
      id = R.id.tv_order_resp_action_btn;
      KfTextView tvOrderRespActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRespActionBtn == null) {
        break missingId;
      }

      id = R.id.tv_order_resp_desc;
      KfTextView tvOrderRespDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRespDesc == null) {
        break missingId;
      }

      id = R.id.tv_order_resp_title;
      KfTextView tvOrderRespTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRespTitle == null) {
        break missingId;
      }

      return new TripEndCancelOrderResponsibilityBinding((LinearLayout) rootView,
          ivOrderRespHelpIcon, llOrderResp, tvOrderRespActionBtn, tvOrderRespDesc,
          tvOrderRespTitle);
    }
    // getResourceName resolves the stored ID through the root's Resources, and the
    // NullPointerException carries that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
