/*
 * Abstracts an HTTP request whose headers and body are set before execute returns a response typed
 * by T.
 */
package app.http;

public interface HttpRequest2<T> {
    String getUrl() throws Exception;


    void setHeader(String key, String value) throws Exception;

    String getHeader(String key) throws Exception;

    HttpResponse2<T> execute() throws Exception;

    public void setBody(String body) throws Exception;
}
