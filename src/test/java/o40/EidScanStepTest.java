package o40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import af.CollectParams;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.eid.client.EidClient;
import com.didichuxing.security.ocr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Collections;

import app.audio.listener.ResultCode;
import testsupport.FaceChecks;
import testsupport.IdCards;

/**
 * The OneSdk collect run's eID step (the chip read page EidScanFragment with its presenter
 * NfcEidController), put in the collect page's container as that page does: a card held to the
 * phone is read through the reader SDK, and its request id goes to the run; a wrong card asks for
 * the ID card, with the run's backup card offered where the flow has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EidScanStepTest {

    private ActivityController<FragmentActivity> page;
    private NfcEidController step;
    private EidScanFragment view;
    private String readId;
    private ResultCode fallback;

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        EidClient.initialize();
        // an app id of the form the reader takes (7 characters); its cloud on this machine
        EidClient.configure("eidapp1", "127.0.0.1", 9989, 9990);
        OneSdkParam run = new OneSdkParam();
        run.oneId = "one-7";
        run.token = "ticket-7";
        tf.OneSdkManager.setSdkParam(run);
    }

    @After
    public void tearDown() {
        if (step != null) {
            step.onDestroy();
        }
        if (page != null) {
            page.pause().stop().destroy();
        }
        tf.OneSdkManager.setSdkParam(null);
        EidClient.initialized = false;
        y30.EidManager.release();
        // the reader drops a card held within 500 ms of its last read
        d70.SdkConfig.lastReadTime = 0;
        FaceChecks.stop();
    }

    private void open(int flowType, String... backupCards) {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(page.get());
        container.setId(R.id.detect_layout_container);
        page.get().setContentView(container);
        CollectParams params = new CollectParams();
        params.oneId = "one-7";
        params.token = "ticket-7";
        params.bizCode = 3;
        params.cardArray = Collections.singletonList("EID");
        params.card = new GuideResponseResult.Card();
        params.card.cardName = "EID";
        params.card.hintWriting = "请将身份证贴在手机背面";
        params.card.viewColor = new GuideResponseResult.ViewColor();
        params.card.viewColor.themeColor = "#ff7e33";
        params.card.backupCard = java.util.Arrays.asList(backupCards);
        step = new NfcEidController(page.get(), params, new cf.CollectConfig());
        step.setFlowType(flowType);
        step.setRequestSink(new EidFlowListener() {
            @Override
            public void onEidSuccess(String reqId) {
                readId = reqId;
            }

            @Override
            public void onEidFallback(ResultCode code) {
                fallback = code;
            }
        });
        view = new EidScanFragment();
        view.attach(page.get(), step);
        step.bindView(view);
        step.onResume();
        FaceChecks.pause();
    }

    private static boolean reading() {
        return shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).isInReaderMode();
    }

    private static void holdCard(int... techs) throws Exception {
        Tag tag = IdCards.held(new byte[]{0x0a, 0x1b, 0x2c, 0x3d}, techs);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag);
        FaceChecks.pause();
    }

    private static AlertDialog dialog() {
        for (int i = 0; i < 100; i++) {
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
            FaceChecks.pause();
        }
        throw new AssertionError("no dialog showed");
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    @Test
    public void idCardHeldToThePhoneIsReadAndItsRequestGoesToTheRun() throws Exception {
        open(EidFlowHelper.FLOW_EID_ONLY);
        // the step waits for the card with the run's hint, the reader on
        assertTrue("the reader did not start", reading());
        assertEquals("请将身份证贴在手机背面", text(R.id.tv_content));
        assertEquals(view.STATE_WAITING, view.getState());

        // "can't find NFC?" shows where to hold the card
        page.get().findViewById(R.id.tv_operator_tip).performClick();
        assertEquals(view.STATE_FINDING_NFC, view.getState());
        assertEquals("请跟随箭头的指引移动", text(R.id.tv_operator_tip));

        // NfcB + IsoDep: an ID card's chip
        holdCard(2, 3);
        assertEquals("正在读取芯片", text(R.id.tv_content));
        for (int i = 0; i < 100 && readId == null; i++) {
            FaceChecks.pause();
        }
        // the reader's request id: the phone's brand code (7f, a brand it does not list), the SDK's
        // version and the device's id (FAB... where the phone gives no IMEI)
        assertEquals("7f10.3.7FABFABFABFABFABFA", readId);
        assertFalse("the reader stays on after the read", reading());
    }

    @Test
    public void wrongCardAsksForTheIdCardAndOffersTheBackupCardWhereTheFlowHasOne() throws Exception {
        open(EidFlowHelper.FLOW_EID_ONLY, "SFZ1");
        holdCard(1);
        AlertDialog wrong = dialog();
        assertEquals("请贴放二代身份证原件", ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        // reading pauses under the dialog, and reading again closes it and starts the reader
        assertFalse(reading());
        assertEquals("an eID-only flow offers no other card", View.GONE, wrong.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceChecks.pause();
        assertTrue(reading());
        step.onDestroy();
        page.pause().stop().destroy();

        open(EidFlowHelper.FLOW_EID_WITH_BACKUP, "SFZ1");
        holdCard(1);
        AlertDialog offer = dialog();
        assertEquals("改用其他证件", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FaceChecks.pause();
        assertEquals(ResultCode.EID_WRONG_CARD, fallback);
        assertNull(readId);
    }
}
