/*
 * Asks the registry for the agreement service after starting a local backend and installing the
 * app's network setup, with a FragmentActivity open for the whole test. An unagreed protocol shows
 * a dialog and reports shown; on confirm it signs the document on the server and reports agree. An
 * agreed protocol with an empty doc id is refused by the server and reported as disagree with no
 * dialog. Outcome collects the callbacks in order.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AgreementService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import registry.ComponentRegistry;

/**
 * The z80 services that the registry hands out under the type their annotation names, asked for
 * as a host would ask the registry.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryServiceEntriesTest {

    /**
     * Stays open for each whole test and is destroyed in tearDown before the server stops.
     */
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Builds a protocol for the register scene; only the doc id and the agreed flag differ between
     * tests.
     */
    private static AgreementService.Protocol protocol(String docId, boolean agreed) {
        AgreementService.Protocol protocol = new AgreementService.Protocol();
        protocol.scene = "register";
        protocol.docId = docId;
        protocol.agreed = agreed;
        protocol.title = "Driver service agreement";
        protocol.content = "Please read and agree";
        protocol.agreeButton = "Agree";
        protocol.refuseButton = "Refuse";
        return protocol;
    }

    /**
     * Records callback names in the order they arrive, so a test compares the whole sequence as a
     * string.
     */
    private static final class Outcome implements AgreementService.Callback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAgree() {
            calls.add("agree");
        }

        @Override
        public void onDisagree() {
            calls.add("disagree");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDialogShown() {
            calls.add("shown");
        }

        /**
         * Idles the main looper every 20 ms until count callbacks have arrived or 10 s pass. On
         * timeout it returns quietly and the assertion that follows fails.
         */
        void await(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (calls.size() < count && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void anUnagreedProtocolIsShownAndSignedOnConfirm() throws Exception {
        AgreementService service = ComponentRegistry.load(AgreementService.class).get();
        Outcome outcome = new Outcome();
        service.checkAgreement(protocol("doc-7", false), outcome);
        // Running queued main-looper work lets the dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Driver service agreement", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("[shown]", outcome.calls.toString());

        // Clicking confirm starts the sign request; agree arrives only after the server answers,
        // so the test waits for two calls.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        outcome.await(2);
        assertEquals("[shown, agree]", outcome.calls.toString());
        // The server records the signed doc id mapped to its scene.
        assertEquals("register", BackendServer.get().getState().signedAgreements.get("doc-7"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAgreedProtocolTheServerRefusesIsDisagreedWithoutADialog() throws Exception {
        AgreementService service = ComponentRegistry.load(AgreementService.class).get();
        Outcome outcome = new Outcome();
        // An empty doc id with agreed true: the server refuses it, so no dialog is shown and the
        // only callback is disagree.
        service.checkAgreement(protocol("", true), outcome);
        outcome.await(1);
        assertEquals("[disagree]", outcome.calls.toString());
        assertTrue(BackendServer.get().getState().signedAgreements.isEmpty());
    }
}
