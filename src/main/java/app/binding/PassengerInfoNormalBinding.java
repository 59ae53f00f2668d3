/*
 * Binds the passenger information card layout. Either inflate overload inflates it and passes the
 * root to bind, which fetches fifteen required children beneath the LinearLayout root and wraps
 * them together with that root. The lookups run in the order the fields are declared. The first
 * lookup that returns null ends the search, so the exception names only that one ID even when
 * later children are missing too. The children range from plain views such as the divider to
 * custom widgets for tag lists, network images and unread message counts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

/**
 * 乘客信息卡片
 */
public final class PassengerInfoNormalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnCallPhone;

    @NonNull
    public final LinearLayout controlLayout;

    /**
     * Typed as plain View, so any view class carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final ImageView gradientShadowImg;

    @NonNull
    public final KfTextView lateMsg;

    @NonNull
    public final RelativeLayout layoutCallIm;

    @NonNull
    public final TextView moreOperateTv;

    @NonNull
    public final NetImageView nivTopCategory;

    /**
     * A custom layout type. The child found under passenger_card_top_layout must be this class or
     * one of its subclasses, or bind throws ClassCastException.
     */
    @NonNull
    public final PassengerCardTopViewLayout passengerCardTopLayout;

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

    /**
     * Holds the unread-message count widget. It is looked up last, so it is checked only after
     * every other child has been found.
     */
    @NonNull
    public final ImUnReadMsgCountView viewNumIm;

    /**
     * Stores each argument as given. bind calls this constructor only after every lookup has
     * returned non-null.
     */
    public PassengerInfoNormalBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView btnCallPhone, @NonNull LinearLayout controlLayout,
            @NonNull View divider1, @NonNull ImageView gradientShadowImg,
            @NonNull KfTextView lateMsg, @NonNull RelativeLayout layoutCallIm,
            @NonNull TextView moreOperateTv, @NonNull NetImageView nivTopCategory,
            @NonNull PassengerCardTopViewLayout passengerCardTopLayout,
            @NonNull ConstraintLayout statusInfoView, @NonNull TextView statusMsg,
            @NonNull CustomTagFlowLayout tflTagInfoList, @NonNull TextView toAddress,
            @NonNull TextView tripStatus, @NonNull ImUnReadMsgCountView viewNumIm) {
        this.rootView = rootView;
        this.btnCallPhone = btnCallPhone;
        this.controlLayout = controlLayout;
        this.divider1 = divider1;
        this.gradientShadowImg = gradientShadowImg;
        this.lateMsg = lateMsg;
        this.layoutCallIm = layoutCallIm;
        this.moreOperateTv = moreOperateTv;
        this.nivTopCategory = nivTopCategory;
        this.passengerCardTopLayout = passengerCardTopLayout;
        this.statusInfoView = statusInfoView;
        this.statusMsg = statusMsg;
        this.tflTagInfoList = tflTagInfoList;
        this.toAddress = toAddress;
        this.tripStatus = tripStatus;
        this.viewNumIm = viewNumIm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PassengerInfoNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater with attach false so its layout params apply. The root is
     * added to parent only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static PassengerInfoNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_layout_gopick_passenger_info_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassengerInfoNormalBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so on a break it holds the ID of the child that was not
        // found.
        int id;
        missingId: {
            id = R.id.btn_call_phone;
            // The lookup's generic type comes from this assignment, so a child with this ID but of
            // an incompatible class throws ClassCastException instead of returning null.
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
            // Because the variable is a plain View, no cast can fail here. Only a missing ID stops
            // binding.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.gradient_shadow_img;
            ImageView gradientShadowImg = ViewBindings.findChildViewById(rootView, id);
            if (gradientShadowImg == null) {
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

            id = R.id.passenger_card_top_layout;
            // The found view is cast to the custom card-top layout class when it is assigned.
            PassengerCardTopViewLayout passengerCardTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (passengerCardTopLayout == null) {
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

            // Reached only after all fifteen lookups succeed. The root itself must be a
            // LinearLayout or this cast throws.
            return new PassengerInfoNormalBinding((LinearLayout) rootView, btnCallPhone,
                    controlLayout, divider1, gradientShadowImg, lateMsg, layoutCallIm,
                    moreOperateTv, nivTopCategory, passengerCardTopLayout, statusInfoView,
                    statusMsg, tflTagInfoList, toAddress, tripStatus, viewNumIm);
        }
        // For example, if every lookup through tfl_tag_info_list succeeds but to_address is
        // absent, id was last set to R.id.to_address. The message then ends with
        // package:id/to_address, and trip_status and view_num_im are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
