package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;

import app.binding.PassengerCardTopBinding;

/**
 * The top area of the passenger card: the cards that take turns over it by priority (voice
 * assistant, next stop, scene card, recommended passenger) and the next-passenger line.
 */
public class PassengerCardTopViewLayout extends LinearLayout {

    public final PassengerCardTopBinding binding;

    public PassengerCardTopViewLayout(Context context) {
        this(context, null);
    }

    public PassengerCardTopViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = PassengerCardTopBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Shows the order's card data: its next stop in the trip and the order queued after it. */
    public void updateCard(@Nullable CommonNOrderInfo.CardData data) {
        if (data == null) {
            binding.passengerCardTopSerialView.bind(null);
            binding.passengerCardTopArriveStopoverPointView.bind(null, 0, null);
            return;
        }
        binding.passengerCardTopArriveStopoverPointView.bind(data.oid, data.status, data.stopoverPoints);
        binding.passengerCardTopSerialView.bind(TextUtils.isEmpty(data.serialOid) ? null
                : getContext().getString(R.string.hh_main_serving_next_order_queued));
    }
}
