/*
 * Creates Downloader instances so callers do not depend on a concrete implementation.
 */
package l00;

public interface DownloaderFactory {

    Downloader create();
}
