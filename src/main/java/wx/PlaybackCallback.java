/*
 * Declares the callbacks a BasePlayer reports to: progress, start, pause, stop, finish, and data
 * buffers with a length.
 */
package wx;

public interface PlaybackCallback {

    public void onProgress(BasePlayer player, int progress);

    public void onStart(BasePlayer player);

    public void onPause(BasePlayer player);

    public void onStop(BasePlayer player);

    public void onFinish(BasePlayer player);

    public void onData(BasePlayer player, byte[] buffer, int length);


}
