package elnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import target.TargetWrapper;

/**
 * The image library's entry: a request built from a context goes to the provider the registry holds
 * (the app's Glide provider), which hands the picture to the request's target.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvoRoTest {

    @Test
    public void aRequestFromAContextLoadsThroughTheRegistrysProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "badge.png");
        Bitmap source = Bitmap.createBitmap(12, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(image)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GlideRequest<Bitmap> request = ZenvoRo.withContext(context).asBitmap().load(image.getAbsolutePath());
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // ZenvoRo.loadInto is internal to the module: Java names it with the module's suffix.
        ZenvoRo.INSTANCE.loadInto$driver(request, new TargetWrapper<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                loaded.set(resource);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (loaded.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the picture reached the target", loaded.get());
        assertEquals(12, loaded.get().getWidth());
    }
}
