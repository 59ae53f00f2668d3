package ng0;

import java.io.IOException;

import lg0.AudioStreamPipe;

/**
 * PCM written in by the host (lg0.AudioRecordMode.onPcmFeed / writePcm) instead of the microphone,
 * passed through the SDK's shared pipe.
 */
public class FedPcmInputSource implements AudioInputSource {

    @Override
    public int start() {
        AudioStreamPipe.getInstance().start();
        return 0;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return AudioStreamPipe.getInstance().read(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        AudioStreamPipe.getInstance().write(buffer, offset, length);
    }

    @Override
    public void setVolume(int level) {
    }

    @Override
    public void stop() {
        AudioStreamPipe.getInstance().reset();
    }
}
