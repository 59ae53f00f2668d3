/*
 * An OkHttp interceptor encrypts POST requests whose URL matches an encryption rule and decrypts
 * their responses. The request is sent to the rule's target URL. A JSON body is encrypted whole.
 * For a multipart body, the text fields are encrypted into a "key" and an "enReq" part and file
 * parts pass through as they are. Responses are then decrypted with the AES key produced on the
 * request side. Failures are logged, reported with the stage that failed and rethrown as
 * IOException. Byte caps bound every body read into memory.
 */
package com.didi.safety.onesdk.encrypt.interceptor;

import logging.Logger;

import com.didi.safety.onesdk.business.BuryPoint;

import crypto.CryptoHelper;
import crypto.EncryptTracker;
import rules.EncryptRules;
import spi.ServiceProvider;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Source;

@ServiceProvider(Interceptor.class)
public final class InterfaceEncryptOkHttpInterceptor implements Interceptor {

    public static final String LOG_TAG = "OneSDKInterfaceEncrypt";
    /**
     * Caps the JSON request body, each multipart text field, the combined multipart text, and the
     * response body.
     */
    public static final long MAX_BODY_BYTES = 4L * 1024 * 1024;
    /**
     * Larger cap, used only when a multipart body that is not a MultipartBody must be read raw
     * before parsing.
     */
    public static final long MAX_REQUEST_BYTES = 64L * 1024 * 1024;
    public static final int MAX_MULTIPART_PARTS = 256;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // matchRule yields the target URL for an encrypted call, or null when the request should
        // pass through untouched.
        String targetUrl = EncryptRules.matchRule(request.url().toString());
        if (targetUrl == null) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        String originPath = request.url().encodedPath();
        String targetPath = getEncodedPath(targetUrl);
        // Only a POST with a body is rewritten. Other matched requests go out unencrypted to the
        // original URL.
        if (!"POST".equalsIgnoreCase(request.method()) || requestBody == null) {
            Logger.log(LOG_TAG, "[OkHttp] skip encrypt, unsupported request, path=" + originPath);
            return chain.proceed(request);
        }

        MediaType mediaType = requestBody.contentType();
        String encodeType = isJson(mediaType) ? "json" : isMultipart(mediaType) ? "multipart" : "unknown";
        if ("unknown".equals(encodeType)) {
            Logger.log(LOG_TAG, "[OkHttp] skip encrypt, unsupported content type, path=" + originPath);
            return chain.proceed(request);
        }

        // The clock is read only when tracking is on. Otherwise 0 is passed to the tracker.
        long startTime = EncryptTracker.isEnabled() ? System.currentTimeMillis() : 0L;
        // Stage is updated before each step, so a failure report names the step that threw.
        String stage = "request_body_read";
        // The key from request encryption must be kept, because the response can only be decrypted
        // with it.
        byte[] aesKey;
        String encryptedType;
        Request encryptedRequest;
        try {
            if ("json".equals(encodeType)) {
                String bodyText = readRequestString(requestBody, MAX_BODY_BYTES);

                stage = "request_encrypt";
                CryptoHelper.EncryptResult encryptResult = CryptoHelper.encryptJson(bodyText);

                stage = "request_body_build";
                requestBody = RequestBody.create(mediaType, encryptResult.getBodyText());
                encryptedType = encryptResult.getEncryptedType();
                aesKey = encryptResult.getAesKey();
                Logger.log(LOG_TAG, "[OkHttp] encrypt JSON request, path=" + originPath + " -> " + targetPath);
            } else {
                stage = "multipart_encrypt";
                // A MultipartBody can be rebuilt part by part. Any other multipart body is first
                // serialized to bytes and then parsed.
                if (requestBody instanceof MultipartBody) {
                    MultipartPayload payload = encryptMultipart((MultipartBody) requestBody);

                    requestBody = MultipartPayload.getBody(payload);
                    encryptedType = MultipartPayload.getEncryptedType(payload);
                    aesKey = MultipartPayload.getKey(payload);
                    Logger.log(LOG_TAG, "[OkHttp] encrypt multipart request, fields="
                            + MultipartPayload.getFieldCount(payload)
                            + ", files=" + MultipartPayload.getFileCount(payload)
                            + ", path=" + originPath + " -> " + targetPath);
                } else {
                    // The stage goes back to reading while the raw multipart bytes are collected,
                    // then returns to encryption for parsing.
                    stage = "request_body_read";
                    byte[] rawBody = readRequestBytes(requestBody, MAX_REQUEST_BYTES);

                    stage = "multipart_encrypt";
                    MultipartParser.ParsedMultipart parsedMultipart =
                            MultipartParser.parseRawMultipart(rawBody, mediaType.toString());

                    requestBody = RequestBody.create(mediaType, parsedMultipart.getBody());
                    encryptedType = parsedMultipart.getEncoding();
                    aesKey = parsedMultipart.getAesKey();
                    Logger.log(LOG_TAG, "[OkHttp] encrypt raw multipart request, fields="
                            + parsedMultipart.getFieldCount()
                            + ", files=" + parsedMultipart.getPartCount()
                            + ", path=" + originPath + " -> " + targetPath);
                }
            }

            stage = "request_build";
            // Content-Length is dropped because the encrypted body's length differs from the
            // original.
            encryptedRequest = request.newBuilder()
                    .url(targetUrl)
                    .removeHeader("Content-Length")
                    .method(request.method(), requestBody)
                    .build();
        } catch (IOException | RuntimeException error) {
            IOException signError = toIOException("Interface encrypt request failed", error);
            Logger.logError(LOG_TAG, "[OkHttp] encrypt request failed, path=" + originPath, signError);
            BuryPoint.reportEncryptFailure("new_okhttp", "request_encrypt", stage, encodeType, originPath, signError);
            throw signError;
        }

        // This call sits outside both try blocks, so network errors are not reported as encryption
        // or decryption failures.
        Response response = chain.proceed(encryptedRequest);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }

        MediaType responseMediaType = responseBody.contentType();
        // A response whose declared subtype is not json passes through as is. A response with no
        // content type is still decrypted.
        if (responseMediaType != null && !"json".equalsIgnoreCase(responseMediaType.subtype())) {
            return response;
        }

        stage = "response_body_read";
        try {
            // readResponseString closes the original body, which is why a new body is built below.
            String responseText = readResponseString(responseBody);

            stage = "response_decrypt";
            String decryptedResponse = CryptoHelper.decryptResponse(responseText, aesKey);
            EncryptTracker.report(startTime, "新网络库", encodeType, request.url().toString(),
                    targetUrl, encryptedType, decryptedResponse);
            // Logs whether decryption changed the text, comparing it with the raw response.
            Logger.log(LOG_TAG, "[OkHttp] decrypt response=" + !decryptedResponse.equals(responseText)
                    + ", path=" + targetPath);

            stage = "response_build";
            // The decrypted text gets a new Content-Length, so the old header is removed. The
            // original media type, which may be null, is reused.
            return response.newBuilder()
                    .removeHeader("Content-Length")
                    .body(ResponseBody.create(responseMediaType, decryptedResponse))
                    .build();
        } catch (IOException | RuntimeException error) {
            IOException decryptError = toIOException("Interface decrypt response failed", error);
            Logger.logError(LOG_TAG, "[OkHttp] decrypt response failed, path=" + targetPath, decryptError);
            BuryPoint.reportEncryptFailure("new_okhttp", "response_decrypt", stage, encodeType, targetPath, decryptError);
            throw decryptError;
        }
    }

    public static String readRequestString(RequestBody requestBody, long maxBytes) throws IOException {
        byte[] bytes = readRequestBytes(requestBody, maxBytes);
        // Decodes using the body's declared charset, or UTF-8 when none is declared.
        return new String(bytes, charsetOf(requestBody.contentType()));
    }

    public static byte[] readRequestBytes(RequestBody requestBody, long maxBytes) throws IOException {
        // A declared length over the cap fails at once. A length of -1 (unknown) passes here and
        // is caught by the counting sink below.
        if (requestBody.contentLength() > maxBytes) {
            throw new IOException("Interface encrypt request exceeds " + maxBytes);
        }

        Buffer buffer = new Buffer();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(buffer) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Checking against the remaining room avoids overflowing written + byteCount.
                // Example: cap 4 MiB, written = cap − 10, byteCount 20; 20 > 10, so it throws
                // before any of the 20 bytes is copied.
                if (byteCount > maxBytes - written) {
                    throw new IOException("Interface encrypt request exceeds " + maxBytes);
                }
                written += byteCount;
                super.write(source, byteCount);
            }
        });
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink into the buffer
        // before they are read out.
        bufferedSink.flush();
        return buffer.readByteArray();
    }

    public static MultipartPayload encryptMultipart(MultipartBody multipartBody) throws IOException {
        // The part count is checked before any part is read, so an oversized form does no read
        // work.
        if (multipartBody.size() > MAX_MULTIPART_PARTS) {
            throw new IOException("Interface encrypt multipart has too many parts");
        }

        Map<String, String> textFields = new LinkedHashMap<>();
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        long textBytes = 0L;

        for (MultipartBody.Part part : multipartBody.parts()) {
            Headers headers = part.headers();
            String contentDisposition = headers == null ? null : headers.get("Content-Disposition");
            String fieldName = MultipartParser.extractParameter(contentDisposition, "name");
            String fileName = MultipartParser.extractParameter(contentDisposition, "filename");
            String transferEncoding = headers == null ? null : headers.get("Content-Transfer-Encoding");
            MediaType partMediaType = part.body().contentType();

            // A part counts as a file and is forwarded unencrypted if it has a filename, a binary
            // transfer encoding, or a content type that MultipartParser treats as binary.
            if (fileName != null || "binary".equalsIgnoreCase(transferEncoding)
                    || MultipartParser.isBinaryContentType(partMediaType == null ? null : partMediaType.toString())) {
                fileParts.add(part);
                continue;
            }

            // Each text field becomes a map key, so a part with no name cannot be encrypted.
            if (fieldName == null || fieldName.length() == 0) {
                throw new IOException("Interface encrypt multipart part name is empty");
            }
            // Duplicate names would collide in the map. "key" and "enReq" are reserved because the
            // rebuilt body adds parts with those names.
            if (textFields.containsKey(fieldName) || "key".equals(fieldName) || "enReq".equals(fieldName)) {
                throw new IOException("Interface encrypt multipart field is duplicated: " + fieldName);
            }

            byte[] valueBytes = readRequestBytes(part.body(), MAX_BODY_BYTES);
            // The same overflow-safe check as the sink. The combined text of all fields must stay
            // within MAX_BODY_BYTES, as well as each field on its own.
            if (textBytes > MAX_BODY_BYTES - valueBytes.length) {
                throw new IOException("Interface encrypt multipart text fields are too large");
            }
            textBytes += valueBytes.length;
            // LinkedHashMap keeps the fields in their original order when they are handed to
            // encryptFields.
            textFields.put(fieldName, new String(valueBytes, charsetOf(part.body().contentType())));
        }

        CryptoHelper.EncryptResult encryptResult = CryptoHelper.encryptFields(textFields);
        // Reusing the source boundary and type keeps the multipart Content-Type consistent with
        // the source. The new part order is "key", "enReq", then the file parts in their original
        // order.
        MultipartBody.Builder builder = new MultipartBody.Builder(multipartBody.boundary())
                .setType(multipartBody.type())
                .addFormDataPart("key", encryptResult.getKey())
                .addFormDataPart("enReq", encryptResult.getEncReq());
        for (MultipartBody.Part part : fileParts) {
            builder.addPart(part);
        }
        return new MultipartPayload(builder.build(), encryptResult.getAesKey(),
                encryptResult.getEncryptedType(), textFields.size(), fileParts.size());
    }

    /**
     * Carries the rebuilt body together with the key, encryption type and counts that intercept
     * needs for sending, decryption and logging.
     */
    public static final class MultipartPayload {
        public final MultipartBody body;
        public final byte[] key;
        public final String encryptedType;
        public final int fieldCount;
        public final int fileCount;

        public MultipartPayload(MultipartBody body, byte[] key, String encryptedType, int fieldCount, int fileCount) {
            this.body = body;
            this.key = key;
            this.encryptedType = encryptedType;
            this.fieldCount = fieldCount;
            this.fileCount = fileCount;
        }

        public static MultipartBody getBody(MultipartPayload payload) {
            return payload.body;
        }

        public static byte[] getKey(MultipartPayload payload) {
            return payload.key;
        }

        public static String getEncryptedType(MultipartPayload payload) {
            return payload.encryptedType;
        }

        public static int getFieldCount(MultipartPayload payload) {
            return payload.fieldCount;
        }

        public static int getFileCount(MultipartPayload payload) {
            return payload.fileCount;
        }
    }

    public static String readResponseString(ResponseBody responseBody) throws IOException {
        long contentLength = responseBody.contentLength();
        // The body is closed before throwing, so a rejected response does not leave its source
        // open.
        if (contentLength > MAX_BODY_BYTES) {
            responseBody.close();
            throw new IOException("Interface encrypt response exceeds " + MAX_BODY_BYTES);
        }

        Source source = responseBody.source();
        Buffer buffer = new Buffer();
        try {
            long totalBytes = 0L;
            long readBytes;
            // Each read asks for at most cap+1−total bytes, so at most one byte past the cap is
            // ever buffered. Example: at total = cap, a request for 1 byte that returns data makes
            // total exceed the cap and throws. A read that returns -1 accepts a body of exactly
            // the cap.
            while ((readBytes = source.read(buffer, Math.min(8192L, MAX_BODY_BYTES + 1L - totalBytes))) != -1L) {
                totalBytes += readBytes;
                if (totalBytes > MAX_BODY_BYTES) {
                    throw new IOException("Interface encrypt response exceeds " + MAX_BODY_BYTES);
                }
            }
            return buffer.readString(charsetOf(responseBody.contentType()));
        } finally {
            // The body is closed on every path, whether the read succeeded or threw.
            responseBody.close();
        }
    }

    public static boolean isJson(MediaType mediaType) {
        return mediaType != null && "json".equalsIgnoreCase(mediaType.subtype());
    }

    public static boolean isMultipart(MediaType mediaType) {
        return mediaType != null && "multipart".equalsIgnoreCase(mediaType.type());
    }

    public static Charset charsetOf(MediaType mediaType) {
        // With no charset parameter, mediaType.charset returns the UTF-8 default given here.
        return mediaType == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8);
    }

    public static String getEncodedPath(String url) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(url);
            // Yields "" for a URL that cannot be parsed, so logging never fails on a bad target.
            return httpUrl == null ? "" : httpUrl.encodedPath();
        } catch (Exception ignore) {
            return "";
        }
    }

    public static IOException toIOException(String message, Exception error) {
        // A non-IO exception is wrapped, with the given message and the original as its cause.
        return error instanceof IOException ? (IOException) error : new IOException(message, error);
    }
}
