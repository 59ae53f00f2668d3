/*
 * Downloads a URL into a file on the caller's thread and reports the result to the listener.
 * download checks its arguments and the parent directory, opens an HTTP connection, copies the
 * body into the file while feeding the same bytes to an MD5 digest, then compares the digest's hex
 * form with the expected value. Each failure maps to a DownloadError and ends the method. Success
 * is reported only after the finally block has closed the connection.
 */
package downloader;

import android.content.Context;
import android.text.TextUtils;

import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Downloads a URL into a file and checks its MD5 (when one is given); tells the listener once. */
public class FileDownloader {

    private final Context context;

    public FileDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void download(String url, File file, String md5, DownloadListener listener) {
        if (TextUtils.isEmpty(url) || file == null) {
            listener.onFail(DownloadError.PARAMS_ERROR);
            return;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created first. A bare file name has no parent and skips
        // this step. A failing mkdirs counts as a parameter error.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            listener.onFail(DownloadError.PARAMS_ERROR);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any 2xx status passes: 204 / 100 is 2, while 304 and 404 fail. Returning here still
            // runs the finally block, which disconnects.
            if (connection.getResponseCode() / 100 != 2) {
                listener.onFail(DownloadError.HTTP_ERROR);
                return;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Hashing each chunk as it is written gives the digest of exactly the bytes saved,
                // without reading the file back.
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                    out.write(buffer, 0, n);
                }
            }
            // A null or empty expected MD5 skips the check. The comparison ignores case, so an
            // upper-case hex value still matches. A file that doesn't match is deleted before the
            // failure is reported.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(toHex(digest.digest()))) {
                file.delete();
                listener.onFail(DownloadError.MD5_ERROR);
                return;
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            listener.onFail(DownloadError.NET_ERROR);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.onSuccess(file.getAbsolutePath());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lower-case hex digits, and a negative byte prints as its
            // unsigned value, so -1 gives "ff". A 16-byte MD5 gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
