/*
 * Callbacks through which a player reports data, errors and progress for a chunk index.
 */
package lx;

/**
 * 自定义播放器播放回调接口
 * Custom play callback interface
 * 
 *
 */
public interface PlayListener {
    void onData(BasePlayer player, byte[] pcm, boolean last, int index);
    void onError(BasePlayer player, int index, String error);
    void onProgress(BasePlayer player, int index);
}
