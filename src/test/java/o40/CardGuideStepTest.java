/*
 * Runs the eID guide step on a FragmentActivity: setUp declares NFC hardware and feature, sets the
 * run's parameters and installs a collector that records the card index it is handed. open sets
 * the adapter's enabled state, builds the page and the CollectParams with one EID card at index 1
 * and a backup card, then links presenter and view to each other. The tests press the read button
 * or answer dialogs, and read the outcome from three places: the collector's card index, the run's
 * pending callback, or the guide listener's result code. tearDown resets the static state on the
 * run manager, the eID manager and the reader client so each test starts from the same state.
 */
package o40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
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

/**
 * The OneSdk collect run's eID guide step (IdCardGuidePage with its presenter CardGuidePresenter),
 * as the collect page shows it: the read button starts the reader SDK and hands the card to the
 * run's collect step; NFC off or the reader's cloud not reached asks again, offering the backup
 * card where the flow has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardGuideStepTest {

    private ActivityController<FragmentActivity> page;
    private CardGuidePresenter step;
    private ResultCode guideResult;
    /**
     * Stays -1 unless the collector is called; the only index the tests pass is 1.
     */
    private int collectedCard = -1;

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        // Both the hardware flag and the system feature are set so the default adapter exists;
        // whether it is enabled is left to open.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        OneSdkParam run = new OneSdkParam();
        run.oneId = "one-8";
        tf.OneSdkManager.setSdkParam(run);
        // Stands in the place of the next collect step and records only the card index.
        tf.OneSdkManager.setCollector(new tf.OneSdkManager.Collector() {
            @Override
            public void startCollect(int cardIndex, Activity activity, boolean retry) {
                collectedCard = cardIndex;
            }
        });
    }

    @After
    public void tearDown() {
        if (step != null) {
            step.onDestroy();
        }
        if (page != null) {
            page.pause().stop().destroy();
        }
        tf.OneSdkManager.setCollector(null);
        tf.OneSdkManager.setSdkParam(null);
        // These are static, so without the reset the next test would see the reader already set
        // up.
        y30.EidManager.release();
        EidClient.initialized = false;
        FaceChecks.stop();
    }

    private void open(boolean nfcOn, int flowType) {
        // Set before the page is built so the step sees NFC on or off as soon as it is attached.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(nfcOn);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        CollectParams params = new CollectParams();
        params.oneId = "one-8";
        params.cardArray = Collections.singletonList("EID");
        params.cardIndex = 1;
        params.card = new GuideResponseResult.Card();
        params.card.viewColor = new GuideResponseResult.ViewColor();
        params.card.backupCard = Collections.singletonList("SFZ1");
        step = new CardGuidePresenter(page.get(), params);
        // The flow type decides whether the backup card is offered in the failure dialogs.
        step.setState(flowType);
        step.setListener(new GuideListener() {
            @Override
            public void onResult(ResultCode resultCode) {
                guideResult = resultCode;
            }

            @Override
            public void onImageReady(String imgPath) {
            }
        });
        IdCardGuidePage view = new IdCardGuidePage();
        page.get().setContentView(view.getLayoutId());
        // The view needs the presenter for its clicks and the presenter needs the view to show
        // state, so both links are made.
        view.attach(page.get(), step);
        step.attachView(view);
        FaceChecks.pause();
    }

    private static AlertDialog dialog() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to avoid returning a
        // loading dialog; up to 100 rounds are tried, each followed by a pause.
        for (int i = 0; i < 100; i++) {
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
            FaceChecks.pause();
        }
        throw new AssertionError("no dialog showed");
    }

    @Test
    public void readButtonStartsTheReaderAndHandsTheCardToTheCollectStep() {
        EidClient.initialize();
        // an app id of the form the reader takes (7 characters); its cloud on this machine
        EidClient.configure("eidapp1", "127.0.0.1", 9989, 9990);
        open(true, EidFlowHelper.FLOW_EID_ONLY);
        // no guide texts from the run: the page's own
        assertEquals("请准备好本人身份证原件", ((TextView) page.get().findViewById(R.id.tv_content)).getText().toString());

        page.get().findViewById(R.id.tv_read_idcard).performClick();
        FaceChecks.pause();
        // The collector received params.cardIndex, which open sets to 1.
        assertEquals(1, collectedCard);

        // with no collect step to go on to, the run ends as out of state
        tf.OneSdkManager.setCollector(null);
        final int[] end = {0};
        // end[0] stays 0 unless the pending callback is called.
        tf.OneSdkManager.setPendingCallback(result -> end[0] = result.code);
        page.get().findViewById(R.id.tv_read_idcard).performClick();
        FaceChecks.pause();
        assertEquals(ResultCode.STATE_EXCEPTION.code, end[0]);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void nfcOffAndCloudNotReachedAskAgainAndOfferTheBackupCard() {
        // the reader's cloud under a host that no lookup finds: its SDK fails to start (-13010)
        EidClient.configure("eidapp1", "eid-cloud.invalid", 9989, 9990);
        // NFC off with a flow that has a backup card, so the NFC dialog appears as soon as the
        // page opens.
        open(false, EidFlowHelper.FLOW_EID_WITH_BACKUP);
        AlertDialog nfcOff = dialog();
        // The try-capture option is visible because this flow type offers the backup card.
        assertEquals(View.VISIBLE, nfcOff.findViewById(R.id.tv_try_capture).getVisibility());
        nfcOff.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FaceChecks.pause();
        assertEquals(ResultCode.EID_NFC_CLOSE, guideResult);

        // With NFC on, pressing read gets as far as starting the reader SDK, which fails for the
        // host configured above.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        page.get().findViewById(R.id.tv_read_idcard).performClick();
        AlertDialog cloud = dialog();
        assertEquals("网络异常，请重试", ((TextView) cloud.findViewById(android.R.id.message)).getText().toString());
        cloud.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FaceChecks.pause();
        assertEquals(ResultCode.EID_INIT_FAIL, guideResult);
        // Neither failure reached the collector, so the card index keeps its initial value.
        assertEquals(-1, collectedCard);
    }
}
