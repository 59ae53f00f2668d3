/*
 * Packs the intercept info, the order and the finish data as arguments; onCreateView reads them
 * back and fills the two option rows from the left (metered) and right (estimate) data, with the
 * left one preselected. Tapping a row moves the selection, held in selected, and the bottom
 * button's text follows it. The bottom button sends the finish request again with the chosen
 * option and closes the dialog without waiting for the answer.
 */
package com.peltelin.driver.order_serving.detour;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import app.binding.DialogFragmentDetourBinding;

/**
 * Shown when ending the trip is intercepted by a fare dispute (dFinishOrder's bargain intercept):
 * the metered fare and the estimate side by side. The driver picks one and finishes the order
 * again with that choice (strategy type, the option's token and select type).
 */
public class DetourDialogFragment extends DialogFragment {

    /**
     * Argument keys, read back only in onCreateView.
     */
    public static final String ARG_INFO = "arg_bargain_intercept_info";
    public static final String ARG_ORDER = "arg_order";
    public static final String ARG_DATA = "arg_finish_data";

    public DialogFragmentDetourBinding binding;
    public NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo info;
    public NOrderInfo order;
    public Bundle finishData;
    public NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo.CommonData selected;

    public static DetourDialogFragment newInstance(NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo info,
                                                   NOrderInfo order, @Nullable Bundle finishData) {
        DetourDialogFragment fragment = new DetourDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        args.putSerializable(ARG_ORDER, order);
        // finishData may be null; it then comes back as null from getBundle and is handed to
        // finishOrder as it is.
        args.putBundle(ARG_DATA, finishData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields are read again from the arguments each time the view is built, so a recreated
        // dialog gets them back.
        Bundle args = getArguments();
        if (args != null) {
            info = (NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo) args.getSerializable(ARG_INFO);
            order = (NOrderInfo) args.getSerializable(ARG_ORDER);
            finishData = args.getBundle(ARG_DATA);
        }
        binding = DialogFragmentDetourBinding.inflate(inflater, container, false);
        // select and the click listeners read both options, so the dialog closes at once without
        // either; a view is still returned because onCreateView must return one.
        if (info == null || info.leftData == null || info.rightData == null) {
            dismissAllowingStateLoss();
            return binding.getRoot();
        }
        binding.txtHead.setText(info.title);
        binding.txtHint.setText(info.playTxt);
        binding.txtHint.setVisibility(TextUtils.isEmpty(info.playTxt) ? View.GONE : View.VISIBLE);
        binding.txtCostContent.setText(info.leftData.content);
        binding.txtCostValue.setText(info.leftData.price);
        binding.txtEstimateContent.setText(info.rightData.content);
        binding.txtEstimateValue.setText(info.rightData.price);
        binding.rlCost.setOnClickListener(v -> select(info.leftData));
        binding.rlEstimate.setOnClickListener(v -> select(info.rightData));
        binding.txtBottomFinish.setOnClickListener(v -> finishWithChoice());
        // Preselecting the left option makes selected non-null and sets the button text before any
        // tap.
        select(info.leftData);
        return binding.getRoot();
    }

    /**
     * Left or right is decided by identity with info.leftData, so any other option counts as the
     * right one; option must not be null, as its buttonText is read.
     */
    public final void select(NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo.CommonData option) {
        selected = option;
        boolean left = option == info.leftData;
        binding.ivConst.setSelected(left);
        binding.ivEstimate.setSelected(!left);
        binding.txtBottomFinish.setText(option.buttonText);
    }

    public final void finishWithChoice() {
        // selected stays null only when the dialog closed early; order is null when the arguments
        // lacked it; the activity is null once the fragment is detached.
        if (selected == null || order == null || getActivity() == null) {
            return;
        }
        // The previous finish data goes out again, together with the strategy type and the chosen
        // option's token and select type.
        OrderServingClient.finishOrder(getActivity(), order, null, finishData,
                info.strategyType, selected.buttonToken, selected.selectType);
        dismissAllowingStateLoss();
    }
}
