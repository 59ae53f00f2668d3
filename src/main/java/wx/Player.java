package wx;

/**
 * Implementations may ignore seek; AudioPlayer treats it as a no-op.
 */
public interface Player {

    void seek(int position);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 启动播放
     */
    void play();

    /**
     * 释放资源
     */
    void release();

    /**
     * 停止播放
     */
    void stop();

    /**
     * The players' output mode (wx.BasePlayer keeps it for all players).
     */
    default void setPlayerMode(int mode) {
    }

}
