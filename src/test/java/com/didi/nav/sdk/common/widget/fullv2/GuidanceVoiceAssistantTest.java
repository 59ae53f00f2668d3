/*
 * Ties NavFullViewV2's loading card to the voice assistant singletons. The test opens a voice
 * session for the navigation page, registers a presenter and checks the state before and after
 * showLoading and hideLoading. The tearDown resets both singletons so that no test sees another's
 * session.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import presentation.VoicePresenter;
import voice.assist.VoiceAssistantManager;

/**
 * The full guidance view and the voice assistant: while the guidance card gives way to the loading
 * card the assistant is paused and the page's voice session is let go; when the card comes back
 * the assistant listens for its wake word again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceVoiceAssistantTest {

    @After
    public void tearDown() {
        VoiceManager.getInstance().quitSelfDrivingHome();
        // Clearing the instance makes the next test build a fresh assistant manager.
        VoiceAssistantManager.instance = null;
    }

    @Test
    public void loadingCardPausesTheAssistantAndTheGuidanceCardResumesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The microphone permission is granted first so the voice session can open.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NavFullViewV2 view = new NavFullViewV2(activity);
        VoiceManager manager = VoiceManager.getInstance();
        manager.openWithParams(activity, "driver-1", "order-1", "1", "260", "", null);
        manager.setCurPage("navi_page", null);
        VoicePresenter session = new DidiVoiceView(activity, true, false, true, "navi_page", null, false).getPresenter();
        manager.setDidiVoiceViewPresenter("navi_page", session, true, null);
        // A presenter and the IDLE state are the starting point the loading card must change.
        assertTrue(manager.hasPresenter());
        assertEquals(State.IDLE, manager.getVoiceState());

        view.setIsAllowVoiceAssist(true);
        // The turn card is made visible first, so showLoading hides a card that was showing.
        view.setNavNormalCardLayoutVisibility(View.VISIBLE, "test");
        view.showLoading();
        // Loading moves the state to BACKGROUND and releases the page's presenter; hideLoading
        // brings the state back to IDLE.
        assertEquals(State.BACKGROUND, manager.getVoiceState());
        assertFalse(manager.hasPresenter());
        assertTrue(session.isReleased());

        view.hideLoading();
        assertEquals(State.IDLE, manager.getVoiceState());
    }
}
