/*
 * Drives the photo appeal page under Robolectric. setUp starts the backend and registers one
 * listener that appends both AppealDoneEvent and AppealCancelEvent to a single list in arrival
 * order. open fills an AppealParam and starts the page from a plain activity. In the first test, a
 * photo taken on TakePhotoAct enables submit, submit brings up the result dialog, and the backend
 * holds the photo; the dialog's positive button finishes the page with one successful done event.
 * In the second test, the back button finishes the page with one cancel event that carries the
 * param's serviceCode and serviceMsg.
 */
package com.didichuxing.diface.appeal.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.appeal.R;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Endpoints;
import testsupport.FaceChecks;

/**
 * The face SDK's photo appeal page as its start opens it: the user takes a photo on the photo
 * page, submits it and the face server takes the appeal in (its dialog's button ends the appeal
 * with AppealDoneEvent); leaving it tells the appeal's listeners the result it was about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppealSubmitActTest {

    /**
     * Both event types share one list, so a test checks the count and which kind came first.
     */
    public final List<Object> events = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onDone(AppealDoneEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onCancel(AppealCancelEvent event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        BusUtils.register(listener);
    }

    @After
    public void tearDown() {
        BusUtils.unregister(listener);
        FaceChecks.stop();
    }

    private ActivityController<AppealSubmitAct> open() {
        AppealParam param = new AppealParam();
        param.token = "ticket-of-driver-7";
        // serviceCode and serviceMsg are the values the cancel event is expected to echo in
        // leavingTellsTheResultItWasAbout.
        param.serviceCode = 100001;
        param.serviceMsg = "人脸比对不一致";
        param.from = 1;
        param.sessionId = "face-session-1";
        param.appealSessionId = "appeal-session-1";
        // opened from the face check's page, as the appeal flow opens it
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppealSubmitAct.start(from, param);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AppealSubmitAct.class, intent).setup();
    }

    @Test
    public void photoTakenAndSubmittedIsTakenIn() {
        // Only this test puts a face before the camera, because the leaving test takes no photo.
        frontcamera.FrontCamera.presentFaceOf("ticket-of-driver-7");
        ActivityController<AppealSubmitAct> page = open();
        Button submit = page.get().findViewById(R.id.appeal_submit);
        // Submit starts disabled because there is no photo yet.
        assertTrue(!submit.isEnabled());

        page.get().findViewById(R.id.appeal_submit_photo).performClick();
        Intent photoIntent = shadowOf(page.get()).getNextStartedActivity();
        ActivityController<TakePhotoAct> photo = Robolectric.buildActivity(TakePhotoAct.class, photoIntent).setup();
        photo.get().findViewById(R.id.take_photo_shutter).performClick();
        // The shutter finishes the photo page; submit is checked only after that page has been
        // torn down.
        assertTrue(photo.get().isFinishing());
        photo.pause().stop().destroy();
        assertTrue(submit.isEnabled());

        submit.performClick();
        AlertDialog dialog = null;
        // Polls for up to 500 passes, each calling FaceChecks.pause, until a showing AlertDialog
        // appears.
        for (int i = 0; i < 500 && dialog == null; i++) {
            FaceChecks.pause();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("the result dialog did not show", dialog);
        assertEquals("申诉材料已提交，请等待审核结果",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // the face server opened the sealed photo with the key sent beside it
        byte[] received = Endpoints.FACE_APPEAL.photos.get("ticket-of-driver-7");
        assertNotNull(received);
        // Masking with 0xFF turns the signed byte into 0 to 255, so the byte 0xD8, which reads as
        // -40 in Java, compares equal to the int literal 216.
        assertEquals(0xD8, received[1] & 0xFF);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        assertEquals(1, events.size());
        // The first event has to be a done event; a cancel event there would make the cast throw.
        assertTrue(((AppealDoneEvent) events.get(0)).success);
        page.pause().stop().destroy();
    }

    @Test
    public void leavingTellsTheResultItWasAbout() {
        ActivityController<AppealSubmitAct> page = open();
        // Leaving through the back button, with no photo taken, is expected to post only a cancel
        // event.
        page.get().findViewById(R.id.appeal_submit_back).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        assertEquals(1, events.size());
        AppealCancelEvent cancel = (AppealCancelEvent) events.get(0);
        // The cancel event echoes serviceCode 100001 and the message set in open, so listeners
        // know which result the appeal was about.
        assertEquals(100001, cancel.serviceCode);
        assertEquals("人脸比对不一致", cancel.serviceMsg);
        page.pause().stop().destroy();
    }
}
