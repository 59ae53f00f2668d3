package voice.assist;

/** Told how the download of the assistant's voice resources goes (done with its path and version, progress, failure). */
public interface ResDownloadCallback {
    void onSuccess(String path, String version);

    void onProgress(long done, long total);

    void onFailure(Exception e, int code);
}
