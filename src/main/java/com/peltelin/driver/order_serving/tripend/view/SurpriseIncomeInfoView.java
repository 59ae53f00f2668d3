/*
 * Inflates its own layout on construction and fills the icon and text from a SurpriseIncomeInfo.
 * bind and bindData do the same work, and a null info leaves whatever was shown before untouched.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;

import app.binding.TripEndSurpriseIncomeInfoBinding;

/** The trip end page's card for an extra income of the trip: its icon and text. */
public class SurpriseIncomeInfoView extends FrameLayout {

    public final TripEndSurpriseIncomeInfoBinding binding;

    public SurpriseIncomeInfoView(Context context) {
        this(context, null);
    }

    public SurpriseIncomeInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (true) makes the inflated layout a child of this frame, and every
        // later bind writes into these same views.
        binding = TripEndSurpriseIncomeInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(SurpriseIncomeInfo info) {
        bindData(info);
    }

    public void bindData(SurpriseIncomeInfo info) {
        // A null info returns before touching the views, so the old text and icon stay; to clear
        // the card, a caller has to hide the view.
        if (info == null) {
            return;
        }
        binding.incomeTextTv.setText(info.getTitle());
        binding.incomeLeftIconIv.setImageUrl(info.getIcon());
    }
}
