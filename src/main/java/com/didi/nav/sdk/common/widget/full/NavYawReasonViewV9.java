package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

/**
 * The route-reason popup in the style of the newer guidance view (its V9 buttons), for a route
 * that kept to the original highway.
 */
public class NavYawReasonViewV9 extends NavYawReasonView {
    public final boolean useOriginHighWay;

    public NavYawReasonViewV9(Context context, boolean useOriginHighWay) {
        super(context);
        this.useOriginHighWay = useOriginHighWay;
    }

    @Override
    public String getSureBackgroundKey() {
        return "NAV_YAW_REASON_SURE_BTN_BG_V9";
    }

    @Override
    public String getCancelBackgroundKey() {
        return "NAV_YAW_REASON_CANCEL_BTN_BG_V9";
    }
}
