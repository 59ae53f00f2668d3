package com.didichuxing.security.hmverify.slider;

import com.didi.onehybrid.container.HybridableContainer;

/** The slider check's bridge module, exported to pages as "DiSliderVerifyModule" (c40.VerifyManager.init). */
public class HMSliderVerifyModule {
    private final HybridableContainer container;

    public HMSliderVerifyModule(HybridableContainer container) {
        this.container = container;
    }
}
