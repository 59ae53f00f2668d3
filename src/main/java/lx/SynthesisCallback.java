package lx;

/**
 * Told the end of a text's synthesis (lx.TtsEngine): code 0 when the engine spoke it all, else the
 * SDK's error code, with the text. The engine passes no player (null).
 */
public interface SynthesisCallback {
    void onResult(BasePlayer player, int code, String text);
}
