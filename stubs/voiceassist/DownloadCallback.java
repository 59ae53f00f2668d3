package voiceassist;

/*
 * Stands in for the speech assistant SDK's resource download callback (voiceassist.DownloadCallback).
 */
public interface DownloadCallback {
    void onSuccess(String path, String version);

    void onProgress(long done, long total);

    void onFailure(Exception e, int code);
}
