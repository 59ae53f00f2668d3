/*
 * Prepares bitmaps for sharing. One method shrinks a bitmap whose estimated pixel memory reaches
 * the size limit, and the other writes a bitmap to a JPEG file in the app cache and can also add
 * it to the system gallery. Both work through the shared INSTANCE and keep no state between calls.
 * Failures are logged rather than thrown, so callers get back the unscaled bitmap or a null path.
 */
package vp;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import com.didichuxing.foundation.io.IoUtils;

public class ScreenShotHelper {
    public static final String LOG_TAG = "ScreenShotHelper -> ";
    public static final ScreenShotHelper INSTANCE = new ScreenShotHelper();
    /**
     * Limit in bytes: 10,485,760 minus 10,240, which is 10,475,520, a little under 10 MB.
     */
    public static final int  MAX_SIZE_OF_BITMAP = 10 * 1024 * 1024 - 10 * 1024; // 略小于 10M

    public static ScreenShotHelper getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Bitmap scaleBitmapTo10Mb(@NonNull Bitmap bm) {
        //估算bitmap占用内存大小
        int widthOfBitmap = bm.getWidth();
        int heightOfBitmap = bm.getHeight();
        // The estimate assumes 4 bytes per pixel whatever the bitmap's actual config.
        float sizeOfBitmap = 4 * widthOfBitmap * heightOfBitmap;
        if (sizeOfBitmap < MAX_SIZE_OF_BITMAP) {
            //如果bitmap占用空间小于10M则不用执行压缩操作
            return bm;
        }
        //按占用大小的比例计算缩放系数
        float key = (float) Math.sqrt(MAX_SIZE_OF_BITMAP / sizeOfBitmap);
        try{
            bm = Bitmap.createScaledBitmap(bm,
                    (int) (bm.getWidth() * key + 0.5f),
                    (int) (bm.getHeight() * key + 0.5f),
                    true);
        }catch (OutOfMemoryError | Exception e){
            //OOM和其他所有Exception异常都catch
            AppLogger.getInstance().error(LOG_TAG, "Failed to scaleBitmapTo10Mb", e);
        }
        // If scaling failed, bm still holds the unscaled input, so the caller gets it back at full
        // size.
        return bm;
    }


    @Nullable
    public String saveToFile(@NonNull Bitmap bmpResolved, boolean notify) {
        FileOutputStream output = null;

        // addImageInMediaStore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && notify) {
            try {
                MediaStore.Images.Media.insertImage(AppContextProvider.getInstance().getAppContext().getContentResolver(), bmpResolved, "", "");
            } catch (Exception e) {
                AppLogger.getInstance().warn(LOG_TAG, "Failed to insertImage. ", e);
            }
        }

        File cacheDir = AppContextProvider.getInstance().getAppContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Each call writes a new file under the cache's share folder, named by a random UUID with
        // its dashes removed.
        File file = new File(cacheDir + File.separator + "share" + File.separator + UUID.randomUUID().toString().replace("-", "") + ".jpg");

        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            output = new FileOutputStream(file);
            bmpResolved.compress(Bitmap.CompressFormat.JPEG, 100, output);
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            AppLogger.getInstance().logException(LOG_TAG,"Failed to saveResolvedBmp2File. ", e);
        } finally {
            IoUtils.closeQuietly(output);
        }

        return null;
    }
}
