/*
 * Serves a slider-verification page's files from app assets instead of the network. Requests under
 * one fixed host have their query removed, and a bare /captcha path is mapped to its index.html.
 * Files of a known type are read from the security_hm_verify asset folder. Their bytes are kept in
 * a static cache shared by all instances until release or clearCache empties it. Any request this
 * code does not handle gets null.
 */
package d40;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 滑块验证页面的资源拦截，从assets中读取本地资源
 */
public class HmResourceInterceptor {

    /**
     * The cache is static, so every instance reads and fills the same map. Entries are keyed by
     * URL with the query already removed.
     */
    public static Map<String, byte[]> cache = new HashMap<String, byte[]>();

    /**
     * Only these four extensions are served. Any other file gets no type and is never loaded.
     */
    public Map<String, String> mimeTypes = new HashMap<>();

    public HmResourceInterceptor() {
        mimeTypes.put("html", "text/html");
        mimeTypes.put("js", "application/javascript");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("ico", "image/x-icon");
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        cache.clear();
    }

    /** Drops the page's files once a check is over (c40.VerifyManager.deliverResult). */
    public static void release() {
        clearCache();
    }

    /**
     * URL拦截
     */
    public WebResourceResponse shouldInterceptRequest(Context context, String url) {
        if (url.startsWith("https://access-web.verify.example")) {
            int pos = url.indexOf('?');
            if (pos >= 0) {
                //裁掉参数部分
                url = url.substring(0, pos);
            }
            // ".../captcha" becomes ".../captcha/index.html", which then gets the html MIME type.
            if(url.endsWith("/captcha")) {
                //将/captcha替换成/captcha/index.html
                url = url + "/index.html";
            }

            String type = getMimeType(url);

            // Because the query is stripped first, the same path with different query strings
            // shares one cache entry.
            byte[] bytes = cache.get(url);
            if (bytes == null && !TextUtils.isEmpty(type)) {
                // 去掉33个字符的站点前缀，作为assets中的路径
                String fileName = "security_hm_verify" + url.substring(33);
                InputStream is = null;
                try {
                    is = context.getAssets().open(fileName);
                    byte[] newBytes = readAll(is);
                    // An empty or unreadable asset is not cached, so the next request tries to
                    // open it again.
                    if (newBytes != null && newBytes.length > 0) {
                        bytes = newBytes;
                        cache.put(url, bytes);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable t) {
                            // 关闭失败时忽略
                        }
                    }
                }
            }

            if (bytes != null) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                // UTF-8 is declared as the encoding for every file type, including ico.
                WebResourceResponse response = new WebResourceResponse(type, "UTF-8", inputStream);
                return response;
            }
        }

        // Null also covers a URL with an unknown extension or a missing asset.
        return null;
    }

    public final String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // getFileExtensionFromUrl returns only the extension, e.g. "html" for index.html, which is
        // then looked up in mimeTypes.
        String fileNameWithoutPath = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = mimeTypes.get(fileNameWithoutPath);
        return type;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks but does not close it;
     * shouldInterceptRequest closes it in its finally block.
     */
    public final byte[] readAll(InputStream is) throws Exception {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int len;
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        return baos.toByteArray();
    }
}
