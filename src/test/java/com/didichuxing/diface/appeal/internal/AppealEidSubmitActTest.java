/*
 * Drives the eID appeal page under Robolectric. setUp starts the FaceChecks backend, registers an
 * otto listener that collects AppealDoneEvent, and puts the driver's face before the front camera;
 * tearDown undoes the first two. openAndTakePhoto starts the page from a plain activity, builds it
 * from the recorded intent, then opens the photo page and presses its shutter. Without the eID
 * step, submit is enabled and its result dialog's positive button finishes the page with one done
 * event. With torriMexV2 set, the test waits for the eID guide, backs out of it and expects a
 * cancel toast with submit still disabled.
 */
package com.didichuxing.diface.appeal.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.didi.security.diface.appeal.eid.FaceNfcGuideActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Endpoints;
import testsupport.FaceChecks;

/**
 * The face SDK's eID appeal page as its start opens it: without the eID step the photo alone is
 * submitted to the face server's eID appeal check, which takes it in; with it (torriMexV2) the
 * photo alone does not enable submit, and the eID read runs through the OneSdk's eID run, which
 * opens the eID guide; leaving it gives the appeal up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppealEidSubmitActTest {

    /**
     * The listener fills this on each AppealDoneEvent the bus delivers; tests check how many
     * arrived.
     */
    public final List<AppealDoneEvent> done = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onDone(AppealDoneEvent event) {
            done.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        BusUtils.register(listener);
        // The token matches param.token in openAndTakePhoto, so the camera shows the face of the
        // driver the appeal is for.
        frontcamera.FrontCamera.presentFaceOf("ticket-of-driver-9");
    }

    @After
    public void tearDown() {
        BusUtils.unregister(listener);
        FaceChecks.stop();
    }

    /**
     * eidStep becomes torriMexV2, which decides whether the photo alone enables submit.
     */
    private ActivityController<AppealEidSubmitAct> openAndTakePhoto(boolean eidStep) {
        AppealParam param = new AppealParam();
        param.token = "ticket-of-driver-9";
        param.bizCode = 2;
        param.sessionId = "face-session-9";
        param.appealSessionId = "appeal-session-9";
        param.torriMexV2 = eidStep;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, start only records the intent on the launching activity, so the page
        // is built from that recorded intent.
        AppealEidSubmitAct.start(from, param);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<AppealEidSubmitAct> page = Robolectric.buildActivity(AppealEidSubmitAct.class, intent).setup();
        page.get().findViewById(R.id.appeal_submit_photo).performClick();
        Intent photoIntent = shadowOf(page.get()).getNextStartedActivity();
        ActivityController<TakePhotoAct> photo = Robolectric.buildActivity(TakePhotoAct.class, photoIntent).setup();
        photo.get().findViewById(R.id.take_photo_shutter).performClick();
        // The photo page is torn down before returning, leaving only the appeal page alive for the
        // test.
        photo.pause().stop().destroy();
        return page;
    }

    @Test
    public void photoSubmittedToTheEidAppealCheckIsTakenIn() {
        ActivityController<AppealEidSubmitAct> page = openAndTakePhoto(false);
        Button submit = page.get().findViewById(R.id.submit_btn);
        assertTrue(submit.isEnabled());

        submit.performClick();
        AlertDialog dialog = null;
        // Polls for up to 500 passes, each calling FaceChecks.pause, until the latest dialog is an
        // AlertDialog that is showing; instanceof is false for null, so no dialog at all just
        // keeps the loop going.
        for (int i = 0; i < 500 && dialog == null; i++) {
            FaceChecks.pause();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("the result dialog did not show", dialog);
        assertEquals("申诉材料已提交，请等待审核结果",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The backend endpoint keeps received photos keyed by token, so a non-null entry means the
        // submitted photo reached it.
        assertNotNull(Endpoints.FACE_APPEAL.photos.get("ticket-of-driver-9"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        // Exactly one done event means the positive button ended the appeal once.
        assertEquals(1, done.size());
        page.pause().stop().destroy();
    }

    @Test
    public void eidStepNeededBeforeSubmit() {
        ActivityController<AppealEidSubmitAct> page = openAndTakePhoto(true);
        Button submit = page.get().findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());

        page.get().findViewById(R.id.iv_appeal_eid).performClick();
        // the eID step is the OneSdk's eID run: it opens the eID guide (the chip read itself:
        // FaceNfcAppealTest), and submit stays off meanwhile
        Intent guide = null;
        // The application's started-activity list is read one intent at a time, skipping other
        // components, until the guide's intent appears or 500 passes run out.
        for (int i = 0; i < 500 && guide == null; i++) {
            FaceChecks.pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && FaceNfcGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                guide = next;
            }
        }
        assertNotNull("the eID guide did not open", guide);
        assertFalse(submit.isEnabled());
        // leaving the guide ends the eID run: the appeal page hears that the appeal was given up
        ActivityController<FaceNfcGuideActivity> guidePage = Robolectric.buildActivity(FaceNfcGuideActivity.class, guide).setup();
        // Going back on the guide shows an exit dialog, and its positive button confirms leaving.
        guidePage.get().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(guidePage.get().isFinishing());
        guidePage.pause().stop().destroy();
        // The toast can arrive after the guide is torn down, so the test polls for up to 100
        // passes before reading it.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            FaceChecks.pause();
        }
        assertEquals("用户申诉主动取消", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());
        page.pause().stop().destroy();
    }
}
