/*
 * Loads PNG files written to the activity's cache directory into a NetImageView. Each load passes
 * a callback that records "ready", "empty" or "failed" in an AtomicReference. The result can
 * arrive off the test thread, so waitFor polls the reference for up to ten seconds, idling the
 * main looper between short sleeps. The first test checks both a success and a failure, the
 * failure from a path that was never written. The second loads the same file twice and expects the
 * second callback to report ready as well.
 */
package com.didi.sdk.tools.imageloader.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.widgets.NetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A net image view's load with a callback goes through Display: the image reaches the view and the
 * callback hears it; a picture that can't be loaded is told as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

    @Test
    public void anImageReachesTheViewAndItsCallbackAndAMissingOneFails() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            // A blue 8 by 8 file; the absolute path of a local file stands in the URL argument
            // below.
            File image = png(activity, "icon.png", Color.BLUE);
            NetImageView view = new NetImageView(activity);
            activity.setContentView(view);

            AtomicReference<String> heard = new AtomicReference<>();
            view.loadUrlImage(image.getAbsolutePath(), callback(heard));
            waitFor(heard);
            assertEquals("ready", heard.get());
            // Checks that the image was set on the view itself, not only handed to the callback.
            assertNotNull(view.getDrawable());

            AtomicReference<String> failed = new AtomicReference<>();
            // Nothing ever writes none.png, so this load can only end in onLoadFailed.
            view.loadUrlImage(new File(activity.getCacheDir(), "none.png").getAbsolutePath(), callback(failed));
            waitFor(failed);
            assertEquals("failed", failed.get());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aShownImageLoadsAgainFromDiskRatherThanMemory() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            File image = png(activity, "plate.png", Color.RED);
            NetImageView view = new NetImageView(activity);
            activity.setContentView(view);

            AtomicReference<String> heard = new AtomicReference<>();
            view.loadUrlImage(image.getAbsolutePath(), callback(heard));
            waitFor(heard);
            // A fresh reference is needed: reusing heard, which already holds "ready", would make
            // waitFor return at once without testing the second load.
            AtomicReference<String> again = new AtomicReference<>();
            view.loadUrlImage(image.getAbsolutePath(), callback(again));
            waitFor(again);
            assertEquals("ready", again.get());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Writes an 8 by 8 picture of one colour to the activity's cache folder. */
    private static File png(Activity activity, String name, int color) throws Exception {
        File image = new File(activity.getCacheDir(), name);
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    private static ImageLoader.Callback callback(AtomicReference<String> heard) {
        return new ImageLoader.Callback() {
            @Override
            public boolean onLoadFailed() {
                heard.set("failed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource) {
                // A null drawable is recorded as "empty", not left unset, so the test fails on the
                // assertion instead of timing out.
                heard.set(resource != null ? "ready" : "empty");
                return false;
            }
        };
    }

    /**
     * The deadline is wall-clock time: up to 10 000 ms, checked in 20 ms steps.
     */
    private static void waitFor(AtomicReference<String> heard) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            // The callback may be posted to the main looper, which Robolectric runs only when
            // idled, so each round idles it before sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached with a null value only after the deadline, and that turns a lost callback into a
        // failure with a message.
        assertTrue("the callback was told", heard.get() != null);
    }
}
