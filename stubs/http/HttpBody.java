/*
 * Stands in for the RPC SDK's HTTP body (not in the tree) under the package the speech SDK's upload
 * client names: its content type and text, as the stand-in's HttpEntity sends it.
 */
package http;

import com.didichuxing.foundation.net.rpc.http.HttpEntity;

import java.nio.charset.StandardCharsets;

public class HttpBody extends HttpEntity {

    private HttpBody(byte[] bytes, String contentType) {
        super(bytes, contentType);
    }

    public static HttpBody newInstance(String contentType, String content) {
        return new HttpBody(content.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
