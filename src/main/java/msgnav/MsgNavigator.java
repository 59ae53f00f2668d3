package msgnav;

import android.content.Context;

import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

/** Opens a message: the page its portal link names, headed by its title. */
public final class MsgNavigator {

    private MsgNavigator() {
    }

    public static void open(Context context, HomeMsg msg, int msgTabType) {
        if (msg == null) {
            return;
        }
        msg.msgTabType = msgTabType;
        PageRouter.getInstance().openPage(context, msg.mPortalUrl, msg.mTitle);
    }
}
