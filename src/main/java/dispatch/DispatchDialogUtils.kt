/*
 * Turns dispatch message data into on-screen dialogs and holds no state. showPopInfo passes a
 * pop-info payload to the shared pop-dialog manager. showDialog shows a titled dialog and adds a
 * default button when none is given. parseHookInfo decodes a JSON hook-info string from a message
 * body into the dialog model that showDialog accepts, and returns null when there is nothing
 * usable, which showDialog then ignores.
 */
package dispatch

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import dialog.PopInfoDialog
import dmc.DmcMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.view.PopDialogManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import common.EmptyUtils
import java.util.ArrayList

object DispatchDialogUtils {
    fun showPopInfo(
        supportFragmentManager: FragmentManager,
        context: Context,
        info: DispatchDmcData.PopInfo?
    ) {
        // A null info shows no dialog; a non-null info is shown only when its content is
        // non-empty.
        if (info != null && !TextUtils.isEmpty(info.content)) {
            PopDialogManager.getInstance()
                .show(supportFragmentManager, PopInfoDialog(context, info), 0)
        }
    }

    fun showDialog(context: Context, info: DialogInfo?) {
        // A null info or an empty title shows nothing and leaves info untouched.
        if (info == null || TextUtils.isEmpty(info.title)) {
            return
        }
        // With no buttons, exactly one highlighted button using the hh_dispatch_know string and
        // type 2 is added. This writes into the caller's info object rather than a copy.
        if (EmptyUtils.isEmpty(info.button)) {
            val list = ArrayList<DialogButtonInfo>()
            val buttonInfo = DialogButtonInfo()
            buttonInfo.text = context.getString(R.string.hh_dispatch_know)
            buttonInfo.is_highlight = true
            buttonInfo.type = 2
            list.add(buttonInfo)
            info.button = list
        }
        DialogManager.getInstance().show(context, info)
    }

    fun parseHookInfo(dmcMsg: DmcMessage<DispatchDmcData.Data>): DialogInfo? {
        var info: DialogInfo? = null
        try {
            // Only a non-empty hookInfo is parsed, so an empty one returns null. A JSON syntax
            // error is logged and also returns null.
            if (!TextUtils.isEmpty(dmcMsg.msgBody.hookInfo)) {
                val gson = Gson()
                info = gson.fromJson(
                    dmcMsg.msgBody?.hookInfo,
                    DispatchDmcData.ExceptionInfo::class.java
                )
                    .toDialogInfo()
            }
        } catch (e: JsonSyntaxException) {
            AppLogger.getLogger()
                .error("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return info
    }
}
