/*
 * A subclass of the verify view that inflates its own layout and lists the selected method's
 * channels in a ThirdChannelView. It reports a shown event with is_full_screen 0, answers the
 * checked channel from that view, and rebuilds the rows whenever one is tapped.
 */
package com.kf.universal.auth.feature.verify.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * The verify page of the remote switch's other groups: the same page, with the channels in a
 * ThirdChannelView (a row each, its box checked) in place of the pay method list.
 */
public class UniversalVerifyViewV1 extends UniversalVerifyView {

    private ThirdChannelView channelView;

    public UniversalVerifyViewV1(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout_v1, this);
        channelView = findViewById(R.id.universal_verify_channels);
        createPresenter();
        initViews();
        enableChannel();

        Map<String, Object> map = new HashMap<>();
        map.put("is_full_screen", 0);
        OmegaUtils.trackEvent("kf_bubble_payWay_sw", map);
    }

    @Override
    public int getCheckedChannelId() {
        // 0 stands for no channel while the channel view is not yet found.
        return channelView == null ? 0 : channelView.getSelectId();
    }

    @Override
    public void showVerifyInfo(VerifyBean result) {
        super.showVerifyInfo(result);
        // With no selected method there are no channels to list, and the rows keep what they had.
        if (selectedMethod == null) {
            return;
        }
        // Starts with the server's default channel checked; each tap rebuilds the items with the
        // tapped id as the checked one and swaps them in through updateModels.
        channelView.setItems(UniversalViewModel.buildPayItems(selectedMethod.payChannelList, result.defaultChannel),
                channelId -> {
                    channelView.updateModels(UniversalViewModel.buildPayItems(selectedMethod.payChannelList, channelId));
                    // The listener is a Kotlin function, so it must return Unit.
                    return Unit.INSTANCE;
                });
    }
}
