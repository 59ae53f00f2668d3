package com.didi.sdk.business.core.home.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;
import com.didi.sdk.business.core.home.model.HomeBoomRangeResponse;
import com.didi.sdk.business.core.home.orderboom.util.BoomNoticeManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The order boom service: opens the boom page (its web page on the app's web host), adds the
 * reminders the driver takes (BoomNoticeManager: into the calendar) and keeps those added, and
 * reloads the boom periods from the server (dGetBoomRangeList).
 */
public class HomeBoomService implements HomeBoomServiceProvider {

    private static final HomeBoomService INSTANCE = new HomeBoomService();

    private final List<CalendarNoticeInfo> notices = new ArrayList<>();
    private volatile HomeBoomRangeResponse ranges;

    public static HomeBoomService getInstance() {
        return INSTANCE;
    }

    @Override
    public void openBoomPage(Context context) {
        PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/orderboom");
    }

    @Override
    public void queryCalendarNotice(CalendarNoticeInfo noticeInfo, ResultCallback callback) {
        // the order boom's own notice: the calendar entry and its reminder (BoomNoticeManager)
        BoomNoticeManager.INSTANCE.addNotice(noticeInfo, success -> {
            if (Boolean.TRUE.equals(success)) {
                synchronized (notices) {
                    notices.add(noticeInfo);
                }
            }
            if (callback != null) {
                callback.onResult(success);
            }
        });
    }

    /** The reminders taken so far. */
    public List<CalendarNoticeInfo> getNotices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
    }

    /** The boom periods last loaded, or null. */
    public HomeBoomRangeResponse getRanges() {
        return ranges;
    }

    @Override
    public void refresh() {
        HomeApiRequest.INSTANCE.getBoomRangeList(new NetRequestCallback<HomeBoomRangeResponse>() {
            @Override
            public void onReceiveResponse(String tag, HomeBoomRangeResponse response) {
                ranges = response;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
            }
        });
    }
}
