/*
 * Caches decoded bitmaps in two tiers: an in-memory LruCache keyed by path, and a disk cache that
 * the Provider supplies. The Provider also decodes bytes and maps each key to a disk path.
 * loadBitmap checks memory, then reads and decodes disk bytes, then fills memory. saveBitmap
 * decodes incoming bytes into memory and writes the raw bytes to disk on a background MapTask.
 */
package s2;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCache {
    public LruCache<String, Bitmap> lruCache;
    public com.didi.map.common.DiskCache diskCache;
    public Provider provider;

    /**
     * The memory capacity from getMaxSize counts entries, not bytes, because LruCache compares it
     * with its map size. The disk cache is fetched once here and reused by every later disk read
     * and write.
     */
    public ImageCache(Provider provider) {
        this.provider = provider;
        this.lruCache = new LruCache<>(provider.getMaxSize());
        this.diskCache = this.provider.getDiskCache();
    }

    /**
     * A memory hit returns without decoding, and the disk is never consulted. On a miss the given
     * bytes are decoded, and the result is cached under path only if decoding produced a bitmap.
     */
    public synchronized Bitmap getOrDecode(final String path, final byte[] bytes) {
        Bitmap bitmap = getFromMemory(path);
        if (bitmap != null) {
            return bitmap;
        }

        bitmap = provider.decode(bytes);
        if (bitmap == null) {
            return null;
        }
        lruCache.put(path, bitmap);
        return bitmap;
    }


    public synchronized Bitmap loadBitmap(final String path) {
        Bitmap bitmap = getFromMemory(path);

        // 1. 内存缓存
        if (bitmap != null) {
            return bitmap;
        }

        // 2. 磁盘缓存
        byte[] b = readDiskBytes(path);
        // Only a disk hit is decoded. A missing or unreadable file leaves bitmap null, so nothing
        // is cached and null is returned.
        if (b != null) {
            bitmap = provider.decode(b);
        }

        // 3. 存入内存
        if (bitmap != null) {
            lruCache.put(path, bitmap);
        }
        return bitmap;
    }

    public synchronized void remove(String key) {
        lruCache.remove(key);
    }

    public synchronized void clear() {
        lruCache.clear();
    }


    /**
     * With decodeOnly false, an existing memory entry wins, and null bytes return whatever memory
     * held. With decodeOnly true the bytes are always decoded and replace any memory entry, and
     * nothing is written to disk.
     */
    public synchronized Bitmap saveBitmap(final String path, final byte[] bytes, boolean decodeOnly) {
        if (!decodeOnly) {
            Bitmap bitmap = getFromMemory(path);
            if (bitmap != null || bytes == null) {
                return bitmap;
            }
        }

        // 2. 对byte进行解码，如果解成功，就写入磁盘
        final Bitmap decodedBitmap = provider.decode(bytes);
        if (decodedBitmap == null) {
            return null;
        }
        lruCache.put(path, decodedBitmap);
        if (!decodeOnly) {
            // The disk path is resolved on the calling thread. The task then stores the raw bytes
            // rather than the bitmap, so later disk reads decode them again.
            final String diskPath = provider.getPath(path);
            new MapTask <Void, Void, Void >() {
                @Override
                public Void doInBackground(Void... params) {
                    diskCache.put(diskPath, bytes);
                    return null;
                }
            }.execute();
        }
        return decodedBitmap;
    }

    public synchronized Bitmap getFromMemory(final String path) {
        if (path == null) {
            return null;
        }
        return lruCache.get(path);
    }

    /**
     * Copies the stream into a byte array in 1024-byte chunks. An empty mapped path or an absent
     * stream returns null. A read failure is printed and also yields null, and the stream is
     * closed in either case.
     */
    public final byte[] readDiskBytes(final String path) {
        String diskPath = provider.getPath(path);
        if (TextUtil.isEmpty(diskPath)) return null;

        InputStream inputStream = diskCache.getInputStream(diskPath);

        if(inputStream==null) return null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; (len = inputStream.read(buffer)) != -1;)
                bos.write(buffer,0, len);
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public interface Provider {

        // 缓存的最大Size
        int getMaxSize();

        // 解码拿到 bitmap
        Bitmap decode(byte[] bytes);

        // 获取存储 path
        String getPath(String key);

        com.didi.map.common.DiskCache getDiskCache();
    }
}
