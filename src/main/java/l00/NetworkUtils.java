package l00;

/**
 * The name the download thread of the downloader uses for its network and stream helpers (DownloadUtils).
 */
public final class NetworkUtils extends DownloadUtils {

    private NetworkUtils() {
    }
}
