/*
 * Handles the reply to a time-picker lookup made for an order invite, as a two-argument callback.
 * A null reply or bad departure times ends the invite by reporting failure for oid to the
 * listener. Otherwise it builds the dialog parameters and shows the time picker, passing all five
 * constructor values on to SelectedStartTimeCallback, which handles the pick.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.widget.TimePickerDialog
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.string
import kotlin.jvm.functions.Function2
import inviteparam.StartTimeParam

/**
 * The constructor values are not read here except oid and listener; they are carried through to
 * the selection callback.
 */
internal class OrderInviteManagerStartSelectPsgStartTimeClosure(
    private val listener: OrderInviteManager.Listener,
    private val oid: String,
    private val param: StartTimeParam,
    private val seatCount: Int?,
    private val gvid: String
) : Function2<SFCTimePickerResponse.DialogInfo?, String?, Unit> {

    override fun invoke(
        timeDialogInfo: SFCTimePickerResponse.DialogInfo?,
        errmsg: String?
    ) {
        if (timeDialogInfo == null) {
            AppLogger.logger().error(
                "InviteTravelManager",
                "invite fail: call dGetSfcTimePicker api fail"
            )
            // Only this failure forwards the server's errmsg; the later failures use the
            // two-argument onResult.
            listener.onResult(oid, false, errmsg)
            return
        }

        // A missing or empty departureTimes gives a null start and end, which is reported as a
        // failure; a single entry gives start == end, which passes.
        val start: Long? = timeDialogInfo.departureTimes?.firstOrNull()
        val end: Long? = timeDialogInfo.departureTimes?.lastOrNull()

        if (start == null || end == null) {
            AppLogger.logger().error(
                "InviteTravelManager",
                "invite fail: departureRange start or end is null"
            )
            listener.onResult(oid, false)
            return
        } else if (start > end) {
            AppLogger.logger().error(
                "InviteTravelManager",
                "invite fail: departureRange start > end"
            )
            listener.onResult(oid, false)
            return
        } else if (timeDialogInfo.departureRange?.selected != null &&
            (timeDialogInfo.departureRange?.selected ?: 0L) > end
        ) {
            // The preselected time must not lie after the end of the range
            AppLogger.logger().error(
                "InviteTravelManager",
                "invite fail: departureRange start > end"
            )
            listener.onResult(oid, false)
            return
        }

        // A non-empty title from the reply wins; a null or empty one falls back to the local
        // invite title resource.
        val title = if (!TextUtil.isEmptyText(timeDialogInfo.timePickerInfo?.title))
            timeDialogInfo.timePickerInfo?.title
        else
            R.string.hh_sfc_home_departure_time_invite_title.string()

        val params = TimePickerDialog.Params(
            title = title,
            authcodes = timeDialogInfo.departureRange?.times,
            subtitle = timeDialogInfo.timePickerInfo?.subtitle,
            departureTimes = timeDialogInfo.departureTimes,
            defaultSelected = timeDialogInfo.departureRange?.selected
        )
        // The null second argument is passed as is; the user's choice goes to
        // SelectedStartTimeCallback.
        TimePickerDialog.show(params, null, SelectedStartTimeCallback(listener, oid, param, seatCount, gvid))
    }

}
