/*
 * Rebuilds a multipart body so that its text fields travel encrypted. parseRawMultipart takes the
 * boundary from the Content-Type and walks the parts between delimiters. It sorts them into text
 * fields, collected by name and decoded as UTF-8, and file parts, kept byte for byte. Only the
 * fields go to CryptoHelper.encryptFields. A new body is then written under the same boundary: a
 * "key" field, an "enReq" field, then the untouched file parts. Any structural problem raises
 * IOException instead of passing the body through.
 */
package com.didi.safety.onesdk.encrypt.interceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import crypto.CryptoHelper;

/**
 * The interface encryption of a multipart body given as raw bytes: its text fields are replaced by
 * the fields "key" and "enReq" (CryptoHelper), its files follow as they were, under the same
 * boundary.
 */
public final class MultipartParser {

    /**
     * Multipart lines end in CR LF, both when parsing and when writing.
     */
    private static final String CRLF = "\r\n";

    /**
     * Static helpers only; the class is never instantiated.
     */
    private MultipartParser() {
    }

    /** A parameter of a header value such as Content-Disposition (name="a"; filename="b"), or null. */
    public static String extractParameter(String headerValue, String name) {
        if (headerValue == null) {
            return null;
        }
        for (String item : headerValue.split(";")) {
            int eq = item.indexOf('=');
            // Only the whole trimmed name before '=' is compared, ignoring case. So looking up
            // "name" in 'form-data; name="a"; filename="b"' skips the filename item and returns
            // "a".
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = item.substring(eq + 1).trim();
                // Quotes are stripped only when the value both starts and ends with one.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    /** A part of this content type holds a file's bytes rather than a text field. */
    public static boolean isBinaryContentType(String contentType) {
        if (contentType == null) {
            return false;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        // Any type that is not text, JSON or urlencoded counts as a file. A null type counts as
        // text, so a part with no Content-Type is a field unless another test marks it as a file.
        return !type.startsWith("text/") && !type.contains("json") && !type.contains("x-www-form-urlencoded");
    }

    public static ParsedMultipart parseRawMultipart(byte[] raw, String contentType) throws IOException {
        String boundary = extractParameter(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            throw new IOException("Interface encrypt multipart has no boundary");
        }
        // ISO-8859-1 keeps each byte as one char, so files come through unchanged.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        // Anything before the first delimiter (a preamble) is skipped.
        int at = body.indexOf(delimiter);
        if (at < 0) {
            throw new IOException("Interface encrypt multipart is malformed");
        }
        while (true) {
            int start = at + delimiter.length();
            // A delimiter followed by "--" is the closing delimiter, which ends the walk.
            if (body.startsWith("--", start)) {
                break;
            }
            // Skips the rest of the delimiter line; the part starts after its CR LF.
            start = body.indexOf(CRLF, start);
            // The part ends at the CR LF before the next delimiter. That CR LF belongs to the
            // delimiter, not to the content.
            int next = start < 0 ? -1 : body.indexOf(CRLF + delimiter, start);
            if (next < 0) {
                throw new IOException("Interface encrypt multipart is malformed");
            }
            String part = body.substring(start + CRLF.length(), next);
            // A blank line separates the part's headers from its content.
            int split = part.indexOf(CRLF + CRLF);
            if (split < 0) {
                throw new IOException("Interface encrypt multipart part has no headers end");
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line : part.substring(0, split).split(CRLF)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Header names are lowercased so lookups ignore case. Lines without a colon
                    // are dropped.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String disposition = headers.get("content-disposition");
            String fieldName = extractParameter(disposition, "name");
            if (extractParameter(disposition, "filename") != null
                    || "binary".equalsIgnoreCase(headers.get("content-transfer-encoding"))
                    || isBinaryContentType(headers.get("content-type"))) {
                files.add(part);
            } else {
                if (fieldName == null || fieldName.isEmpty()) {
                    throw new IOException("Interface encrypt multipart part name is empty");
                }
                // The names "key" and "enReq" are refused because the rebuilt body adds fields
                // under those names.
                if (fields.containsKey(fieldName) || "key".equals(fieldName) || "enReq".equals(fieldName)) {
                    throw new IOException("Interface encrypt multipart field is duplicated: " + fieldName);
                }
                // The content starts 4 chars after the headers end, skipping the two CR LFs.
                String value = part.substring(split + 2 * CRLF.length());
                // Turns the chars back into their original bytes, then reads those bytes as UTF-8.
                fields.put(fieldName, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            // next points at the CR LF before the delimiter, so adding 2 lands exactly on the
            // delimiter for the next pass.
            at = next + CRLF.length();
        }

        CryptoHelper.EncryptResult encrypted = CryptoHelper.encryptFields(fields);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeField(out, delimiter, "key", encrypted.getKey());
        writeField(out, delimiter, "enReq", encrypted.getEncReq());
        for (String file : files) {
            // Each file part is written with its own headers and content. ISO-8859-1 restores its
            // bytes unchanged.
            out.write((delimiter + CRLF + file + CRLF).getBytes(StandardCharsets.ISO_8859_1));
        }
        out.write((delimiter + "--" + CRLF).getBytes(StandardCharsets.ISO_8859_1));
        return new ParsedMultipart(out.toByteArray(), encrypted.getEncryptedType(), encrypted.getAesKey(),
                fields.size(), files.size());
    }

    private static void writeField(ByteArrayOutputStream out, String delimiter, String name, String value) throws IOException {
        // Written as UTF-8, unlike the file parts, which are written as ISO-8859-1.
        out.write((delimiter + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF
                + value + CRLF).getBytes(StandardCharsets.UTF_8));
    }

    /** The rebuilt body, its cipher and key, and how many text fields and files it had. */
    public static final class ParsedMultipart {
        private final byte[] body;
        private final String encoding;
        private final byte[] aesKey;
        private final int fieldCount;
        private final int partCount;

        /**
         * Package-private, so only the parser builds one. partCount counts file parts only.
         */
        ParsedMultipart(byte[] body, String encoding, byte[] aesKey, int fieldCount, int partCount) {
            this.body = body;
            this.encoding = encoding;
            this.aesKey = aesKey;
            this.fieldCount = fieldCount;
            this.partCount = partCount;
        }

        public byte[] getBody() {
            return body;
        }

        public String getEncoding() {
            return encoding;
        }

        public byte[] getAesKey() {
            return aesKey;
        }

        public int getFieldCount() {
            return fieldCount;
        }

        public int getPartCount() {
            return partCount;
        }
    }
}
