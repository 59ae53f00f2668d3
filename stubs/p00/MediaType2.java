/*
 * Stand-in for the foundation HTTP library's media type (outside code, under the name its callers
 * import, p00.MediaType2): a content type such as "application/octet-stream".
 */
package p00;

public final class MediaType2 {
    public static final MediaType2 APPLICATION_OCTET_STREAM = new MediaType2("application/octet-stream");

    public final String value;

    private MediaType2(String value) {
        this.value = value;
    }

    public static MediaType2 parse(String value) {
        return new MediaType2(value);
    }

    /** The type before the slash ("application"). */
    public String getType() {
        int slash = value.indexOf('/');
        return (slash < 0 ? value : value.substring(0, slash)).trim();
    }

    /** The subtype after the slash, without parameters ("json"). */
    public String getSubtype() {
        int slash = value.indexOf('/');
        int semi = value.indexOf(';');
        return slash < 0 ? "" : value.substring(slash + 1, semi > slash ? semi : value.length()).trim();
    }

    @Override
    public String toString() {
        return value;
    }
}
