package com.didi.security.diface.appeal.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.security.diface.R;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.appeal.internal.AppealEidSubmitAct;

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
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import backend.Endpoints;
import testsupport.FaceChecks;
import testsupport.IdCards;

/**
 * The eID chip read with its appeal as the eID appeal page starts it (its eID step, a OneSdk eID
 * run): the guide request opens the guide page, whose read button opens the chip read page; a
 * card held to the phone is read, its record uploaded, and the appeal checked by the face server;
 * the end goes back to the appeal page as the run's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceNfcAppealTest {

    private static final String NFC_B = "android.nfc.tech.NfcB";
    private static final String ISO_DEP = "android.nfc.tech.IsoDep";
    private static final String NFC_A = "android.nfc.tech.NfcA";

    private ActivityController<AppealEidSubmitAct> appealPage;

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (appealPage != null) {
            appealPage.pause().stop().destroy();
        }
        y30.EidManager.release();
        // the reader drops a card held within 500 ms of its last read
        d70.SdkConfig.lastReadTime = 0;
        FaceChecks.stop();
    }

    /** The appeal page's eID step, as the user taps it: gives the guide page it opened. */
    private ActivityController<FaceNfcGuideActivity> openGuide() {
        AppealParam param = new AppealParam();
        param.token = "ticket-of-driver-9";
        param.bizCode = 2;
        param.sessionId = "face-session-9";
        param.appealSessionId = "appeal-session-9";
        param.torriMexV2 = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppealEidSubmitAct.start(from, param);
        appealPage = Robolectric.buildActivity(AppealEidSubmitAct.class, shadowOf(from).getNextStartedActivity()).setup();
        appealPage.get().findViewById(com.didichuxing.diface.appeal.R.id.iv_appeal_eid).performClick();
        Intent guide = next(FaceNfcGuideActivity.class);
        assertNotNull("the eID guide did not open", guide);
        return Robolectric.buildActivity(FaceNfcGuideActivity.class, guide).setup();
    }

    private static Intent next(Class<?> page) {
        for (int i = 0; i < 500; i++) {
            FaceChecks.pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        for (int i = 0; i < 500; i++) {
            FaceChecks.pause();
            // a step's dialog, not the loading spinner over a request
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no dialog showed");
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void holdCard(String... techs) throws Exception {
        int[] ids = new int[techs.length];
        for (int i = 0; i < techs.length; i++) {
            // the tag technologies' numbers: NfcA 1, NfcB 2, IsoDep 3
            ids[i] = NFC_B.equals(techs[i]) ? 2 : ISO_DEP.equals(techs[i]) ? 3 : 1;
        }
        Tag tag = IdCards.held(new byte[]{0x12, 0x34, 0x56, 0x78}, ids);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag);
    }

    private ActivityController<FaceNfcDetectActivity> openChipRead(ActivityController<FaceNfcGuideActivity> guide) {
        // the reader under the app id that the card maker issued (7 characters; the page's own is a
        // placeholder that the reader refuses, -13003), its cloud on this machine
        y30.EidManager.configure("eidapp1", "127.0.0.1", 9989, 9990);
        Button read = guide.get().findViewById(R.id.tv_read_idcard);
        read.performClick();
        assertTrue(guide.get().isFinishing());
        Intent detect = shadowOf(guide.get()).getNextStartedActivity();
        assertNotNull("the chip read page did not open", detect);
        guide.pause().stop().destroy();
        ActivityController<FaceNfcDetectActivity> page = Robolectric.buildActivity(FaceNfcDetectActivity.class, detect).setup();
        FaceChecks.pause();
        assertTrue("the reader did not start", shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).isInReaderMode());
        return page;
    }

    @Test
    public void idCardReadAndAppealTakenIn() throws Exception {
        ActivityController<FaceNfcGuideActivity> guide = openGuide();
        // the guide's texts come from the face server's guide
        assertEquals("身份证读取", ((TextView) guide.get().findViewById(R.id.tv_title)).getText().toString());
        ActivityController<FaceNfcDetectActivity> page = openChipRead(guide);

        holdCard(NFC_B, ISO_DEP);
        AlertDialog done = dialog();
        assertEquals("申诉已提交，请等待审核结果", message(done));
        // the chip read was kept under the appeal's eID session, which the appeal check named
        assertNotNull(Endpoints.FACE_EID.records.get("appeal-session-9"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        // the run's result reaches the appeal page: the eID appeal passed (not the plain success
        // that enables its submit button)
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            FaceChecks.pause();
        }
        assertEquals("申诉审核成功", ShadowToast.getTextOfLatestToast());
        assertFalse(appealPage.get().findViewById(com.didichuxing.diface.appeal.R.id.submit_btn).isEnabled());
    }

    /**
     * The page's eID flow again (its retry): a new eID session is applied for the run
     * (lw.ApiService.post) and the appeal checked under it (lw.ApiService.upload); no chip read
     * is kept under the new session, so the face server refuses the appeal.
     */
    @Test
    public void eidFlowAppliesANewSessionAndTheCheckUnderItIsRefused() {
        ActivityController<FaceNfcDetectActivity> page = openChipRead(openGuide());
        int sessions = Endpoints.FACE_EID.sessions.size();

        page.get().showEidFlow();
        AlertDialog refused = dialog();
        assertEquals("未读取到身份证芯片，申诉未通过", message(refused));
        assertEquals(sessions + 1, Endpoints.FACE_EID.sessions.size());
        // the check went under the session the server gave
        assertTrue(Endpoints.FACE_EID.sessions.containsKey(NfcAppealManager.getInstance().getAppealInfo().torriMexSessionId));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void wrongCardAsksForTheIdCardAndLeavingDeniesTheAppeal() throws Exception {
        ActivityController<FaceNfcDetectActivity> page = openChipRead(openGuide());

        holdCard(NFC_A);
        AlertDialog wrong = dialog();
        assertEquals("请贴放二代身份证原件", message(wrong));
        // reading pauses under the dialog and starts again when it is closed
        assertFalse(shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).isInReaderMode());
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).isInReaderMode());

        page.get().onBackPressed();
        AlertDialog exit = dialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            FaceChecks.pause();
        }
        assertEquals("用户申诉主动取消", ShadowToast.getTextOfLatestToast());
    }
}
