/*
 * Base list view holder for message cards. bind casts the data of home items of types 3, 20, 5 and
 * 6 to HomeMsg and passes it to the subclass's handleMsgCard. Any other type throws in debuggable
 * builds and is silently skipped otherwise. Subclasses call handleJumpButton or handleJumpCard
 * when a jump happens; each reports the jump with its kind code and tracks a message show on the
 * "home" page.
 */
package ji

import android.view.View

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemApi
import com.didi.sdk.business.core.home.util.HomeStatistics
import com.didi.sdk.business.core.msg.api.model.HomeMsg

import ik.MsgReporter

abstract class JumpHolder(itemView: View) : HHHomeListAdapter.BaseViewHolder(itemView) {
    /**
     * Kind codes that the jump handlers pass to MsgReporter.reportJump.
     */
    private val TYPE_JUMP_BUTTON = 1
    private val TYPE_JUMP_BOTTOM = 2
    private val TYPE_JUMP_CARD = 3

    /**
     * Marked final so every subclass gets the same type routing. The cast throws
     * ClassCastException if a matching type carries data that is not a HomeMsg.
     */
    final override fun bind(itemData: HomeItemApi.ItemData, position: Int) {
        when (itemData.type) {
            3, 20, 5, 6 -> {
                val dtoItem = itemData.data as HomeMsg
                handleMsgCard(dtoItem)
            }
            else -> {
                // Only debug builds fail on an unexpected item type
                if (AbTestConfig.getInstance().isDebuggable) {
                    throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 3 or 6 or 5")
                }
            }
        }
    }

    abstract fun handleMsgCard(msgHH: HomeMsg)

    open fun handleJumpButton(msgHH: HomeMsg) {
        MsgReporter.reportJump(itemView.context, msgHH, TYPE_JUMP_BUTTON)
        HomeStatistics.trackMsgItemShow("home", msgHH.mStatisticsContent, null)
    }

    open fun handleJumpCard(msgHH: HomeMsg) {
        MsgReporter.reportJump(itemView.context, msgHH, TYPE_JUMP_CARD)
        HomeStatistics.trackMsgItemShow("home", msgHH.mStatisticsContent, null)
    }
}
