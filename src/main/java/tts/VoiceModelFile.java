/*
 * Describes one voice model data file with a time window, weight and checksum, plus a URL and size
 * that are set after construction.
 */
package tts;

public class VoiceModelFile {

    public String voiceName;
    public long startTime;
    public long endTime;
    public String dataPath;
    public int weight;
    public String md5;
    public String url;
    public long fileSize;

    /**
     * url and fileSize are not taken here and stay null and 0 until their setters run.
     */
    public VoiceModelFile(String voiceName, long startTime, long endTime, String dataPath, String md5,int weight) {
        this.voiceName = voiceName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataPath = dataPath;
        this.weight = weight;
        this.md5 = md5;
    }

    /**
     * Two instances are equal when their dataPath strings match, whatever their other fields hold;
     * this dataPath must be non-null or a NullPointerException is thrown. Arguments of any other
     * type fall back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof VoiceModelFile) {
            VoiceModelFile anotherModel = (VoiceModelFile) obj;
            return this.dataPath.equals(anotherModel.dataPath);
        }
        return super.equals(obj);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "TTSModelFileEntity{" +
                "voiceName='" + voiceName + '\'' +
                ", dataPath='" + dataPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
