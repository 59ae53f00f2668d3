/*
 * Callback that takes a chunk of audio bytes and a channel.
 */
package mx;

public interface DataListener {
    int onAudioData(byte[] data, int channel);
}
