/*
 * Callback contract for a recognition session, covering recognized text, completion, failures and
 * exceptions, outgoing requests with their audio chunks, raw audio and PCM data, and camera
 * preview frames.
 */
package if_;

import android.hardware.Camera;

import tf.AudioChunk;

import app.audio.listener.RecognitionParams;

public interface RecognitionListener {

    void onText(String text);

    void onFinish();

    void onFailure(Throwable e);

    void onRequest(AudioChunk audioChunk, RecognitionParams params);

    void onException(Exception e);

    void onAudioChunk(byte[] data);
    void onPcmData(byte[] res, int first_return_seq, int last_return_seq);

    void onPreviewFrame(byte[] data, Camera camera);
    void onError(Exception exception);

    void onEnd();
}
