package ik

import android.content.Context
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.tools.utils.TextUtil
import homemsg.MsgHelper

/**
 * A home message card's jumps: opens where the tapped part leads (1 the action button's link,
 * 2 the bottom link, 3 the message's own page) and reports the message read.
 */
object MsgReporter {

    @JvmStatic
    fun reportJump(context: Context, msg: HomeMsg, type: Int) {
        val url = when (type) {
            1 -> msg.mActionButton?.mUrl
            2 -> msg.mBottom?.mUrl
            else -> msg.mPortalUrl
        }
        if (TextUtil.isEmpty(url)) {
            return
        }
        PageRouter.getInstance().openPage(context, url, msg.mTitle)
        MsgHelper.reportMessageRead(msg.mMsgId)
    }
}
