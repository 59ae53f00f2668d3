/*
 * Opens a single HTTP or HTTPS connection, optionally limited to a byte range, and exposes its
 * response code and body through Connection. connect must run before getContentLength, read,
 * isSuccessful or getInputStream, because it sets the connection, responseCode and inputStream
 * fields. For a length probe it sends HEAD through the default URL handler. close releases both
 * the connection and the stream. DefaultFactory builds instances from a URL and range.
 */
package n00;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import l00.IoUtils;
import z50.Logger;

public class HttpConnection implements Connection {

    public static final String LOG_TAG = "UpgradeSDK_HttpClient";

    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    public static final String HEADER_RANGE = "Range";

    public static final String SCHEME_HTTPS = "https";

    public static final String VALUE_IDENTITY = "identity";

    public InputStream inputStream;

    public HttpURLConnection connection;

    public int responseCode;

    public String url;

    public long startOffset;

    public long endOffset;

    public HttpConnection(String url, long startOffset, long endOffset) {
        this.url = url;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void close() {
        // Disconnects first, then closes the stream quietly; either field may still be null if
        // connect failed partway.
        if (connection != null) {
            connection.disconnect();
        }
        if (inputStream != null) {
            IoUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public int getContentLength() {
        // HttpURLConnection returns -1 when the length header is absent or does not fit in an int.
        return connection.getContentLength();
    }

    @Override
    public int read() {
        return responseCode;
    }

    @Override
    public void connect(boolean isGetLength) throws IOException {
        Logger.log(LOG_TAG," start to build https url connection  " + System.currentTimeMillis());
        // Case-sensitive prefix check, so only lowercase "https" URLs take the TLS branch.
        if (url.startsWith(SCHEME_HTTPS)) {
            URL httpsUrl;
            try {
                if (!isGetLength) {
                    // The handler class is loaded by name. If it is missing or cannot be
                    // instantiated, the catch below falls back to the default handler for the same
                    // URL.
                    Class<?> handlerCls = Class.forName("com.android.okhttp.HttpsHandler");
                    URLStreamHandler handler = (URLStreamHandler) handlerCls.newInstance();
                    httpsUrl = new URL(null, url, handler);
                } else {
                    //This branch is supposed to run when request content-length
                    httpsUrl = new URL(url);
                }

            } catch (Exception e) {
                httpsUrl = new URL(url);
            }
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) httpsUrl.openConnection();
            SSLContext sslContext = createSslContext();
            // createSslContext signals failure with null, which is turned into an IOException
            // here.
            if (sslContext == null) {
                throw new IOException("create ssl context failed.");
            }
            httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection = httpsUrlConnection;
        } else {
            URL httpUrl;
            try {
                if (!isGetLength) {
                    Class<?> handlerCls = Class.forName("com.android.okhttp.HttpHandler");
                    URLStreamHandler handler = (URLStreamHandler) handlerCls.newInstance();
                    httpUrl = new URL(null, url, handler);
                } else {
                    //This branch is supposed to run when request content-length
                    httpUrl = new URL(url);
                }
            } catch (Exception e) {
                httpUrl = new URL(url);
            }
            connection = (HttpURLConnection) httpUrl.openConnection();
        }

        // Asks for an uncompressed body so that byte counts match Content-Length and the requested
        // range offsets.
        connection.setRequestProperty(HEADER_ACCEPT_ENCODING, VALUE_IDENTITY);
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        if (isGetLength) {
            connection.setRequestMethod("HEAD");
        }
        connection.setDefaultUseCaches(false);
        // Range bounds are inclusive: start 0 and end 1023 send "bytes=0-1023", which is 1024
        // bytes. When both are zero, no header is sent and the whole resource is requested.
        if (startOffset != 0 || endOffset != 0) {
            connection.setRequestProperty(HEADER_RANGE, "bytes=" + startOffset + "-" + endOffset);
        }
        // This call sends the request. For 4xx and 5xx responses, the following getInputStream
        // throws an IOException instead of returning a stream.
        responseCode = connection.getResponseCode();
        inputStream = connection.getInputStream();
        Logger.log(LOG_TAG," build https url connection done " + System.currentTimeMillis());
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public boolean isSuccessful() {
        int code = read();
        // Any 2xx code counts as success, including 206 Partial Content for range requests.
        return code >= 200 && code < 300;
    }

    public final SSLContext createSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // default trust managers validate the server certificate chain
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // The exception is only printed; the null return is what tells connect to fail.
            e.printStackTrace();
            return null;
        }
    }

    public static class DefaultFactory implements Factory {

        @Override
        public HttpConnection create(String url, long start, long end) {
            return new HttpConnection(url, start, end);
        }

    }
}
