/*
 * Adds to the prepay view a list of sign items, one for each channel in the given SignStatus that
 * is not yet signed. Each update lets the base view bind the model first and then rebuilds the
 * list from scratch. Tapping an item sends a SignClick intent through the base class's
 * intentSubject, with that item's SignInfo and the model's guaranty object.
 */
package com.kf.universal.pay.onecar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;

/**
 * The prepay page for a payer without a password-free contract: the prepay page with, under it,
 * the channels the payer can sign one with (from the sign status the API fetched); signing one
 * pays the prepay through it.
 */
public class UniversalPrepayViewV1 extends UniversalPrepayView {

    /**
     * Given once at construction; updates read it but never replace it.
     */
    private final SignStatus signStatus;
    private final LinearLayout signLayout;

    public UniversalPrepayViewV1(FragmentActivity activity, SignStatus signStatus) {
        super(activity, activity.getSupportFragmentManager());
        this.signStatus = signStatus;
        this.signLayout = findViewById(R.id.universal_prepay_sign_layout);
    }

    @Override
    public void update(UniversalViewModel model) {
        super.update(model);
        if (model == null) {
            return;
        }
        // Clearing first keeps repeated updates from stacking duplicate items.
        signLayout.removeAllViews();
        if (signStatus.signInfoArrayList == null) {
            return;
        }
        for (final SignInfo info : signStatus.signInfoArrayList) {
            // Null entries and already signed channels are skipped; three channels with one signed
            // give two items.
            if (info == null || info.signStatus == SignInfo.SIGN_SUCCESS) {
                continue;
            }
            TextView item = (TextView) View.inflate(getContext(), R.layout.universal_prepay_sign_item, null);
            item.setText(getResources().getString(R.string.prepay_sign_with, info.title));
            item.setOnClickListener(v -> {
                // Taps are dropped while intentSubject is null.
                if (intentSubject != null) {
                    intentSubject.onNext(new UniversalPrePayIntent.SignClick(info, model.guarantyObject));
                }
            });
            signLayout.addView(item);
        }
        // With no unsigned channels the section is hidden.
        signLayout.setVisibility(signLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
