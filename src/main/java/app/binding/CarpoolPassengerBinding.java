/*
 * Holds typed references to a passenger card layout and its seventeen required child views, so
 * callers reach them as fields instead of looking them up by id. Both inflate overloads inflate
 * the layout resource and pass its root to bind. bind resolves each child by id, throws at the
 * first one that is absent, or else hands every view to the constructor. Every reference is final
 * and set once, and getRoot returns the same LinearLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.view.OtherOrderProgressView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

public final class CarpoolPassengerBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnCallPhone;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final KfTextView lateMsg;

  @NonNull
  public final RelativeLayout layoutCallIm;

  @NonNull
  public final TextView moreOperateTv;

  @NonNull
  public final NetImageView nivTopCategory;

  @NonNull
  public final OtherOrderProgressView passengerCardOtherProgressView;

  @NonNull
  public final PassengerCardTopViewLayout passengerCardTopLayout;

  @NonNull
  public final TextView passengerInfoTv;

  @NonNull
  public final LinearLayout passengerInfoView;

  @NonNull
  public final ConstraintLayout statusInfoView;

  @NonNull
  public final TextView statusMsg;

  @NonNull
  public final CustomTagFlowLayout tflTagInfoList;

  @NonNull
  public final TextView toAddress;

  @NonNull
  public final TextView tripStatus;

  @NonNull
  public final ImUnReadMsgCountView viewNumIm;

  /**
   * Only stores the references and does no lookup or null check of its own. bind calls it only
   * after every view has been found under one root.
   */
  public CarpoolPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnCallPhone, @NonNull LinearLayout controlLayout,
      @NonNull View divider1, @NonNull KfTextView lateMsg, @NonNull RelativeLayout layoutCallIm,
      @NonNull TextView moreOperateTv, @NonNull NetImageView nivTopCategory,
      @NonNull OtherOrderProgressView passengerCardOtherProgressView,
      @NonNull PassengerCardTopViewLayout passengerCardTopLayout, @NonNull TextView passengerInfoTv,
      @NonNull LinearLayout passengerInfoView, @NonNull ConstraintLayout statusInfoView,
      @NonNull TextView statusMsg, @NonNull CustomTagFlowLayout tflTagInfoList,
      @NonNull TextView toAddress, @NonNull TextView tripStatus,
      @NonNull ImUnReadMsgCountView viewNumIm) {
    this.rootView = rootView;
    this.btnCallPhone = btnCallPhone;
    this.controlLayout = controlLayout;
    this.divider1 = divider1;
    this.lateMsg = lateMsg;
    this.layoutCallIm = layoutCallIm;
    this.moreOperateTv = moreOperateTv;
    this.nivTopCategory = nivTopCategory;
    this.passengerCardOtherProgressView = passengerCardOtherProgressView;
    this.passengerCardTopLayout = passengerCardTopLayout;
    this.passengerInfoTv = passengerInfoTv;
    this.passengerInfoView = passengerInfoView;
    this.statusInfoView = statusInfoView;
    this.statusMsg = statusMsg;
    this.tflTagInfoList = tflTagInfoList;
    this.toAddress = toAddress;
    this.tripStatus = tripStatus;
    this.viewNumIm = viewNumIm;
  }

  /**
   * Declares LinearLayout rather than plain View as the return type, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams
   * for any container, and the view is left detached.
   */
  @NonNull
  public static CarpoolPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout attributes become LayoutParams
   * suited to that parent. Attaching it is a separate step.
   */
  @NonNull
  public static CarpoolPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here because inflate with attach set to true returns the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.hh_order_serving_layout_carpool_passenger_view, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, from btn_call_phone to view_num_im, and reports only the
   * first one that is absent. For example, if late_msg and status_msg were both missing, the
   * message would name late_msg, because its check runs earlier. findChildViewById searches the
   * root's descendants, not the root itself.
   */
  @NonNull
  public static CarpoolPassengerBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // Each step assigns id before its lookup, so on a break id still holds the id whose lookup
    // failed.
    missingId: {
      id = R.id.btn_call_phone;
      AppCompatImageView btnCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPhone == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.late_msg;
      KfTextView lateMsg = ViewBindings.findChildViewById(rootView, id);
      if (lateMsg == null) {
        break missingId;
      }

      id = R.id.layout_call_im;
      RelativeLayout layoutCallIm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallIm == null) {
        break missingId;
      }

      id = R.id.more_operate_tv;
      TextView moreOperateTv = ViewBindings.findChildViewById(rootView, id);
      if (moreOperateTv == null) {
        break missingId;
      }

      id = R.id.niv_top_category;
      NetImageView nivTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (nivTopCategory == null) {
        break missingId;
      }

      id = R.id.passenger_card_other_progress_view;
      OtherOrderProgressView passengerCardOtherProgressView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardOtherProgressView == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_layout;
      PassengerCardTopViewLayout passengerCardTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopLayout == null) {
        break missingId;
      }

      id = R.id.passenger_info_tv;
      TextView passengerInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (passengerInfoTv == null) {
        break missingId;
      }

      id = R.id.passenger_info_view;
      LinearLayout passengerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (passengerInfoView == null) {
        break missingId;
      }

      id = R.id.status_info_view;
      ConstraintLayout statusInfoView = ViewBindings.findChildViewById(rootView, id);
      if (statusInfoView == null) {
        break missingId;
      }

      id = R.id.status_msg;
      TextView statusMsg = ViewBindings.findChildViewById(rootView, id);
      if (statusMsg == null) {
        break missingId;
      }

      id = R.id.tfl_tag_info_list;
      CustomTagFlowLayout tflTagInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tflTagInfoList == null) {
        break missingId;
      }

      id = R.id.to_address;
      TextView toAddress = ViewBindings.findChildViewById(rootView, id);
      if (toAddress == null) {
        break missingId;
      }

      id = R.id.trip_status;
      TextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      id = R.id.view_num_im;
      ImUnReadMsgCountView viewNumIm = ViewBindings.findChildViewById(rootView, id);
      if (viewNumIm == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new CarpoolPassengerBinding((LinearLayout) rootView, btnCallPhone, controlLayout,
          divider1, lateMsg, layoutCallIm, moreOperateTv, nivTopCategory,
          passengerCardOtherProgressView, passengerCardTopLayout, passengerInfoTv, passengerInfoView,
          statusInfoView, statusMsg, tflTagInfoList, toAddress, tripStatus, viewNumIm);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind never yields a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
