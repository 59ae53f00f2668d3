/*
 * Once the card has been laid out, stores its measured height in the detail info, logs it, and
 * broadcasts a map-refresh intent that carries the detail info.
 */
package com.didi.sdk.business.core.sfc.pre

import android.content.Intent
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelBeforeDetailInfo
import com.didi.sdk.foundation.tools.BroadcastUtil

class SFCBaseTravelBeforeDetailFragmentOnViewInitFinishedClosure1x1(
        val cardLayout: ConstraintLayout,
        val detailInfo: SFCTravelBeforeDetailInfo?,
        val fragment: SFCBaseTravelBeforeDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first means only the first global layout pass runs this, so later
        // relayouts neither update the height nor broadcast again.
        cardLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // If detailInfo is null the height is dropped, but the broadcast is still sent.
        detailInfo?.cardHeight = cardLayout.height
        AppLogger.getInstance().info(
                fragment.logTag(),
                "onGlobalLayout：" +
                        " mTravelBeforeCardLayout height = " +
                        "${cardLayout.height}")
        // Ask the map to refresh with the measured card height
        BroadcastUtil.sendBroadcast("action_travel_before_detail_refresh_map", { intent: Intent ->
            intent.putExtra("bundle_data_travel_before_detail", detailInfo)
        })
    }
}
