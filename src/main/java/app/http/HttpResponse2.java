/*
 * Abstracts an HTTP response that exposes its status code, headers, raw stream and a body of type
 * T.
 */
package app.http;

import java.io.InputStream;

public interface HttpResponse2<T> {
    InputStream getStream() throws Exception;

    String getHeader(String key) throws Exception;

    int getStatusCode() throws Exception;

    T getBody() throws Exception;
}
