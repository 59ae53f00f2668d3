package com.peltelin.driver.msg.msgbox.view.msglist.data;

import android.content.Context;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.msg.msgbox.common.MsgBoxLog;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import java.util.List;

/**
 * Loads one tab of the message box from the server ({@value #PATH}, box_type = the tab id): the
 * reply names every tab and lists the messages of the asked one. The result goes into
 * {@link MsgListCache}; on an error the cached tabs are handed back, null when there are none.
 */
public class MsgListLoader {

    public static final String PATH = "dGetMsgBoxList";

    /** Told the tabs once a load ends. */
    public interface Callback {
        void onLoaded(List<PagerInfo.TabInfo> tabDatas);
    }

    private final Context context;
    private final int pageType;
    private final Callback callback;

    public MsgListLoader(Context context, int pageType, Callback callback) {
        this.context = context;
        this.pageType = pageType;
        this.callback = callback;
    }

    public void load() {
        NetParam param = new NetParam.Builder().setPath(PATH)
                .putParam("box_type", pageType)
                .build();
        NetRequestManager.getInstance().request(param, new NetRequestCallback<com.didi.sdk.business.core.msg.api.model.PagerInfo>() {
            @Override
            public void onReceiveResponse(String tag, com.didi.sdk.business.core.msg.api.model.PagerInfo response) {
                if (response == null || response.errno != 0 || response.data == null) {
                    deliverCache();
                    return;
                }
                List<HomeMsg> list = response.data.mList;
                if (list != null) {
                    for (HomeMsg msg : list) {
                        msg.msgTabType = pageType;
                    }
                }
                MsgListCache.getInstance().putMessages(pageType, list);
                MsgListCache.getInstance().putTabs(response.data.mTabDatas);
                callback.onLoaded(response.data.mTabDatas);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                MsgBoxLog.log("msg box list request failed: " + (response == null ? "no reply" : response.errmsg));
                deliverCache();
            }
        });
    }

    private void deliverCache() {
        callback.onLoaded(MsgListCache.getInstance().getTabs());
    }
}
