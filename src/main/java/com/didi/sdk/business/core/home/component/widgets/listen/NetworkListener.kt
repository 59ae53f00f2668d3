/*
 * Reacts to network changes for the listen assistant card while the driver is online: loss renders
 * the no-network card, recovery hides the top and normal card views and sends home event 32.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.view.View
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.HomeEventSender
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.tracklib.cache.network.INetworkManager

/**
 * 监听网络变化
 */
class NetworkListener(private val view: HomeV2ListenAssistantCardView) : INetworkManager.NetworkStateListener {
    override fun onAvailable() {
        // While the view's firstShowNoNetCard flag is set, recovery is ignored and the cards stay
        // as they are.
        if (view.firstShowNoNetCard) {
            return
        }

        val onlineService = OnlineStateBusinessService.getInstance()
        if (onlineService.isOnline()) {   // 网络恢复且仍是出车状态
            // Hiding goes through the UI thread, so event 32 may be sent before the views
            // disappear.
            ThreadUtils.runOnUiThread {
                view.findViewById<View>(R.id.listen_assistant_top_view).visibility = View.GONE
                view.findViewById<View>(R.id.listen_card_normal).visibility = View.GONE
            }
            HomeEventSender.send(32)
        }
    }

    override fun onUnavailable() {
        // 接单状态下断网展示无网卡片
        val onlineService = OnlineStateBusinessService.getInstance()
        // Drivers who are not online get no card.
        if (onlineService.isOnline()) {
            view.renderNoNetCard()
        }
    }
}
