/*
 * Builds a SupplyTextVoicePicView inside a FragmentActivity and records what its listener
 * confirms, then drives the picture and voice inputs. A 2048 x 1536 JPEG in the cache folder
 * stands in for the gallery; the test picks it through the card's PicSelectDialog and the
 * ACTION_PICK result, then waits until the picture result view shows. Three tests cover a report
 * that carries a compressed picture, a picture menu refused at speed with the viewer's delete, and
 * a report tapped during recording that still goes out with the voice file. The wall-clock wait
 * between taps is needed because the card ignores taps closer than 300 ms.
 */
package com.didi.sdk.keyreport.supply;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import audiorecord.AudioRecordManager;
import picselect.PicSelectDialog;

/**
 * The map report card: the driver picks a picture from the gallery through the card's picture
 * menu, the card shows it and its report carries the picture; the rules around it (no picture
 * menu while driving fast, the viewer's "delete" drops the picture).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupplyPicTest {

    /**
     * The Uri written by galleryHoldsAPicture and handed back as the picker's result data.
     */
    private Uri galleryPicture;

    private FragmentActivity page;
    private SupplyTextVoicePicView card;
    /**
     * Text, voice file path and picture file path, in the order onReportConfirmed receives them.
     */
    private final String[] reported = new String[3];
    private boolean confirmed;

    @After
    public void tearDown() throws Exception {
        // Removes the location fixes the test gave, so later tests do not start at a recorded
        // speed.
        LocationFixes.reset();
        // The file provider keeps its roots (this test's files folder) for the whole JVM.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A new page and card per call; the report params and the listener are set before the card is
     * shown, and 400 ms of looper time lets setup work run.
     */
    private void openCard() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        card = new SupplyTextVoicePicView(page, null);
        card.setReportParams(true, "driver-1", "order-1");
        card.setSupplyTextVoicePicListener(new SupplyTextVoicePicView.SupplyTextVoicePicListener() {
            @Override
            public void onReportConfirmed(String text, String voiceFilePath, String picFilePath) {
                confirmed = true;
                reported[0] = text;
                reported[1] = voiceFilePath;
                reported[2] = picFilePath;
            }

            @Override
            public void onInteracted() {
            }
        });
        page.setContentView(card);
        idle(400);
    }

    /** The card takes no second tap within 300 ms of the last (wall clock). */
    private void waitClickInterval() throws InterruptedException {
        // 350 ms of real time is just over the card's 300 ms gap.
        Thread.sleep(350);
    }

    private void idle(long millis) {
        // Advances the main looper's own clock, unlike waitClickInterval, which sleeps on the wall
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The gallery (a device here) holds one picture, a file the picker hands back. */
    private void galleryHoldsAPicture() throws Exception {
        // Larger than the card's 1024 x 1024 limit, so the saved picture has to be scaled down.
        Bitmap bitmap = Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(page.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        galleryPicture = Uri.fromFile(file);
    }

    private void pickFromGallery() throws Exception {
        card.findViewById(R.id.pic_input_icon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof PicSelectDialog);
        // The menu's photo entry must start an ACTION_PICK activity for result.
        menu.findViewById(R.id.supply_select_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Returns the gallery file as if the driver chose it in the picker.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture));
        // The picture is compressed on the controller's worker, then shown on the main thread.
        long deadline = System.nanoTime() + 10_000_000_000L;
        // Polls for up to 10 s of wall time, advancing the looper 50 ms each pass, while the
        // worker compresses the picture.
        while (card.findViewById(R.id.pic_input_result).getVisibility() != View.VISIBLE && System.nanoTime() < deadline) {
            idle(50);
        }
    }

    @Test
    public void aPictureFromTheGalleryGoesWithTheReport() throws Exception {
        openCard();
        galleryHoldsAPicture();
        pickFromGallery();
        assertEquals(View.VISIBLE, card.findViewById(R.id.pic_input_result).getVisibility());
        // Once a picture is held, its thumbnail replaces the picture icon.
        assertEquals(View.GONE, card.findViewById(R.id.pic_input_icon).getVisibility());

        waitClickInterval();
        // The wait before this tap keeps it from being dropped by the tap gap.
        card.findViewById(R.id.confirm_report_button).performClick();

        assertTrue(confirmed);
        // No text was typed, so the text argument is null.
        assertNull(reported[0]);
        assertNotNull(reported[2]);
        File picture = new File(reported[2]);
        assertTrue(picture.exists());
        // The saved picture sits in a folder named didi_report.
        assertTrue(picture.getParent().endsWith("didi_report"));
        // Compressed to the card's limit of 1024 x 1024.
        assertTrue(android.graphics.BitmapFactory.decodeFile(reported[2]).getWidth() <= 1024);
    }

    @Test
    public void noPictureMenuWhileDrivingFastAndTheViewerDeletesThePicture() throws Exception {
        openCard();
        Location fast = new Location("gps");
        // Location speed is in metres per second; 6 is refused and, further down, 5 is let
        // through.
        fast.setSpeed(6f);
        LocationFixes.give(fast);
        Dialog before = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.pic_input_icon).performClick();
        // The latest dialog is still the one from before the tap, so no picture menu opened.
        assertEquals(before, ShadowDialog.getLatestDialog());

        Location slow = new Location("gps");
        slow.setSpeed(5f);
        LocationFixes.give(slow);
        waitClickInterval();
        galleryHoldsAPicture();
        pickFromGallery();

        waitClickInterval();
        // Tapping the picture result opens PicDisplayActivity for result; an OK result with no
        // data acts as delete.
        card.findViewById(R.id.pic_input_result).performClick();
        ShadowActivity.IntentForResult viewer = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.didi.sdk.keyreport.supply.pic.PicDisplayActivity", viewer.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.pic_input_icon).getVisibility());
        // After the delete the card is back to the bare picture icon.
        assertEquals(View.GONE, card.findViewById(R.id.pic_input_result).getVisibility());
    }

    @Test
    public void aReportTappedWhileRecordingStopsTheRecordingAndGoesOutWithIt() throws Exception {
        AudioRecordManager recorder = AudioRecordManager.getInstance();
        // The recorder is set recording for this test and reset in finally, so other tests do not
        // inherit it.
        recorder.setRecording(true);
        try {
            openCard();
            // Granted first, so the record button is not held up by a permission request.
            shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            card.findViewById(R.id.voice_input_start_to_record).performClick();
            // two seconds of 16 kHz 16-bit speech
            recorder.feed(new byte[64000]);

            waitClickInterval();
            card.findViewById(R.id.confirm_report_button).performClick();
            // The recording is saved on the recorder's workers; the page's clock stands still, so
            // the recording's time limit does not run out meanwhile.
            long deadline = System.nanoTime() + 10_000_000_000L;
            // Uses idle() rather than idleFor, so the looper clock stays put while the worker
            // saves the recording.
            while (!confirmed && System.nanoTime() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the report did not go out", confirmed);
            assertNotNull(reported[1]);
            // The voice path handed to the listener must name a file that exists.
            assertTrue(new File(reported[1]).exists());
        } finally {
            recorder.setRecording(false);
        }
    }
}
