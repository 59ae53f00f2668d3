/*
 * Intercepts outgoing RPC calls whose URL the encrypt rules map to a replacement URL, encrypts the
 * POST body, sends it to that URL and decrypts the JSON reply. intercept first lets through,
 * untouched, unmatched URLs, non-POST or bodyless requests, and bodies that are neither JSON nor
 * multipart. JSON bodies go through CryptoHelper.encryptJson and multipart bodies through
 * MultipartParser. Each path yields an encoding label and an AES key, and that key is later passed
 * to CryptoHelper.decryptResponse for the reply. The static helpers read bodies under a size cap,
 * pull URL paths for logs, and turn any failure into an IOException for the chain.
 */
package com.didi.safety.onesdk.encrypt.interceptor;

import logging.Logger;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import crypto.CryptoHelper;
import crypto.EncryptTracker;

import okhttp3.Interceptor;

import p00.MediaType2;

import q00.RequestBodyFactory;

import spi.ServiceProvider;

/**
 * 网络库加解密拦截器
 */
@ServiceProvider(RpcInterceptor.class)
public final class InterfaceEncryptRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public static final String TAG = "OneSDKInterfaceEncrypt";
    /**
     * Byte cap for buffering a JSON request or response body: 4 × 1024 × 1024 = 4,194,304.
     */
    public static final int MAX_REQUEST_BYTES = 4 * 1024 * 1024;
    /**
     * Multipart bodies may carry files, so their cap is larger: 64 × 1024 × 1024 = 67,108,864
     * bytes.
     */
    public static final int MAX_MULTIPART_BYTES = 64 * 1024 * 1024;

    @Override
    public Class<? extends Interceptor> okInterceptor() {
        // Supplies InterfaceEncryptOkHttpInterceptor as the OkHttp Interceptor class paired with
        // this RPC interceptor; nothing in this class creates it.
        return InterfaceEncryptOkHttpInterceptor.class;
    }

    @Override
    public HttpRpcResponse intercept(final RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        final HttpRpcRequest request = chain.getRequest();
        // matchRule returns null for URLs no rule covers; a non-null result becomes the URL of the
        // rewritten request.
        String encryptedUrl = rules.EncryptRules.matchRule(request.getUrl());

        //白名单没命中，直接走请求
        if (encryptedUrl == null) {
            return chain.proceed(request);
        }

        // Paths serve only logs and failure reports; getPath yields "" for an unparsable URL, so
        // building a log message cannot throw here.
        String path = getPath(request.getUrl());
        String encryptedPath = getPath(encryptedUrl);
        HttpEntity body = request.body();

        // Only POST with a body is rewritten; a matched GET goes to its original URL unencrypted.
        if (request.method() != HttpMethod.POST || body == null) {
            Logger.logMessage(TAG, "[RPC] skip encrypt, unsupported request, path=" + path);
            return chain.proceed(request);
        }

        MediaType2 bodyMediaType = body.getContentType();
        /**
         * 根据不同的Content-Type进行数据加解密，当前只有json 和 multipart 支持加解密
         */
        String contentCategory;
        // The category string picks the branch below and is also passed to failure reports and
        // EncryptTracker.
        if (isJsonContent(body)) {
            contentCategory = "json";
        } else if (isMultipart(body)) {
            contentCategory = "multipart";
        } else {
            contentCategory = "unknown";
        }

        if ("unknown".equals(contentCategory)) {
            Logger.logMessage(TAG, "[RPC] skip encrypt, unsupported content type, path=" + path);
            return chain.proceed(request);
        }

        // stage is set just before each step runs, so a failure report names the step that threw;
        // an oversized JSON body, for example, reports "request_body_read".
        String stage = "request_body_read";
        // The clock is read only when tracking is enabled; otherwise 0 is passed to
        // EncryptTracker.report.
        long begin = EncryptTracker.isEnabled() ? System.currentTimeMillis() : 0L;
        final String encoding;
        final byte[] secretKey;
        final HttpRpcRequest newRequest;
        try {
            final HttpEntity requestBody;

            boolean isJsonContent = "json".equals(contentCategory);

            if (isJsonContent) {
                /**
                 * 读取请求body内容
                 */
                String plainJson = readBodyString(body, MAX_REQUEST_BYTES);

                stage = "request_encrypt";
                CryptoHelper.EncryptResult encrypted = CryptoHelper.encryptJson(plainJson);

                stage = "request_body_build";
                requestBody = RequestBodyFactory.newInstance(
                        bodyMediaType,
                        encrypted.getBodyText().getBytes(StandardCharsets.UTF_8));
                // secretKey must outlive this block because the response is decrypted with the
                // same key.
                encoding = encrypted.getEncryptedType();
                secretKey = encrypted.getAesKey();
                Logger.logMessage(TAG, "[RPC] encrypt JSON request, path=" + path + " -> " + encryptedPath);

            } else {
                // 读取body中的内容
                byte[] plainBody = readBodyBytes(body, MAX_MULTIPART_BYTES);

                stage = "multipart_encrypt";
                // The parser gets the raw bytes plus the full Content-Type string, which for
                // multipart includes the boundary parameter.
                MultipartParser.ParsedMultipart encrypted = MultipartParser.parseRawMultipart(plainBody, bodyMediaType.toString());

                stage = "request_body_build";
                requestBody = RequestBodyFactory.newInstance(bodyMediaType, encrypted.getBody());
                encoding = encrypted.getEncoding();
                secretKey = encrypted.getAesKey();
                Logger.logMessage(TAG, "[RPC] encrypt multipart request, fields=" + encrypted.getFieldCount() + ", files=" + encrypted.getPartCount() + ", path=" + path + " -> " + encryptedPath);
            }

            stage = "request_build";
            HttpRpcRequest.Builder newRequestBuilder = request.toBuilder();
            // The encrypted body has a different length from the original, so the old
            // Content-Length header is removed before the new body is set.
            newRequestBuilder.removeHeader("Content-Length");
            newRequestBuilder.setUrl(encryptedUrl);
            newRequestBuilder.method(request.method(), requestBody);
            newRequest = newRequestBuilder.build();
        } catch (IOException e) {
            IOException error = toIOException("Interface encrypt request failed", e);
            Logger.logError(TAG, "[RPC] encrypt request failed, path=" + path, error);
            BuryPoint.reportEncryptFailure("old_rpc", "request_encrypt", stage, contentCategory, path, error);
            throw error;
        } catch (RuntimeException e) {
            IOException error = toIOException("Interface encrypt request failed", e);
            Logger.logError(TAG, "[RPC] encrypt request failed, path=" + path, error);
            BuryPoint.reportEncryptFailure("old_rpc", "request_encrypt", stage, contentCategory, path, error);
            throw error;
        }

        // The encrypted request goes to encryptedUrl, not the original URL.
        HttpRpcResponse response = chain.proceed(newRequest);
        // A missing response or body is returned unchanged, with no decryption.
        if (response == null || response.body() == null) {
            return response;
        }

        HttpEntity responseBody = response.body();
        MediaType2 responseMediaType = responseBody.getContentType();
        // Non-JSON replies pass through as is; a reply with no Content-Type is still read and
        // decrypted.
        if (responseMediaType != null && !"json".equalsIgnoreCase(responseMediaType.getSubtype())) {
            return response;
        }

        try {
            stage = "response_body_read";
            String encryptedResponse = readBodyString(responseBody, MAX_REQUEST_BYTES);

            stage = "response_decrypt";
            String plainResponse = CryptoHelper.decryptResponse(encryptedResponse, secretKey);
            // begin is 0 here when tracking was off at the start, matching the check above.
            EncryptTracker.report(
                    begin,
                    "老网络库",
                    contentCategory,
                    request.getUrl(),
                    encryptedUrl,
                    encoding,
                    plainResponse);
            // Logs true when decryption changed the text, false when the reply came back
            // identical.
            Logger.logMessage(TAG, "[RPC] decrypt response=" + !plainResponse.equals(encryptedResponse) + ", path=" + encryptedPath);

            stage = "response_build";
            HttpRpcResponse.Builder newResponseBuilder = response.toBuilder();
            newResponseBuilder.removeHeader("Content-Length");
            // The decrypted text is re-encoded as UTF-8 under the reply's original media type, and
            // the stale Content-Length is removed first.
            newResponseBuilder.setBody(RequestBodyFactory.newInstance(
                    responseMediaType,
                    plainResponse.getBytes(StandardCharsets.UTF_8)));
            return newResponseBuilder.build();
        } catch (IOException e) {
            IOException error = toIOException("Interface decrypt response failed", e);
            Logger.logError(TAG, "[RPC] decrypt response failed, path=" + encryptedPath, error);
            BuryPoint.reportEncryptFailure("old_rpc", "response_decrypt", stage, contentCategory, encryptedPath, error);
            throw error;
        } catch (RuntimeException e) {
            IOException error = toIOException("Interface decrypt response failed", e);
            Logger.logError(TAG, "[RPC] decrypt response failed, path=" + encryptedPath, error);
            BuryPoint.reportEncryptFailure("old_rpc", "response_decrypt", stage, contentCategory, encryptedPath, error);
            throw error;
        }
    }

    // 判定请求的数据是否是json
    public static boolean isJsonContent(HttpEntity body) {
        // Null-safe, so callers may pass a missing body.
        if (body == null) {
            return false;
        }
        MediaType2 mediaType = body.getContentType();
        return mediaType != null && "json".equalsIgnoreCase(mediaType.getSubtype());
    }


    public static boolean isMultipart(HttpEntity body) {
        MediaType2 mediaType = body == null ? null : body.getContentType();
        // Matches on the top-level type, so "multipart/form-data" and "multipart/mixed" both
        // count.
        return mediaType != null && "multipart".equalsIgnoreCase(mediaType.getType());
    }

    /**
     * 获取path
     */
    public static String getPath(String url) {
        try {
            URI uri = URI.create(url);
            String path = uri.getPath();
            return path == null ? "" : path;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取body内容
     */
    public static String readBodyString(HttpEntity body, int maxBytes) throws IOException {
        // Bytes are decoded as UTF-8, the same charset used when re-encoding bodies in intercept.
        return new String(readBodyBytes(body, maxBytes), StandardCharsets.UTF_8);
    }

    /**
     * Reads in 8192-byte chunks and checks the running total after each read. With maxBytes
     * 4,194,304, a body of 4,194,305 bytes throws on the chunk that crosses the cap. The entity is
     * consumed and closed, which is why intercept builds a fresh body afterward.
     */
    public static byte[] readBodyBytes(HttpEntity body, int maxBytes) throws IOException {
        InputStream inputStream = body.getContent();
        if (inputStream == null) {
            throw new IOException("Interface encrypt body stream is null");
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[8192];
            int total = 0;
            int read;
            while ((read = inputStream.read(temp)) != -1) {
                total += read;
                if (total > maxBytes) {
                    throw new IOException("Interface encrypt request body exceeds " + maxBytes);
                }
                buffer.write(temp, 0, read);
            }
            return buffer.toByteArray();
        } finally {
            // The nested finally makes body.close run even if closing the stream throws.
            try {
                inputStream.close();
            } finally {
                body.close();
            }
        }
    }

    /**
     * Keeps an existing IOException as is, so its message and type reach the caller unchanged; any
     * other exception becomes the cause of a new IOException.
     */
    public static IOException toIOException(String message, Exception error) {
        if (error instanceof IOException) {
            return (IOException) error;
        }
        return new IOException(message, error);
    }

}
