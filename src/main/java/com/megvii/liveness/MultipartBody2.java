/*
 * Serves as a StreamSource for an upload body. addField and writePart append parts to one
 * in-memory buffer. openStream and getLength each build a fresh copy with the closing boundary
 * added, so the buffer itself never gets the terminator, more parts can still be added, and both
 * methods report the same bytes. The boundary is made once per instance and shared by every part
 * and the terminator.
 */
package com.megvii.liveness;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Builds a multipart/form-data body in memory; parts accumulate in order and the "--boundary--"
 * terminator is appended whenever the body is read or measured.
 */
public class MultipartBody2 implements StreamSource {
    /**
     * 64 characters, so each of the 30 boundary characters is one of 64 choices.
     */
    public static final char[] ALPHABET = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public String boundary = null;
    public ByteArrayOutputStream body = new ByteArrayOutputStream();
    public final byte[] BINARY_HEADER = "Content-Transfer-Encoding: binary\r\n\r\n".getBytes();
    public final byte[] EIGHT_BIT_HEADER = "Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes();

    public MultipartBody2() {
        this.boundary = generateBoundary();
    }

    public final String generateBoundary() {
        StringBuffer buffer = new StringBuffer();
        Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buffer.append(ALPHABET[rand.nextInt(ALPHABET.length)]);
        }
        return buffer.toString();
    }

    public void addField(String name, String value) {
        // Text fields use the 8bit transfer header and never carry a filename.
        writePart(name, value.getBytes(), "text/plain; charset=UTF-8", this.EIGHT_BIT_HEADER, "");
    }

    /**
     * Example: name "a" with a null or empty fileName gives Content-Disposition: form-data;
     * name="a" followed by CRLF, with no filename attribute.
     */
    public final byte[] buildPartHeader(String name, String fileName) {
        StringBuilder builder = new StringBuilder();
        builder.append("Content-Disposition: form-data; name=\"" + name + "\"");
        if (fileName != null && !"".equals(fileName)) {
            builder.append("; filename=\"" + fileName + "\"");
        }
        builder.append("\r\n");
        return builder.toString().getBytes();
    }

    /**
     * Each part is written in this order: the boundary line, Content-Type, Content-Disposition,
     * then the transfer header, whose trailing blank line separates the headers from the data,
     * then the data and a final CRLF.
     */
    public final void writePart(String name, byte[] data, String contentType, byte[] transferHeader, String fileName) {
        try {
            this.body.write(("--" + this.boundary + "\r\n").getBytes());
            this.body.write(("Content-Type: " + contentType + "\r\n").getBytes());
            this.body.write(buildPartHeader(name, fileName));
            this.body.write(transferHeader);
            this.body.write(data);
            this.body.write("\r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws IOException, UnsupportedOperationException {
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(closedBody());
    }

    private byte[] closedBody() {
        byte[] parts = this.body.toByteArray();
        byte[] end = ("--" + this.boundary + "--\r\n").getBytes();
        byte[] all = new byte[parts.length + end.length];
        System.arraycopy(parts, 0, all, 0, parts.length);
        System.arraycopy(end, 0, all, parts.length, end.length);
        return all;
    }

    @Override
    public long getLength() {
        return (long) closedBody().length;
    }
}
