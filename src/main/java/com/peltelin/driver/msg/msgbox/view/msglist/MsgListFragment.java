package com.peltelin.driver.msg.msgbox.view.msglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListLoader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.binding.MsgboxListItemSpeakerBinding;
import app.binding.MsgboxListItemTextBinding;
import tj.MsgListAdapter;
import uj.UnreadCountChangeEvent;
import x90.AudioMsgHolder;
import x90.BaseMsgHolder;
import x90.H5TextMsgHolder;

/**
 * One page of the message box: the messages of one tab, newest first, each with its push time: a
 * text message with its title and text, a voice message with its title and a speaker that plays it. The messages come from
 * {@link MsgListCache}; a page whose tab is not cached loads it with {@link MsgListLoader} when it
 * comes to the front (resumed: the pager resumes only the current page) or is told it is shown. The
 * list pulled down and let go loads the tab again ({@link RefreshLayout} with its
 * {@link DefaultRefreshHeader}).
 */
public class MsgListFragment extends Fragment {

    private static final String ARG_TAB_ID = "tab_id";

    private final MsgAdapter adapter = new MsgAdapter();
    private boolean loading;
    private RefreshLayout refreshLayout;

    public static MsgListFragment newInstance(int tabId) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getTabId() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_TAB_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.hh_msg_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        refreshLayout = new RefreshLayout(inflater.getContext());
        refreshLayout.setHeader(new DefaultRefreshHeader(inflater.getContext()));
        refreshLayout.setRefreshContent(list);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<HomeMsg> cached = MsgListCache.getInstance().getMessages(getTabId());
        if (cached != null) {
            adapter.setMessages(cached);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShown();
    }

    /** Loads the tab when its messages are not cached yet. */
    public void onPageShown() {
        if (MsgListCache.getInstance().getMessages(getTabId()) == null) {
            load();
        }
    }

    /** Loads the tab from the server; the pull-to-refresh ends when it is loaded. */
    private void load() {
        if (loading || getContext() == null) {
            return;
        }
        loading = true;
        new MsgListLoader(getContext(), getTabId(), new MsgListLoader.Callback() {
            @Override
            public void onLoaded(List<PagerInfo.TabInfo> tabDatas) {
                loading = false;
                if (!isAdded()) {
                    return;
                }
                refreshLayout.finishRefresh();
                List<HomeMsg> list = MsgListCache.getInstance().getMessages(getTabId());
                if (list != null) {
                    adapter.setMessages(list);
                }
            }
        }).load();
    }

    /** Messages shown in the page. */
    public List<HomeMsg> getMessages() {
        return new ArrayList<>(adapter.messages);
    }

    private static final int ROW_TEXT = 0;
    private static final int ROW_VOICE = 1;

    /**
     * The list's rows: a voice message's row ({@link AudioMsgHolder}: title, unread dot, push time
     * and the speaker that plays the voice), else the text row ({@link H5TextMsgHolder}: title,
     * unread dot, its text or H5 text); a tap on a row opens the message and marks it read, which
     * takes one off its tab's unread number.
     */
    private static final class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements MsgListAdapter.UnreadCountCallback {
        private final List<HomeMsg> messages = new ArrayList<>();

        void setMessages(List<HomeMsg> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).isVoice() ? ROW_VOICE : ROW_TEXT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == ROW_VOICE) {
                return new AudioMsgHolder(MsgboxListItemSpeakerBinding.inflate(inflater, parent, false).getRoot(), this);
            }
            return new H5TextMsgHolder(MsgboxListItemTextBinding.inflate(inflater, parent, false).getRoot(), this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseMsgHolder) holder).bind(messages.get(position), position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onUnreadCountChanged(UnreadCountChangeEvent event) {
            MsgListCache.getInstance().changeRedDotNumber(event.msgTabType, event.delta);
        }
    }
}
