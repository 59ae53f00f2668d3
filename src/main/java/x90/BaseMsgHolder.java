/*
 * Base for message list rows. It keeps the bound HomeMsg, records a show event on each bind, and
 * handles a row click by tracking it and opening the message. On the first open it also marks the
 * message read. Subclasses override findViews to look up their views and then call super.findViews
 * to attach the click listener.
 */
package x90;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import tracking.MsgTracker;

import homemsg.MsgHelper;
import msg.MsgViewHolder;
import tj.MsgListAdapter;
import uj.UnreadCountChangeEvent;

/**
 * 消息列表Holder的抽象基类
 * <pre>
 * |-- BaseMsgHolder
 *     |-- TextMsgHolder
 *     |-- H5TextMsgHolder
 *     |-- ImageTextMsgHolder
 *     |-- AudioMsgHolder
 * </pre>
 */
public abstract class BaseMsgHolder extends MsgViewHolder implements View.OnClickListener {

    public HomeMsg msg;

    public View readStatusView;

    public View rootView;

    public final MsgListAdapter.UnreadCountCallback callBack;

    public BaseMsgHolder(View itemView, MsgListAdapter.UnreadCountCallback callBack) {
        super(itemView);
        this.rootView = itemView;
        this.callBack = callBack;
        // This runs before subclass constructors and field initializers, so overrides may only set
        // views and fields that have no initializer.
        this.findViews();
    }

    public final void bindClick() {
        itemView.setOnClickListener(this);
    }

    /** 在视图上展示数据 */
    @Override
    public void bind(HomeMsg msg, int pos) {
        this.msg = msg;
        MsgTracker.trackMsgItemShow("msg_list", msg.mStatisticsContent);
    }

    /** 由子类实现，初始化视图 */
    public void findViews() {
        bindClick();
    }

    @Override
    public void onClick(View v) {
        String path = (null != msg) ? msg.mStatisticsContent : null;
        MsgTracker.trackMsgItemClick("msg_list", path);
        MsgHelper.openMsg(v.getContext(), msg, 3);
        // Read handling happens once per message: the unread count for the message's tab drops by
        // one, the dot is hidden and the read is reported.
        if (!msg.isRead()) {
            msg.markRead();
            callBack.onUnreadCountChanged(new UnreadCountChangeEvent(msg.msgTabType, -1));
            readStatusView.setVisibility(View.GONE);
            MsgHelper.reportMessageRead(msg.mMsgId);
        }
    }

}
