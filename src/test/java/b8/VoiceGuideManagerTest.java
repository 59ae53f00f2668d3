/*
 * Asks VoiceGuideManager whether to show the navigation guide bubble while changing one condition
 * at a time. The conditions are the last time it was shown, whether the signed-in driver turned
 * the assistant on, which driver is signed in, the remote switch read from a settings file, the
 * voice scene the nav page callback opens, and a null context. setUp and tearDown reset the
 * singletons, the login and the settings, so each test starts with the switch on and one driver
 * signed in.
 */
package b8;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import n8.VoiceAssistSettings;

/**
 * The voice assistant's guide bubble on the navigation page, asked as that page asks it: shown to a
 * signed-in driver who never used the assistant, once a day, with the remote switch on and the
 * self-driving home not open.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGuideManagerTest {

    private Context app;
    /**
     * The settings path that was set before the test, put back in tearDown; null means none was
     * set.
     */
    private String oldApolloSettings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        // Both singletons are dropped so getInstance builds new ones and nothing from an earlier
        // test carries over.
        VoiceAssistSettings.instance = null;
        VoiceGuideManager.instance = null;
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        apollo(true);
        LoginStore.getInstance().saveLoginInfo("ticket-21", "13800000021", 21L, 1);
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clear();
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
        // Leaves the self-driving home in case a test opened its voice scene, which would
        // otherwise keep the bubble hidden for the next test.
        VoiceManager.getInstance().quitSelfDrivingHome();
    }

    /**
     * Writes the guide switch as a JSON settings file, points the settings property at it, then
     * reloads so the new value is read.
     */
    private void apollo(boolean allow) throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"map_hmi_didi_assistant_guide\": {\"allow\": " + allow + "}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    @Test
    public void theBubbleShowsOnceADayUntilTheDriverUsesTheAssistant() {
        VoiceGuideManager guide = VoiceGuideManager.getInstance();
        assertTrue(guide.shouldShowNavGuideBubble(app));

        guide.setSelfNavLastShowTime(app, System.currentTimeMillis());
        assertFalse("shown today", guide.shouldShowNavGuideBubble(app));

        // Two days before now falls on an earlier day whatever the time, so the once-a-day rule
        // allows the bubble again.
        guide.setSelfNavLastShowTime(app, System.currentTimeMillis() - 2L * 24 * 3600 * 1000);
        assertTrue("last shown two days ago", guide.shouldShowNavGuideBubble(app));

        guide.setVoiceAssistEnabled(app, true);
        assertFalse("the driver used the assistant", guide.shouldShowNavGuideBubble(app));

        // another driver on this phone has not used it
        LoginStore.getInstance().saveLoginInfo("ticket-22", "13800000022", 22L, 1);
        // The used-assistant flag is kept per driver, so signing in another driver brings the
        // bubble back.
        assertTrue(guide.shouldShowNavGuideBubble(app));
    }

    @Test
    public void noBubbleWithoutThePageTheSwitchOrWhileTheSelfDrivingHomeIsOpen() throws Exception {
        VoiceGuideManager guide = VoiceGuideManager.getInstance();

        // Setting the page callback enters the assistant's voice scene, which keeps the bubble
        // hidden until onHomeQuit leaves it.
        guide.setNavPageCallback(new NavPageCallback() {
            @Override
            public boolean handleSolmeLio(com.didi.map.sdk.assistant.action.bean.EndPoiData.BaseInfo poiInfo) {
                return false;
            }

            @Override
            public boolean handlePoiNavigate(com.didi.map.sdk.assistant.action.bean.EndPoiData.BaseInfo poiInfo) {
                return false;
            }

            @Override
            public boolean handleSugSearch(String content, com.didi.nav.sdk.common.assistant.SugPageCallBack callBack) {
                return false;
            }

            @Override
            public int setTrafficEnabled(boolean isEnable) {
                return 0;
            }
        });
        assertTrue("the home page enters the assistant's scene", VoiceManager.getInstance().hasVoiceScene());
        assertFalse(guide.shouldShowNavGuideBubble(app));
        guide.onHomeQuit();
        assertFalse(VoiceManager.getInstance().hasVoiceScene());
        assertTrue(guide.shouldShowNavGuideBubble(app));

        apollo(false);
        assertFalse(guide.shouldShowNavGuideBubble(app));
        apollo(true);

        assertFalse(guide.shouldShowNavGuideBubble(null));
    }
}
