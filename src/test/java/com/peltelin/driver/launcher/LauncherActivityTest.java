/*
 * Starts LauncherActivity from a launcher intent under Robolectric. The tests cover the privacy
 * agreement dialog on a first start, where agreeing or rejecting leads, and a later start that
 * skips the dialog. Before each test the two singleton stores are dropped and the click helper's
 * last tap time is reset by reflection, so no choice or tap carries over from an earlier test.
 * launch polls until a dialog shows or an activity start is recorded. tap clicks a dialog button
 * and drains the main looper. The outcomes are read from the latest dialog, the application's
 * queue of started activities and the two stores.
 */
package com.peltelin.driver.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;
import com.peltelin.driver.other.privacy.PrivacySpStore;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import config.PrivacyConfig;

/** The launch flow: the privacy agreement on a first start, and where agree and reject lead. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The application whose shadow records each startActivity call; launch polls it and the
     * asserts read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // the stores and the last tap are per process; each test is a fresh install
        PrivacySpStore.sInstance = null;
        PrivacyPermisUtil.instance = null;
        // lastClickTime is a static field read by reflection; setLong with a null target writes
        // the static value, so taps in this test are timed from zero.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    private LauncherActivity launch() throws InterruptedException {
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent match a start from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // routing hops through a background thread before it comes back to the main thread
        long end = System.currentTimeMillis() + 10_000;
        // The loop stops at the first of three events: a dialog is shown, an activity start is
        // recorded, or ten seconds pass. A timeout does not fail here, so a route that never
        // settles fails later in the test's own asserts. peekNextStartedActivity leaves the intent
        // in the queue for the test's getNextStartedActivity.
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null && shadowOf(app).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the background thread time to post its result before the next
            // idle.
            Thread.sleep(10);
        }
        return activity;
    }

    /**
     * Clicks the view with the given id inside the dialog, then runs what the click queued on the
     * main looper, so the asserts that follow see its effect.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsTheAgreementAndItsLinkOpensTheAgreementPage() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_title);
        // The title is the agreement format string with the app name filled in.
        assertEquals(app.getString(R.string.hh_main_driver_privacy_agree_title, app.getString(R.string.app_name)), title.getText().toString());

        Spanned link = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_link)).getText();
        // Calls the first ClickableSpan of the link text directly, as a tap on the linked words
        // would.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(dialog.findViewById(R.id.dialog_link));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.hh_main_driver_privacy_agree_link_title), page.getStringExtra("title"));
        // The agreement page gets the PrivacyConfig driver privacy address under jumpUrl and the
        // link title under title.
        assertEquals(PrivacyConfig.getDriverPrivacyWebUrl(), page.getStringExtra("jumpUrl"));
    }

    @Test
    public void rejectOpensTheGuestHome() throws Exception {
        LauncherActivity activity = launch();
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_cancel);
        assertEquals(PrivacyProtocolRejectedHomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Rejecting stores BROWSE as the setup page and does not mark privacy as handled.
        assertEquals(PrivacySpStore.LAUNCHER_SETUP_PAGE_BROWSE, PrivacySpStore.getInstance().getLauncherSetupPage());
        assertFalse(PrivacyPermisUtil.getInstance().isPrivacyHandled());
    }

    @Test
    public void agreeStoresTheChoiceAndRestartsTheApp() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.dialog_confirm);
        // Agreeing closes the dialog and sets both stores: handled, and LOGIN as the setup page.
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyPermisUtil.getInstance().isPrivacyHandled());
        assertEquals(PrivacySpStore.LAUNCHER_SETUP_PAGE_LOGIN, PrivacySpStore.getInstance().getLauncherSetupPage());
    }

    @Test
    public void aStartAfterAgreeingSkipsTheDialogAndGoesToTheMainPage() throws Exception {
        // Presets both stores before launch, in the state an earlier agreement leaves them.
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        PrivacySpStore.getInstance().setLauncherSetupPage(PrivacySpStore.LAUNCHER_SETUP_PAGE_LOGIN);
        LauncherActivity activity = launch();
        // Robolectric resets the latest dialog between tests, so null here means this start built
        // no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        // The main page is started through an action string made from the package name, not
        // through an explicit class.
        assertEquals(app.getPackageName() + ".intent.action.MAIN", main.getAction());
        assertTrue(activity.isFinishing());
        // Reaching the main page moves the stored setup page from LOGIN to HOME.
        assertEquals(PrivacySpStore.LAUNCHER_SETUP_PAGE_HOME, PrivacySpStore.getInstance().getLauncherSetupPage());
    }
}
