package wx;

/**
 * What a player (xx.SpeechPlayer) tells of its play: started, paused, the PCM it wrote to the track
 * (written: what the track took) and the end of the text's audio.
 */
public interface PlayerListener {

    void onPlayStart(BasePlayer player);

    void onPlayBegin(BasePlayer player);

    void onPause(BasePlayer player);

    void onData(BasePlayer player, byte[] data, int written);

    void onSpeechFinish(BasePlayer player);
}
