/*
 * Maps between the HTTP client's Request/Response types and the protobuf messages that carry HTTP
 * traffic. toReqPack flattens a request into URL, method, header lines and an in-memory body.
 * toResponse rebuilds an HTTP/1.1 response from a status code, header lines and body bytes.
 * toHeaderList produces the "Name: value" line format that toResponse parses back.
 */
package app.transport;

import didihttp.Headers;
import didihttp.Protocol;
import didihttp.Request;
import didihttp.Response;

import diditransreq.pb.ReqPack;
import diditransreq.pb.TransHttpRsp;

import http.RealResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/**
 * TransportHttp转换类
 */
public class TransportConverter {

    /**
     * TransHttpRsp转换Response
     *
     * @param request  请求
     * @param httpResp TransHttpRsp
     */
    public static Response toResponse(Request request, TransHttpRsp httpResp) {
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.protocol(Protocol.HTTP_1_1);
        responseBuilder.request(request);
        responseBuilder.code(httpResp.sc);
        // Both header and body must be present; otherwise the built-up status is discarded and
        // null is returned, so callers must handle null.
        if (httpResp.header != null && httpResp.body != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String h : httpResp.header) {
                // Each entry must be a single "Name: value" line, as toHeaderList produces; add
                // splits it at the colon.
                headerBuilder.add(h);
            }
            Headers header = headerBuilder.build();
            responseBuilder.headers(header);
            // The body bytes are copied into an in-memory Buffer, so the whole response body is
            // held in memory.
            Buffer buffer = new Buffer().write(httpResp.body.toByteArray());
            RealResponseBody responseBody = new RealResponseBody(header, buffer);
            responseBuilder.body(responseBody);
            Response response = responseBuilder.build();
            return response;
        }
        return null;
    }

    /**
     * Request转换ReqPack
     *
     * @param request 请求
     */
    public static ReqPack toReqPack(Request request) throws IOException {
        final ReqPack.Builder requestBuilder = new ReqPack.Builder();
        requestBuilder.url(request.url().toString())
                .method(request.method())
                .header(toHeaderList(request.headers()));
        // Only requests with a body set one, so bodiless requests leave the body field unset.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestBuilder.body(buffer.readByteString());
        }
        return requestBuilder.build();
    }

    /**
     * Headers转换List<String>
     *
     * @param headers Headers
     */
    public static List<String> toHeaderList(Headers headers) {
        List<String> array = new ArrayList<>();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                // Each header occurrence becomes its own line, so repeated names stay separate,
                // e.g. two Accept values give two strings.
                array.add(headers.name(i) + ": " + headers.value(i));
            }
        }
        return array;
    }
}
