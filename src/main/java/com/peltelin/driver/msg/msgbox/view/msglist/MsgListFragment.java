package com.peltelin.driver.msg.msgbox.view.msglist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayer;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListLoader;

import java.util.ArrayList;
import java.util.List;

import app.binding.MsgboxListItemTextBinding;

/**
 * One page of the message box: the messages of one tab, newest first, each with its text and push
 * time; a tap on a voice message plays it ({@link AudioPlayer}). The messages come from
 * {@link MsgListCache}; a page whose tab is not cached loads it with {@link MsgListLoader} when it
 * comes to the front (resumed: the pager resumes only the current page) or is told it is shown.
 */
public class MsgListFragment extends Fragment {

    private static final String ARG_TAB_ID = "tab_id";

    private final MsgAdapter adapter = new MsgAdapter();
    private boolean loading;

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
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<HHHomeMsg> cached = MsgListCache.getInstance().getMessages(getTabId());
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
        if (loading || getContext() == null || MsgListCache.getInstance().getMessages(getTabId()) != null) {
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
                List<HHHomeMsg> list = MsgListCache.getInstance().getMessages(getTabId());
                if (list != null) {
                    adapter.setMessages(list);
                }
            }
        }).load();
    }

    /** Messages shown in the page. */
    public List<HHHomeMsg> getMessages() {
        return new ArrayList<>(adapter.messages);
    }

    private static final class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {
        private final List<HHHomeMsg> messages = new ArrayList<>();

        void setMessages(List<HHHomeMsg> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MsgHolder(MsgboxListItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static final class MsgHolder extends RecyclerView.ViewHolder {
        private final MsgboxListItemTextBinding binding;

        MsgHolder(MsgboxListItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(HHHomeMsg msg) {
            binding.textContent.setText(msg.mTitle == null ? msg.mText : msg.mTitle + "\n" + (msg.mText == null ? "" : msg.mText));
            if (msg.mPushTimeInSeconds > 0) {
                binding.pushTime.setVisibility(View.VISIBLE);
                binding.pushTime.setText(DateFormat.format("MM-dd HH:mm", msg.mPushTimeInSeconds * 1000L));
            } else {
                binding.pushTime.setVisibility(View.GONE);
            }
            if (msg.isVoice()) {
                binding.msgItemLayout.setOnClickListener(v -> AudioPlayer.getInstance().play(msg.mMsgId, msg.mVoiceUrl, null));
            } else {
                binding.msgItemLayout.setOnClickListener(null);
            }
        }
    }
}
