package resource;

/** A resource an interceptor of the engine's chain answers with; a cache raises its priority when it serves it. */
public class ResourceResponse {

    private final String mimeType;
    private final byte[] data;
    private int priority;
    private int source;

    public ResourceResponse(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Where the answer came from (2: the disk cache). */
    public void setSource(int source) {
        this.source = source;
    }
}
