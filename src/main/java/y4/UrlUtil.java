package y4;

/** Checks on the URLs of the navigation's requests. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** True for a null URL or one of blanks only. */
    public static boolean isBlank(String url) {
        return url == null || url.trim().isEmpty();
    }
}
