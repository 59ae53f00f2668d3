package push

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import homemsg.MsgHelper
import org.json.JSONObject

/**
 * Receives marketing pushes as JSON, turns each into a HomeMsg stamped with the current user's
 * uid, and hands it to the home message handling (MsgHelper).
 */
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {

    fun parseMsg(msg: String?): HomeMsg? {
        val homeMsg: HomeMsg? = try {
            Gson().fromJson<HomeMsg>(msg, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            AppLogger.getLogger().error("HomeMsg", "Failed to parse data. ", e)
            null
        }
        // Stamps the uid of whoever is logged in when the push arrives, not a uid from the
        // payload.
        homeMsg?.mUid = DriverInfoProvider.getInstance().getUid()
        return homeMsg
    }

    override fun onReceive(data: JSONObject?) {
        data?.toString()?.let { json ->
            parseMsg(json)?.let {
                MsgHelper.onReceived(it)
            }
        }
    }
}
