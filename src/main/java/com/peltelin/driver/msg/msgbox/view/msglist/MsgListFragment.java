package com.peltelin.driver.msg.msgbox.view.msglist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.message.widgets.Speaker;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListLoader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.binding.MsgBoxListItemPartTitleBinding;
import app.binding.MsgboxListItemSpeakerBinding;
import app.binding.MsgboxListItemTextBinding;
import tj.MsgListAdapter;
import uj.UnreadCountChangeEvent;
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
     * The list's rows: a voice message's row ({@link VoiceHolder}), else the text row
     * ({@link H5TextMsgHolder}: title, unread dot, its text or H5 text; a tap opens the message and
     * marks it read, which takes one off its tab's unread number).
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
                return new VoiceHolder(MsgboxListItemSpeakerBinding.inflate(inflater, parent, false));
            }
            return new H5TextMsgHolder(MsgboxListItemTextBinding.inflate(inflater, parent, false).getRoot(), this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VoiceHolder) {
                ((VoiceHolder) holder).bind(messages.get(position));
            } else {
                ((H5TextMsgHolder) holder).bind(messages.get(position), position);
            }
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

    private static void showPushTime(TextView view, long pushTimeInSeconds) {
        if (pushTimeInSeconds > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(DateFormat.format("MM-dd HH:mm", pushTimeInSeconds * 1000L));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A voice message: its title, an unread dot, and the speaker; a tap on the speaker plays the
     * voice ({@link AudioPlayer}) and animates until the voice ends, a second tap stops it.
     */
    private static final class VoiceHolder extends RecyclerView.ViewHolder {
        private final MsgboxListItemSpeakerBinding binding;
        private final MsgBoxListItemPartTitleBinding title;

        VoiceHolder(MsgboxListItemSpeakerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.title = MsgBoxListItemPartTitleBinding.bind(binding.rlContent);
        }

        void bind(final HomeMsg msg) {
            title.tvTitlebarTitle.setText(msg.mTitle);
            title.readStatusIv.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
            showPushTime(binding.pushTime, msg.mPushTimeInSeconds);
            final Speaker speaker = binding.speaker;
            if (msg.mMsgId != null && msg.mMsgId.equals(AudioPlayer.getInstance().getPlayingId())) {
                speaker.startAnimation();
            } else if (speaker.isPlaying()) {
                speaker.stopAnimation();
            }
            speaker.setSpeaker(new Speaker.SpeakerListener() {
                @Override
                public void onPlay() {
                    msg.markRead();
                    title.readStatusIv.setVisibility(View.GONE);
                    AudioPlayer.getInstance().play(msg.mMsgId, msg.mVoiceUrl, new AudioPlayer.Listener() {
                        @Override
                        public void onStart(String msgId) {
                        }

                        @Override
                        public void onEnd(String msgId) {
                            speaker.post(speaker::stopAnimation);
                        }
                    });
                }

                @Override
                public void onStop() {
                    AudioPlayer.getInstance().stop();
                }
            });
        }
    }
}
