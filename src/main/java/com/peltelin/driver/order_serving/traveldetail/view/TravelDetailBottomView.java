/*
 * Shows or hides the serial-order strip for one trip. setData picks the tip text by whether the
 * order cache already holds a serial order for this trip's order id. It shows the end button when
 * the server sets show_button to 1. bindPresenter must come first for the button to do anything.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import app.binding.TravelDetailBottomBinding;

/**
 * The serial-order part at the bottom of the trip detail: whether a next order is queued after
 * this trip (its title) and, when the server allows it, the button to stop taking orders after
 * this trip.
 */
public class TravelDetailBottomView extends FrameLayout {

    public final TravelDetailBottomBinding binding;
    public TravelDetailContract.Presenter presenter;
    public TravelDetailFragment fragment;

    public TravelDetailBottomView(Context context) {
        super(context);
        binding = TravelDetailBottomBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindPresenter(TravelDetailContract.Presenter presenter, TravelDetailFragment fragment) {
        this.presenter = presenter;
        this.fragment = fragment;
    }

    public void setData(NTripInfoResponse.SerialInfo serialInfo, String orderId) {
        // A null serialInfo hides the view and leaves the bindings as they were.
        if (serialInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A serial order already taken selects online_text, otherwise offline_text; an empty pick
        // hides the whole tip row.
        boolean serialTaken = OrderCache.getInstance().hasSerialOid(orderId);
        String tip = serialTaken ? serialInfo.online_text : serialInfo.offline_text;
        binding.llTip.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
        binding.tvTip.setText(tip);
        boolean showButton = serialInfo.show_button == 1;
        binding.tvEndOff.setVisibility(showButton ? VISIBLE : GONE);
        // An empty explain_text keeps the button's text from the layout.
        if (!TextUtils.isEmpty(serialInfo.explain_text)) {
            binding.tvEndOff.setText(serialInfo.explain_text);
        }
        // The listener is set even while the button is hidden; without a bound presenter a tap
        // does nothing.
        binding.tvEndOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onPageExit();
                }
            }
        });
    }
}
