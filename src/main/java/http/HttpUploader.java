/*
 * Sends a file's raw bytes as the body of an HTTP POST and returns the response body as text. The
 * single static method opens the connection and applies timeouts and caller headers. It then
 * streams the file in 1024-byte pieces and reads the reply line by line, but only when the status
 * is 200. A missing or empty file, a non-200 status or any exception each yield an empty string.
 * The finally block disconnects and closes every stream that was opened, whether or not the upload
 * succeeded.
 */
package http;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUploader {

    /**
     * Exceptions are caught inside, so a caller cannot tell an empty reply from a failure, because
     * both give an empty string.
     */
    public static String upload(String url, File file, Map<String, String> headers) {
        String result = "";
        // A missing or zero-length file returns before any connection is opened.
        if (file == null || !file.exists() || file.length() <= 0) {
            return "";
        }
        HttpURLConnection httpUrlConnection = null;
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            URL url2 = new URL(url);
            httpUrlConnection = (HttpURLConnection) url2.openConnection();
            // Chunked streaming sends the body as it is written instead of buffering it to compute
            // a Content-Length, so a large file need not fit in memory.
            httpUrlConnection.setChunkedStreamingMode(1024);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            // Both timeouts are 10000 ms, that is 10 s; a stall surfaces as an exception and so as
            // an empty result.
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(10000);
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    // Headers whose value is null are skipped, and each key appears once since the
                    // keys come from a map.
                    if (value != null) {
                        httpUrlConnection.setRequestProperty(key, value);
                    }
                }
            }
            // Obtaining the output stream opens the connection, so every setting above must come
            // before this line.
            outputStream = httpUrlConnection.getOutputStream();
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of file, and only count bytes of the buffer are written, so a
            // short final read of 300 bytes sends exactly 300.
            while ((count = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            // Asking for the response code completes the request and waits for the server's reply.
            int responseCode = httpUrlConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            inputStream = httpUrlConnection.getInputStream();
            // The reply is decoded as UTF-8, and each line gets a trailing newline whatever its
            // original line ending, so a body of lines a and b comes back as a, newline, b,
            // newline.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            result = builder.toString();
        } catch (Exception e) {
            // The exception is only printed; result is still empty here because it is assigned
            // only after the whole body has been read.
            e.printStackTrace();
        } finally {
            // This cleanup also runs after the early return for a non-200 status.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
