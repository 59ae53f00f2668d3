package ng0;

import java.io.IOException;

/**
 * One input of lg0.AudioRecordMode: the microphone (RecorderInputSource) or PCM written in by the
 * host (FedPcmInputSource). start gives the audio session id.
 */
public interface AudioInputSource {

    int start() throws IOException;

    int read(byte[] buffer) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void setVolume(int level);

    void stop();
}
