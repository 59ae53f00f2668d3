/*
 * Stands in for the voice assistant SDK's resource download callback (voiceassist.DownloadCallback).
 */
package voiceassist;

public interface DownloadCallback {
    void onSuccess(String path, String version);

    void onProgress(long done, long total);

    void onFailure(Exception e, int code);
}
