/*
 * Backs a load-more message list with a list of HomeMsg, choosing a layout per message from its
 * type fields and building view holders through the factory registered on MsgComponent. New data
 * goes through updateMessages, which diffs a snapshot of the current list on a background thread
 * and then swaps the list and dispatches the diff from a posted runnable. A generation counter
 * shared under a lock ensures that only the most recent call is applied. Item clicks from the
 * holders are forwarded to the view model.
 */
package app.message;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.Schedulers;

import component.MsgComponent;

import event.MsgClickEvent;

import loadmore.LoadMoreAdapter;
import gk.LoadMoreFooterFactory;

import java.util.ArrayList;
import java.util.List;

import viewholder.MsgViewHolder;

import viewmodel.MsgViewModel;

/**
 * 消息列表adapter
 */
public class MsgListAdapter extends LoadMoreAdapter<MsgViewHolder> {

    /**
     * View type codes returned by getDataItemViewType and handed to the view holder factory as
     * viewType.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_PICTURE = 1;
    public static final int VIEW_TYPE_NOTICE = 2;
    public static final int VIEW_TYPE_SPECIAL = 3;

    /**
     * Read by binding, counting and typing; the shown code changes it only inside the posted step
     * of updateMessages, under updateLock.
     */
    public List<HomeMsg> messages = new ArrayList<>();
    /**
     * Receives the diff's insert, remove, move and change events and passes them on as notify
     * calls to this adapter.
     */
    public BatchingListUpdateCallback batchUpdateCallback = new BatchingListUpdateCallback(new AdapterListUpdateCallback(this));
    public MsgViewModel viewModel;

    private final Object updateLock = new Object();
    /**
     * Counts updateMessages calls; each call claims the next value, and only the call holding the
     * current value may apply its result.
     */
    private int updateGeneration;

    public MsgListAdapter(LoadMoreFooterFactory creator, MsgViewModel msgViewModel) {
        super(creator);
        viewModel = msgViewModel;
    }

    @Override
    public void bindItemViewHolder(MsgViewHolder holder, int position) {
        holder.bind(messages.get(position), position);
    }

    /**
     * newMessages is read by the background diff and later copied into messages, so it should not
     * be changed while an update is pending.
     */
    public void updateMessages(List<HomeMsg> newMessages) {
        final int generation;
        final List<HomeMsg> oldMessages;
        synchronized (updateLock) {
            // Example: call A takes generation 1 and call B takes 2; whichever finishes first, A's
            // result is dropped because 1 no longer matches 2.
            generation = ++updateGeneration;
            // A copy is taken so that the background diff does not read messages while it might be
            // modified.
            oldMessages = new ArrayList<>(messages);
        }
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The diff reads a copy of the list taken at call time; only the latest update is
                // applied, so an older one never swaps in over a newer one.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MsgDiffCallback(oldMessages, newMessages), true);
                Schedulers.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (updateLock) {
                            // A newer call has been made since this one, so its result is stale
                            // and is discarded.
                            if (generation != updateGeneration) {
                                return;
                            }
                            // Clearing and refilling keeps the same list object that the other
                            // methods read.
                            messages.clear();
                            messages.addAll(newMessages);
                        }
                        // No older update can apply once a newer call has taken its snapshot, so
                        // messages still matched oldMessages before the swap and the diff's
                        // positions line up with the adapter.
                        result.dispatchUpdatesTo(MsgListAdapter.this.batchUpdateCallback);
                    }
                });
            }
        });
    }

    /**
     * Passed to each view holder as its click callback, forwarding the event to the view model.
     */
    public final void onItemClick(MsgClickEvent item) {
        viewModel.handleItemClick(item);
    }

    @Override
    public int getDataItemCount() {
        return messages.size();
    }

    @Override
    public MsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null when MsgComponent has no view holder factory registered.
        MsgViewHolder holder = null;
        if(MsgComponent.getInstance().getViewHolderFactory()!=null){
            holder =  MsgComponent.getInstance().getViewHolderFactory().createViewHolder(parent, viewType, MsgListAdapter.this::onItemClick);
        }
        return holder;
    }

    @Override
    public int getDataItemViewType(int pos) {
        HomeMsg msg = messages.get(pos);
        // A null entry falls back to the default layout.
        if (msg == null) {
            return VIEW_TYPE_DEFAULT;
        }
        // message type 2 with sub type 5 has its own layout
        if (msg.mMsgType == 2 && msg.mMsgSubType == 5) {
            // This check comes before the show type, so such a message is special even if
            // mShowType is 2 or 3.
            return VIEW_TYPE_SPECIAL;
        }
        int msgType = VIEW_TYPE_DEFAULT;

        // Show types 0 and 1 and any unknown value map to the default layout; 2 maps to picture
        // and 3 to notice.
        switch (msg.mShowType) {
            case 0:
            case 1:
                msgType = VIEW_TYPE_DEFAULT;
                break;
            case 2:
                msgType = VIEW_TYPE_PICTURE;
                break;
            case 3:
                msgType = VIEW_TYPE_NOTICE;
                break;
            default:
                msgType = VIEW_TYPE_DEFAULT;
                break;
        }
        return msgType;
    }

    /**
     * Payloads are ignored and the holder is fully rebound through the two-argument overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Tells DiffUtil how to compare two message lists: identity by message ID, content by the
     * fields shown for the old message's show type.
     */
    public static class MsgDiffCallback extends DiffUtil.Callback {

        public final List<HomeMsg> oldMessages;
        public final List<HomeMsg> newMessages;

        public MsgDiffCallback(List<HomeMsg> mOldDatas, List<HomeMsg> mNewDatas) {
            oldMessages = mOldDatas;
            newMessages = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so diffing against null yields all inserts or all
            // removals.
            return oldMessages != null ? oldMessages.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newMessages != null ? newMessages.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            // TextUtils.equals treats two null IDs as the same item.
            return TextUtils.equals(oldMessages.get(oldPos).mMsgId, newMessages.get(newPos).mMsgId);
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {

            final HomeMsg oldMsg = oldMessages.get(oldPos);
            final HomeMsg newMsg = newMessages.get(newPos);

            // The field set depends on the old message's show type; for example, a show type 3
            // message whose mRead flag flips reports a change and is rebound.
            switch (oldMsg.mShowType) {
                case 0: {
                    if (!oldMsg.mH5Text.equals(newMsg.mH5Text)) {
                        return false;
                    }
                    if (!oldMsg.mText.equals(newMsg.mText)) {
                        return false;
                    }
                    if (!oldMsg.mTitle.equals(newMsg.mTitle)) {
                        return false;
                    }
                    if (oldMsg.mPushTimeInSeconds != newMsg.mPushTimeInSeconds) {
                        return false;
                    }
                    break;
                }
                case 1: {
                    if (!oldMsg.mTitle.equals(newMsg.mTitle)) {
                        return false;
                    }
                    if (oldMsg.mPushTimeInSeconds != newMsg.mPushTimeInSeconds) {
                        return false;
                    }
                    if (!oldMsg.mVoiceUrl.equals(newMsg.mVoiceUrl)) {
                        return false;
                    }
                    if (!oldMsg.mStatisticsContent.equals(newMsg.mStatisticsContent)) {
                        return false;
                    }
                    break;
                }
                case 2: {
                    if (!oldMsg.mPicUrl.equals(newMsg.mPicUrl)) {
                        return false;
                    }
                    if (!oldMsg.mText.equals(newMsg.mText)) {
                        return false;
                    }
                    if (!oldMsg.mPortalUrl.equals(newMsg.mPortalUrl)) {
                        return false;
                    }
                    if (!oldMsg.mTitle.equals(newMsg.mTitle)) {
                        return false;
                    }
                    if (oldMsg.mPushTimeInSeconds != newMsg.mPushTimeInSeconds) {
                        return false;
                    }
                    break;
                }
                case 3: {
                    if (!oldMsg.mTitle.equals(newMsg.mTitle)) {
                        return false;
                    }
                    if (oldMsg.mPushTimeInSeconds != newMsg.mPushTimeInSeconds) {
                        return false;
                    }
                    if (oldMsg.mRead != newMsg.mRead) {
                        return false;
                    }
                    break;
                }
                default: {
                    // Unknown show types compare as unchanged, so such an item is rebound only if
                    // its ID differs.
                    break;
                }
            }

            return true;
        }
    }
}
