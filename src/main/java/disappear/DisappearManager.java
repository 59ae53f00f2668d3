package disappear;

import com.didi.sdk.business.api.ServerClock;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.tools.utils.ThreadUtils;

/**
 * Withdraws a home message that the server takes back: the message named by a push's disappear
 * strategy disappears now (its disappear time is set to the server's now), so home no longer shows
 * it; the message box keeps it.
 */
public final class DisappearManager {
    private DisappearManager() {
    }

    public static void handle(HHHomeMsg msg) {
        if (msg == null || msg.mDisappearStrategy == null || msg.mDisappearStrategy.mDisappearMsgId == null) {
            return;
        }
        final String msgId = msg.mDisappearStrategy.mDisappearMsgId;
        ThreadUtils.runOnBackground(() -> {
            HHHomeMsg target = HHHomeMsgDb.findByMsgId(msgId);
            if (target != null) {
                target.mDisappearTime = ServerClock.getInstance().getNow().getMillis();
                HHHomeMsgDb.getInstance().updateMsg(target);
            }
        });
    }
}
