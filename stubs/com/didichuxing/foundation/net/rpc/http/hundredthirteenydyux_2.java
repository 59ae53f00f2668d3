/*
 * Part of the RPC SDK's stand-in: an HTTP request and its builder under the shrunk names that the speech
 * SDK's upload client (sg0.UploadFileClient) uses: the url, a body that is posted, build.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpMethod;

public class hundredthirteenydyux_2 {
    final HttpRpcRequest request;

    hundredthirteenydyux_2(HttpRpcRequest request) {
        this.request = request;
    }

    public static class hundredthirteenjwxtmua_2 {
        private final HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();

        /** The url. */
        public hundredthirteenjwxtmua_2 hundredthirteenpcuaoppbf(String url) {
            builder.setUrl(url);
            return this;
        }

        /** The body, posted. */
        public hundredthirteenjwxtmua_2 priberix(HttpEntity body) {
            builder.setMethod(HttpMethod.POST, body);
            return this;
        }

        public hundredthirteenydyux_2 build() {
            return new hundredthirteenydyux_2(builder.build());
        }
    }
}
