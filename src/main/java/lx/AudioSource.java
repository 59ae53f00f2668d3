package lx;

/** The audio a player (wx.BasePlayer) plays from; the base asks how many chunks it holds. */
public interface AudioSource {

    int count();
}
