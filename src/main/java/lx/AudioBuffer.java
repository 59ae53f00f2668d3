package lx;

/**
 * 接收合成完成后的声音数据
 * 
 *
 */
public interface AudioBuffer {

    /**
     * 写入声音buffer数据
     * Write sound buffer data
     */
    public void write(byte[] buffer);

    /**
     * 设置是否激活
     * Set whether active
     */
    public void setActive(boolean active);

    /**
     * 判断播放器中是否有下一个未播报的chunk
     * Determine if there is a next unplayed chunk in the player
     */
    public boolean hasData();

    /**
     * Separate from hasData, which only checks whether the next chunk exists.
     */
    public boolean isEmpty();

    /**
     * 停止播放器
     */
    public void stop();

    /**
     * 重置播放器，播放器的index重置为0，切换为非激活状态
     * Reset the player, the index of the player is reset to 0, and it is
     * switched to an inactive state
     */
    public void reset();

    /**
     * 获取合成数据
     * Obtain the synthesized data
     */
    public AudioChunk getChunk();

    /**
     * Marks that the synthesis has written its last data (nx.ChunkAudioBuffer).
     */
    public void setLastData(boolean last);

    /**
     * Whether the last data was written and every chunk has been taken.
     */
    public boolean isDrained();

    /**
     * Drops what is buffered.
     */
    public void clear();
}
