package l00;

/**
 * The name the file manager of the downloader uses for its network and stream helpers (DownloadUtils).
 */
public final class NetUtils extends DownloadUtils {

    private NetUtils() {
    }
}
