package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.core.home.api.CalendarNoticeApi
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.business.core.home.util.toCalendarNotice
import com.didi.sdk.foundation.tools.calendar.CalendarWriter

/**
 * The answer to the calendar's permission for a notice: once granted, the notice goes into the
 * driver's calendar with its reminder; a notice without its place or times, a refusal or a failed
 * write is told as not added.
 */
internal class AddNoticeResponseCallback(
    private val noticeData: CalendarNoticeInfo?,
    private val callback: CalendarNoticeApi.ResultCallback?
) : ConfigCenter2.Callback {

    override fun onResult(granted: Boolean) {
        val event = noticeData.toCalendarNotice()
        if (!granted || event == null) {
            callback?.onResult(false)
            return
        }
        val written = CalendarWriter.write(AppContextProvider.getInstance().appContext, event)
        callback?.onResult(written.isSuccess)
    }
}
