/*
 * Builds a typed view of a layout whose root is a ResizeRelativeLayout and whose children include
 * LinearLayout containers, text views, a slider, a tag flow layout and a nested title layout.
 * inflate creates the tree and delegates to bind, which finds thirteen views by ID in a fixed
 * order before constructing the binding. The nested title is held as its own
 * OrderFragmentTitleBinding, so its children are reached through that object rather than through
 * fields here. A missing view stops binding with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.view.ResizeRelativeLayout;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

/**
 * View binding for the hh_main_order_fragment_bill layout.
 */
public final class OrderFragmentBillBinding implements ViewBinding {
    @NonNull
    public final ResizeRelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final View gradientShadowImg;

    @NonNull
    public final LinearLayout orderFragmentBillExtraFee;

    @NonNull
    public final TextView orderFragmentBillExtraFeeTitle;

    @NonNull
    public final LinearLayout orderFragmentBillFee;

    @NonNull
    public final KfTextView orderFragmentBillFeeAmount;

    @NonNull
    public final LinearLayout orderFragmentBillFeeList;

    @NonNull
    public final TextView orderFragmentBillFeeSubTitle;

    @NonNull
    public final TextView orderFragmentBillFeeTitle;

    /**
     * This field holds the binding of the included title layout. It is built from the view found
     * under R.id.order_fragment_bill_title rather than stored as a plain view reference.
     */
    @NonNull
    public final OrderFragmentTitleBinding orderFragmentBillTitle;

    @NonNull
    public final SliderBottom slBottomFinish;

    @NonNull
    public final CustomTagFlowLayout tflTagFlowLayout;

    @NonNull
    public final View vStatusbar;

    /**
     * Stores the views exactly as given and performs no checks. bind is the path that ensures
     * every argument came from a successful lookup.
     */
    public OrderFragmentBillBinding(@NonNull ResizeRelativeLayout rootView,
            @NonNull LinearLayout bottomView, @NonNull View gradientShadowImg,
            @NonNull LinearLayout orderFragmentBillExtraFee,
            @NonNull TextView orderFragmentBillExtraFeeTitle,
            @NonNull LinearLayout orderFragmentBillFee,
            @NonNull KfTextView orderFragmentBillFeeAmount,
            @NonNull LinearLayout orderFragmentBillFeeList,
            @NonNull TextView orderFragmentBillFeeSubTitle,
            @NonNull TextView orderFragmentBillFeeTitle,
            @NonNull OrderFragmentTitleBinding orderFragmentBillTitle,
            @NonNull SliderBottom slBottomFinish, @NonNull CustomTagFlowLayout tflTagFlowLayout,
            @NonNull View vStatusbar) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.gradientShadowImg = gradientShadowImg;
        this.orderFragmentBillExtraFee = orderFragmentBillExtraFee;
        this.orderFragmentBillExtraFeeTitle = orderFragmentBillExtraFeeTitle;
        this.orderFragmentBillFee = orderFragmentBillFee;
        this.orderFragmentBillFeeAmount = orderFragmentBillFeeAmount;
        this.orderFragmentBillFeeList = orderFragmentBillFeeList;
        this.orderFragmentBillFeeSubTitle = orderFragmentBillFeeSubTitle;
        this.orderFragmentBillFeeTitle = orderFragmentBillFeeTitle;
        this.orderFragmentBillTitle = orderFragmentBillTitle;
        this.slBottomFinish = slBottomFinish;
        this.tflTagFlowLayout = tflTagFlowLayout;
        this.vStatusbar = vStatusbar;
    }

    @Override
    @NonNull
    public ResizeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderFragmentBillBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root receives no parent layout parameters and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderFragmentBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout parameters. Attachment is done by addView
        // below when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.hh_main_order_fragment_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderFragmentBillBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from bottom_view through v_statusbar. A break at any step leaves id on that
        // step's ID, so only the first missing view is reported and later ones are never searched.
        missingId: {
            id = R.id.bottom_view;
            LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.gradient_shadow_img;
            // gradientShadowImg and vStatusbar are typed as plain View, so any view class at these
            // IDs is accepted.
            View gradientShadowImg = ViewBindings.findChildViewById(rootView, id);
            if (gradientShadowImg == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_extra_fee;
            LinearLayout orderFragmentBillExtraFee = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillExtraFee == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_extra_fee_title;
            TextView orderFragmentBillExtraFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillExtraFeeTitle == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_fee;
            LinearLayout orderFragmentBillFee = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillFee == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_fee_amount;
            KfTextView orderFragmentBillFeeAmount = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillFeeAmount == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_fee_list;
            LinearLayout orderFragmentBillFeeList = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillFeeList == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_fee_sub_title;
            TextView orderFragmentBillFeeSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillFeeSubTitle == null) {
                break missingId;
            }

            id = R.id.order_fragment_bill_fee_title;
            TextView orderFragmentBillFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderFragmentBillFeeTitle == null) {
                break missingId;
            }

            // The included layout's root is found first as a plain view. This way, a missing
            // include is reported under this ID before its own children are bound.
            id = R.id.order_fragment_bill_title;
            View _orderFragmentBillTitle = ViewBindings.findChildViewById(rootView, id);
            if (_orderFragmentBillTitle == null) {
                break missingId;
            }
            // Delegates binding of the included layout's children to
            // OrderFragmentTitleBinding.bind. The constructor receives the resulting binding, not
            // the raw view.
            OrderFragmentTitleBinding orderFragmentBillTitle = OrderFragmentTitleBinding.bind(_orderFragmentBillTitle);

            id = R.id.sl_bottom_finish;
            SliderBottom slBottomFinish = ViewBindings.findChildViewById(rootView, id);
            if (slBottomFinish == null) {
                break missingId;
            }

            id = R.id.tfl_tag_flow_layout;
            CustomTagFlowLayout tflTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
            if (tflTagFlowLayout == null) {
                break missingId;
            }

            id = R.id.v_statusbar;
            View vStatusbar = ViewBindings.findChildViewById(rootView, id);
            if (vStatusbar == null) {
                break missingId;
            }

            // The root is cast to ResizeRelativeLayout only after every lookup succeeds. A root of
            // another type therefore fails with a ClassCastException even when all children exist.
            return new OrderFragmentBillBinding((ResizeRelativeLayout) rootView, bottomView,
                    gradientShadowImg, orderFragmentBillExtraFee, orderFragmentBillExtraFeeTitle,
                    orderFragmentBillFee, orderFragmentBillFeeAmount, orderFragmentBillFeeList,
                    orderFragmentBillFeeSubTitle, orderFragmentBillFeeTitle, orderFragmentBillTitle,
                    slBottomFinish, tflTagFlowLayout, vStatusbar);
        }
        // getResourceName turns the numeric ID left by the failed lookup into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
