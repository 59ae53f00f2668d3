/*
 * Loads images through the ImageProvider that ComponentRegistry returns. One test writes a 40 x 20
 * red PNG to the cache directory, asks for it at 10 x 10 and polls the main looper until the
 * target receives the bitmap. The other hands over a 0 x 0 target and expects the failure callback
 * at once.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import elnelin.GlideRequest;
import provider.ImageProvider;
import registry.ComponentRegistry;
import target.TargetWrapper;

/**
 * Image loading through the app's provider: the registry's image provider (GlideProviderImpl) loads
 * a request with Glide and hands the image to the request's target, cropped to the size the request asks.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideProviderImplTest {

    @Test
    public void aRequestLoadsTheImageIntoItsTargetCroppedToTheAskedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "avatar.png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The source size differs from the requested size, so the result's size shows the
            // override was applied.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageProvider provider = ComponentRegistry.load(ImageProvider.class).get();
        assertNotNull(provider);
        // The request's other constructor arguments are null; only the context, the path and the
        // bitmap type are set.
        GlideRequest<Bitmap> request = new GlideRequest<Bitmap>(context, null, null, null, null, null)
                .load(image.getAbsolutePath()).asBitmap();
        request.setOverrideWidth(10);
        request.setOverrideHeight(10);
        // The assertions depend only on the 10 x 10 override, not on these two values.
        request.setDiskCacheStrategy(2);
        request.setScaleType(2);
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        provider.loadIntoTarget(request, new TargetWrapper<Bitmap>(10, 10) {
            @Override
            public void onResourceReady(Bitmap resource) {
                loaded.set(resource);
            }
        });

        long end = System.currentTimeMillis() + 10_000;
        // Idles the main looper on each round so results posted to the main thread are delivered.
        // It sleeps 20 ms between rounds and stops after ten seconds.
        while (loaded.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the image reached the target", loaded.get());
        assertEquals(10, loaded.get().getWidth());
        assertEquals(10, loaded.get().getHeight());
    }

    @Test
    public void aLoadThatCannotStartTellsItsTarget() {
        Context context = RuntimeEnvironment.getApplication();
        ImageProvider provider = ComponentRegistry.load(ImageProvider.class).get();
        GlideRequest<Bitmap> request = new GlideRequest<Bitmap>(context, null, null, null, null, null)
                .load("https://img.example/avatar.png").asBitmap();
        final AtomicBoolean failed = new AtomicBoolean();
        // a target sized from a view not laid out yet: Glide refuses a 0 x 0 target
        provider.loadIntoTarget(request, new TargetWrapper<Bitmap>(0, 0) {
            @Override
            public void onResourceReady(Bitmap resource) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                failed.set(true);
            }
        });
        // Checked straight after the call with no looper idling, so the failure must reach the
        // target synchronously.
        assertTrue(failed.get());
    }
}
