package lx;

/**
 * The audio a player (wx.BasePlayer's subclasses) plays from: how many chunks it holds, whether the
 * next is there, the next one, and whether the synthesis is done and all were taken.
 */
public interface AudioSource {

    int count();

    boolean hasData();

    AudioChunk nextChunk();

    boolean isDone();
}
