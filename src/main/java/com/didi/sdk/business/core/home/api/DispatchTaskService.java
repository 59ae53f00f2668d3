package com.didi.sdk.business.core.home.api;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.foundation.map.navi.DMapNavi;

/**
 * Dispatch tasks (the platform sends a driver to an area that needs cars): the task's navigation
 * and its waiting-for-orders page (the task's web page on the app's web host).
 */
public final class DispatchTaskService {

    private static final DispatchTaskService INSTANCE = new DispatchTaskService();

    private DispatchNavi.Params current;

    public static DispatchTaskService getInstance() {
        return INSTANCE;
    }

    /** Starts the navigation to the task's centre. */
    public void bindCallback(DispatchNavi.Params params) {
        current = params;
        if (params != null && params.context instanceof FragmentActivity) {
            DMapNavi.navigate((FragmentActivity) params.context, params.destination, params.destinationName, 6);
        }
    }

    /** The task whose navigation was started last, or null. */
    public DispatchNavi.Params getCurrent() {
        return current;
    }

    public boolean openWaitOrderPage(String dispatchId, Context context) {
        String id = dispatchId == null ? "" : dispatchId;
        return PageRouter.getInstance().openWebPage(context,
                HostResolver.getInstance().getDefaultUrl() + "/dispatch/waitorder?dispatch_id=" + Uri.encode(id));
    }
}
