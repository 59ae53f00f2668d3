package com.peltelin.driver.order_serving.carpool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.binding.OtherOrderProgressBinding;

/**
 * The car-pool passenger card's progress of the other orders (passenger_card_other_progress_view):
 * the other-order progress layout that {@link OtherOrderProgressBinding} binds.
 */
public class OtherOrderProgressView extends FrameLayout {

    public final OtherOrderProgressBinding binding;

    public OtherOrderProgressView(Context context) {
        this(context, null);
    }

    public OtherOrderProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = OtherOrderProgressBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
