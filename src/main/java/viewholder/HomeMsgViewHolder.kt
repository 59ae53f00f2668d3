package viewholder

import android.view.View
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import ji.JumpHolder

/**
 * A home list card that shows one message: a tap on the card or on its button jumps where the
 * message leads.
 */
abstract class HomeMsgViewHolder(itemView: View) : JumpHolder(itemView) {

    abstract fun bind(msgHH: HomeMsg)

    override fun handleMsgCard(msgHH: HomeMsg) = bind(msgHH)

    open fun onMsgClick(msgHH: HomeMsg) = handleJumpCard(msgHH)

    protected fun HomeMsg.handleItemClick() = onMsgClick(this)

    @JvmName("handleMsgJumpButton")
    protected fun HomeMsg.handleJumpButton() = handleJumpButton(this)
}
