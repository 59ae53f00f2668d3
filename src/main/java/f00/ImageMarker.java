package f00;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Marks a captured JPEG with the run's ids: the JSON goes into the picture's EXIF user comment,
 * in a file, or in a picture's bytes (through a file in the app's cache). A picture that can't be
 * marked is left as it was.
 */
public final class ImageMarker {

    private ImageMarker() {
    }

    public static boolean markFile(File file, String json) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, json);
            exif.saveAttributes();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static byte[] markBytes(Context context, byte[] jpeg, String json) {
        File file = null;
        try {
            file = File.createTempFile("mark", ".jpg", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            return markFile(file, json) ? Files.readAllBytes(file.toPath()) : jpeg;
        } catch (IOException e) {
            return jpeg;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }
}
