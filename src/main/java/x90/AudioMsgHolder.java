/*
 * Shows one voice message row in the message list: the title with its unread dot, the push time,
 * and a speaker control that starts or cancels playback. findViews runs from the base constructor
 * and builds a per-holder AudioMessagePlayer. That player's AudioListener forwards loaded bytes to
 * an AudioPlayController, which reports changes through DataChangeListener. A change makes the
 * bound adapter rebind its rows. bind then matches the speaker animation to the pending state kept
 * in the shared AudioPlayState for the message's id and voice URL.
 */
package x90;

import android.media.AudioManager;
import android.view.View;

import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.msg_audio_player.AudioDataChangeCallback;
import com.didi.sdk.foundation.msg_audio_player.AudioDownloadListener;
import com.didi.sdk.foundation.msg_audio_player.AudioMessagePlayer;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayController;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayState;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.tools.utils.DateFormatUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.message.widgets.Speaker;

import tj.MsgListAdapter;

/**
 *<pre>
 *
 *  |-- KfTextView:  tv_titlebar_title  标题
 *  |-- View:        readStatusIv 阅读后隐藏
 *  |-- Speaker:     speaker  专门的小喇叭播放组件
 *  |-- KfTextView:  push_time  推送时间
 *
 * </pre>
 *
 */

public class AudioMsgHolder extends BaseMsgHolder {

    /**
     * Bridges controller data changes to the list: a full adapter refresh reruns bind on the rows,
     * which starts or stops each speaker animation from AudioPlayState. Nothing happens while
     * getBindingAdapter returns null.
     */
    public class DataChangeListener implements AudioDataChangeCallback {
        @Override
        public void onDataChanged() {
            if (AudioMsgHolder.this.getBindingAdapter() != null) {
                AudioMsgHolder.this.getBindingAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Filled by findViews during the base constructor. Because these fields carry no initializer,
     * Java does not reset them after super returns, so adding an initializer would overwrite the
     * objects created there.
     */
    public AudioMessagePlayer audioMessagePlayer;

    /**
     * The controller that stores loaded audio and cancels playback; it is not an android
     * AudioManager despite the field name.
     */
    public AudioPlayController audioManager;

    public Speaker speaker;

    public KfTextView titleView;

    public KfTextView pushTimeView;

    public AudioMsgHolder(View itemView, MsgListAdapter.UnreadCountCallback callBack) {
        super(itemView,callBack);
    }

    @Override
    public void bind(final HomeMsg msg, int pos) {
        super.bind(msg, pos);
        if (!TextUtil.isEmpty(msg.mTitle)){
            titleView.setText(msg.mTitle);
            titleView.setVisibility(View.VISIBLE);
            // The unread dot follows the title: it shows only for an unread message with a
            // non-empty title, and the else branch hides it even when the message is unread.
            readStatusView.setVisibility(msg.isRead()?View.GONE:View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
        /**
         * 点击播放音频
         */
        speaker.setSpeaker(new Speaker.SpeakerListener() {
            @Override
            public void onPlay() {
                // Informs the shared audio manager first; the player loads the voice (cached or
                // downloaded) with the message's stream and statistics string, which come back
                // through AudioListener, whose controller plays it.
                MsgAudioPlayer.getInstance().onVoiceClicked(msg.mVoiceUrl);
                audioMessagePlayer.playVoice(msg.mMsgId, msg.mVoiceUrl,
                    AudioManager.STREAM_MUSIC, msg.mStatisticsContent);
            }
            @Override
            public void onStop() {
                // Cancels by the same id and URL pair that buildKey uses for the play state.
                audioManager.cancelAudio(msg.mMsgId, msg.mVoiceUrl);
            }
        });

        // Rows are recycled, so the animation is reconciled on each bind. A pending key with an
        // idle speaker starts it, and a non-pending key with a running speaker stops it. A speaker
        // already in the matching state is left alone, so its animation is not restarted.
        AudioPlayState playStateManager = AudioPlayState.getInstance();
        String playKey = playStateManager.buildKey(msg.mMsgId, msg.mVoiceUrl);
        if (playStateManager.isPending(playKey)) {
            if (!speaker.isPlaying()) {
                speaker.startAnimation();
            }
        } else {
            if (speaker.isPlaying()) {
                speaker.stopAnimation();
            }
        }
    }

    /**
     * A downloaded and a cached voice both hand the bytes to the controller, so it receives every
     * loaded voice.
     */
    public class AudioListener implements AudioDownloadListener {
        @Override
        public void onDownloadSuccess(String mUrl, String mMsgId, byte[] bytes,
                @VoicePlayer.StreamType int from, String statisticsStr) {
            audioManager.storeAudio(bytes, mMsgId, mUrl, from, statisticsStr);
        }
        @Override
        public void onDownloadFinished(String mUrl, String mMsgId, byte[] bytes,
                @VoicePlayer.StreamType int from, String statisticsStr) {
            audioManager.storeAudio(bytes, mMsgId, mUrl, from, statisticsStr);
        }
    }

    public AudioListener audioListener;

    public DataChangeListener dataListener;

    @Override
    public void findViews() {
        titleView = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeView = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        // The null checks keep one player and one controller per holder if findViews runs again.
        if (audioMessagePlayer == null) {
            audioListener = new AudioListener();
            audioMessagePlayer = new AudioMessagePlayer(audioListener);
        }
        if (audioManager == null) {
            audioManager = new AudioPlayController();
            dataListener = new DataChangeListener();
            audioManager.setCallback(dataListener);
        }
        speaker = rootView.findViewById(R.id.speaker);
        super.findViews();
    }

    public final void showPushTime(long pushTimeInSeconds){
        // Zero or a negative time hides the view. Otherwise seconds are scaled to milliseconds in
        // long arithmetic (for example, 90 becomes 90000) and formatted as month, day, hour and
        // minute.
        if (pushTimeInSeconds > 0){
            pushTimeView.setVisibility(View.VISIBLE);
            pushTimeView.setText(DateFormatUtil.formatTime(1000*pushTimeInSeconds,"MM月dd日 HH:mm"));
        }else {
            pushTimeView.setVisibility(View.GONE);
        }
    }
}
