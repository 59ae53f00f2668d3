/*
 * Stand-in for the foundation library's request serializer of the Gson module (outside code):
 * writes a parameter map as a URL-encoded form.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestSerializer implements Serializer<Map<String, Object>> {

    @Override
    public InputStream serialize(Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return new ByteArrayInputStream(form.toString().getBytes(StandardCharsets.UTF_8));
    }
}
