/*
 * Stand-in for the foundation HTTP library's request body factory (outside code, under the name
 * its callers import, q00.RequestBodyFactory): a body of the given bytes and content type.
 */
package q00;

import com.didichuxing.foundation.net.rpc.http.HttpEntity;

import p00.MediaType2;

public final class RequestBodyFactory {
    private RequestBodyFactory() {
    }

    public static HttpEntity newInstance(MediaType2 type, byte[] bytes) {
        return new HttpEntity(bytes, type == null ? null : type.toString());
    }
}
