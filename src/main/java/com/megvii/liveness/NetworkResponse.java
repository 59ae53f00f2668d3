package com.megvii.liveness;

import java.util.Map;

/**
 * Holds the result of one request. The data array and headers map are stored as given, not copied.
 */
public class NetworkResponse {

    /** The status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map<String, String> headers;

    /** True if the response was not modified. */
    public final boolean notModified;

    /** networkTimeMs is accepted but not stored. */
    public NetworkResponse(int statusCode, byte[] data,
            Map<String, String> headers, boolean notModified,
            long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }
}
