/*
 * Holds a recorded byte buffer with its base file and derives the video and log paths from that
 * file. The absolute path is kept if it already ends in .mp4 or .log; otherwise the suffix is
 * appended, so /a/seg gives /a/seg.mp4 and /a/seg.log.
 */
package tf;

import java.io.File;

public class RecordSegment {
    public byte[] bytes;

    public File file;

    public RecordSegment(File file,byte[] bytes) {
        this.file = file;
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public File getVideoFile() {
        if (file.getAbsolutePath().endsWith(".mp4")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".mp4");
        }
    }

    public File getLogFile() {
        if (file.getAbsolutePath().endsWith(".log")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".log");
        }
    }
}
