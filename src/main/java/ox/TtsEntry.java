package ox;

import java.util.Objects;

/**
 * One voice (speaker) model file the TTS SDK knows: the speaker, the time it is offered in, its file,
 * md5 and weight (how often it is picked among the active ones), and where it is downloaded from.
 * Two entries are equal when all of that is.
 */
public class TtsEntry {
    public final String voiceName;
    public final long startTime;
    public final long endTime;
    public final String dataPath;
    public final String md5;
    public final int weight;
    public long fileSize;
    public String url;

    public TtsEntry(String voiceName, long startTime, long endTime, String dataPath, String md5, int weight) {
        this.voiceName = voiceName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataPath = dataPath;
        this.md5 = md5;
        this.weight = weight;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TtsEntry)) {
            return false;
        }
        TtsEntry other = (TtsEntry) o;
        return startTime == other.startTime && endTime == other.endTime && weight == other.weight
                && Objects.equals(voiceName, other.voiceName) && Objects.equals(dataPath, other.dataPath)
                && Objects.equals(md5, other.md5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(voiceName, startTime, endTime, dataPath, md5, weight);
    }

    @Override
    public String toString() {
        return "TtsEntry{" + voiceName + ", " + dataPath + ", weight " + weight + "}";
    }
}
