package l00;

/**
 * The name the http connection of the downloader uses for its network and stream helpers (DownloadUtils).
 */
public final class IoUtils extends DownloadUtils {

    private IoUtils() {
    }
}
