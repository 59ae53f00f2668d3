package detect;

import java.io.File;
import java.util.List;

/** The camera engine's recording of a capture step: its start, its result (the video and the picture taken) or its failure. */
public interface RecordCallback {
    void onRecordStart();

    void onRecordFinished(Result result);

    void onRecordException(Exception exception);

    class Result {
        /** The recorded video files (none when the step records no video). */
        public List<File> videoFileList;
        /** The picture taken at the end (JPEG). */
        public byte[] jpg;
    }
}
