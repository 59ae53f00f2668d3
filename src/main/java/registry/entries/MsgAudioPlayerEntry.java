package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MsgAudioPlayerEntry {

    private MsgAudioPlayerEntry() {
    }

    static {
        put(com.didi.sdk.business.api.MsgAudioService.class, com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer.class, new Callable<com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer>() {
            @Override
            public com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer call() throws Exception {
                return new com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer();
            }
        });
    }
}
