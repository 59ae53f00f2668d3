/*
 * Describes one upload: a request object, a file name, an optional MIME type, an integer type, and
 * one content source, which is a stream, a file path or a byte array. Builder collects the shared
 * fields. Each from* method checks its source, calls build, and fills only the matching field,
 * leaving the other two null.
 */
package z0;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;

public class UploadRequest {
    public Object request;
    public OkInputStream stream;
    public String fileName;
    public byte[] fileContent;
    public String filePath;
    public String mimeType;
    /**
     * Stays 0 unless Builder.setType changes it.
     */
    public int type = 0;

    public int getType() {
        return this.type;
    }

    public byte[] getFileContent() {
        return this.fileContent;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public OkInputStream getStream() {
        return this.stream;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public Object getRequest() {
        return this.request;
    }

    /**
     * Setters return the builder for chaining. setRequest and setFileName reject null at once,
     * while setMimeType accepts null.
     */
    public static class Builder {
        public Object request;
        public String fileName;
        public String mimeType;
        public int type = 0;

        public Builder setRequest(Object request) {
            if (request != null) {
                this.request = request;
            } else {
                throw new NullPointerException("request param is null");
            }
            return this;
        }

        public Builder setFileName(String fileName) {
            if (fileName == null)
                throw new NullPointerException("fileName param is null");
            this.fileName = fileName;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * The source is checked before build, so a null stream throws "stream is null" even when
         * fileName is also missing.
         */
        public UploadRequest fromStream(OkInputStream stream) {
            if (stream == null)
                throw new NullPointerException("stream is null");
            UploadRequest uploadRequest = build();
            uploadRequest.stream = stream;
            return uploadRequest;
        }

        public UploadRequest fromFile(File file) {
            if (file == null)
                throw new NullPointerException("file is null");
            UploadRequest uploadRequest = build();
            // Only the absolute path string is stored. The file is not opened here, and nothing
            // checks that it exists.
            uploadRequest.filePath = file.getAbsolutePath();
            return uploadRequest;
        }

        public UploadRequest fromBytes(byte[] bytes) {
            if (bytes == null)
                throw new NullPointerException("fileContent is null");
            UploadRequest uploadRequest = build();
            uploadRequest.fileContent = bytes;
            return uploadRequest;
        }

        /**
         * fileName is checked before request, so a builder missing both throws "fileName param is
         * null". Calling build directly gives a request with no content source.
         */
        public final UploadRequest build() {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.request = this.request;
            uploadRequest.type = this.type;
            uploadRequest.mimeType = this.mimeType;
            uploadRequest.fileName = this.fileName;
            if (uploadRequest.fileName == null)
                throw new NullPointerException("fileName param is null");
            if (uploadRequest.request == null)
                throw new NullPointerException("request param is null");
            return uploadRequest;
        }
    }
}
