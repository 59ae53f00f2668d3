/*
 * Registered as the MsgReceiver, it turns three kinds of input into HomeMsg objects: a message
 * given field by field, a removal request and a raw push payload. Each one is handed to
 * MsgHelper.onReceived, which does all the display and removal.
 */
package z80;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.MsgReceiver;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

import homemsg.MsgHelper;

import t00.ServiceRegistration;

@ServiceRegistration(MsgReceiver.class)
public class MsgReceiverImpl implements MsgReceiver {

    public final void showMsg(final String msgId, int msgType, int msgSubType, final String title,
                              final String content, final String source, final String btnText,
                              final String btnUrl, final boolean isNativeBtnUrl) {
        HomeMsg homeMsg = new HomeMsg();
        homeMsg.mMsgId = msgId;
        homeMsg.mMsgType = msgType;
        homeMsg.mMsgSubType = msgSubType;
        homeMsg.mTitle = title;
        homeMsg.mText = content;
        homeMsg.mSource = source;
        homeMsg.mStatisticsContent = title;
        // The push time comes from the server clock in seconds, not the device clock, and the
        // message is set to disappear 3600 seconds later; a push at 1000 expires at 4600.
        homeMsg.mPushTimeInSeconds = AppInfoProvider.getInstance().getServerTime().getSeconds();
        homeMsg.mDisappearTime = homeMsg.mPushTimeInSeconds + 3600L;
        HomeMsg.ActionButtonBean actionButton = new HomeMsg.ActionButtonBean();
        homeMsg.mActionButton = actionButton;
        // The button type and the portal type follow the same rule, 18 for a native URL and 10
        // otherwise, and the portal URL copies the button URL, so the message and its button carry
        // the same target.
        actionButton.mType = isNativeBtnUrl ? 18 : 10;
        actionButton.mText = btnText;
        actionButton.mUrl = btnUrl;
        homeMsg.mPortalUrl = btnUrl;
        homeMsg.mPortalType = isNativeBtnUrl ? 18 : 10;
        MsgHelper.onReceived(homeMsg);
    }

    /**
     * Builds a removal request; the strategy removes the message named by disappearMsgId.
     */
    public final void dismissMsg(String msgId, int msgType, int msgSubType, String disappearMsgId) {
        HomeMsg homeMsg = new HomeMsg();
        homeMsg.mMsgId = msgId;
        homeMsg.mMsgType = msgType;
        homeMsg.mMsgSubType = msgSubType;
        // Only id, type, subtype and a disappear strategy of type 1 are set; no title, text or
        // button is put on this message.
        homeMsg.mDisappearStrategy = new HomeMsg.DisappearStrategy();
        homeMsg.mDisappearStrategy.mDisappearType = 1;
        homeMsg.mDisappearStrategy.mDisappearMsgId = disappearMsgId;
        MsgHelper.onReceived(homeMsg);
    }

    public final void handlePushMsg(Object pushMsg) {
        HomeMsg homeMsg = HomeMsg.fromDriverMsg((DriverMsgPayReq) pushMsg);
        // fromDriverMsg may yield null for a payload it cannot convert, and such payloads are
        // dropped without notice.
        if (homeMsg != null) {
            MsgHelper.onReceived(homeMsg);
        }
    }

    @Override
    public void onMsgReceived(String msgId, int msgType, int msgSubType, String title, String content,
                              String source, String btnText, String btnUrl, boolean isNativeBtnUrl) {
        showMsg(msgId, msgType, msgSubType, title, content, source, btnText, btnUrl, isNativeBtnUrl);
    }

    @Override
    public void onPushMsg(Object pushMsg) {
        // Payloads of any other class are ignored, which also keeps the cast in handlePushMsg from
        // failing.
        if (pushMsg instanceof DriverMsgPayReq) {
            handlePushMsg(pushMsg);
        }
    }

    @Override
    public void onMsgDisappear(String msgId, int msgType, int msgSubType, String disappearMsgId) {
        dismissMsg(msgId, msgType, msgSubType, disappearMsgId);
    }
}
