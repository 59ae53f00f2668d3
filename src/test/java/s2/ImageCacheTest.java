/*
 * Checks the bitmap cache with a provider that decodes through BitmapFactory and stores files
 * under icons/<key>.png in a temporary folder. A normal save returns the decoded bitmap, keeps it
 * in memory and writes the bytes to disk, where a second cache over the same folder finds it. A
 * decode-only save stays in memory. Bytes that decode to nothing return null and leave the folder
 * empty. Native graphics mode lets the PNG round trip keep real sizes and pixels.
 */
package s2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.didi.map.common.DiskCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The map's bitmap cache (no map part of the tree makes one yet): a saved picture is decoded, kept
 * in memory and written to the disk cache under the provider's path, so that another cache over the
 * same disk loads it from there; a decode-only save writes nothing, and bytes that are no picture
 * are kept nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each cache made in a test gets a new provider over the same disk cache, so a second cache
     * has none of the first one's memory.
     */
    private ImageCache.Provider provider(final DiskCache disk) {
        return new ImageCache.Provider() {
            @Override
            public int getMaxSize() {
                // A limit of 4; no test stores more than two entries in one cache.
                return 4;
            }

            @Override
            public Bitmap decode(byte[] bytes) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            @Override
            public String getPath(String key) {
                // Key "car" maps to icons/car.png, the file the first test looks for.
                return "icons/" + key + ".png";
            }

            @Override
            public DiskCache getDiskCache() {
                return disk;
            }
        };
    }

    private static byte[] png(int width, int height) {
        // A solid red bitmap compressed as PNG at quality 100, so every decoded pixel is red.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aSavedPictureIsKeptInMemoryAndOnDisk() throws Exception {
        DiskCache disk = new DiskCache(folder.getRoot());
        byte[] bytes = png(3, 2);
        ImageCache cache = new ImageCache(provider(disk));

        // The false flag asks for a full save, to memory and to disk.
        Bitmap saved = cache.saveBitmap("car", bytes, false);
        assertEquals(3, saved.getWidth());
        // The memory hit returns the same instance, not a new decode.
        assertSame(saved, cache.loadBitmap("car"));

        File file = new File(folder.getRoot(), "icons/car.png");
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s of real time until the file reaches the full byte count, as it may
        // still be growing when the save returns.
        while (file.length() < bytes.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(bytes.length, file.length());

        // A new cache has empty memory, so this load reads the file back and decodes it.
        Bitmap loaded = new ImageCache(provider(disk)).loadBitmap("car");
        assertNotNull(loaded);
        assertEquals(3, loaded.getWidth());
        assertEquals(2, loaded.getHeight());
        assertEquals(Color.RED, loaded.getPixel(1, 1));
    }

    @Test
    public void decodeOnlyWritesNothingAndBadBytesAreKeptNowhere() {
        DiskCache disk = new DiskCache(folder.getRoot());
        ImageCache cache = new ImageCache(provider(disk));

        // The true flag decodes the bitmap and keeps it in memory only.
        assertNotNull(cache.saveBitmap("flag", png(2, 2), true));
        assertNotNull(cache.getFromMemory("flag"));
        // A fresh cache finds no file for the decode-only key.
        assertNull(new ImageCache(provider(disk)).loadBitmap("flag"));

        // Three bytes are no image, so decoding yields null and nothing is stored.
        assertNull(cache.saveBitmap("junk", new byte[]{1, 2, 3}, false));
        assertNull(cache.loadBitmap("junk"));
        // Neither save wrote anything to the folder.
        assertTrue(folder.getRoot().list().length == 0);
    }
}
