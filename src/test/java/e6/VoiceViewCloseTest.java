/*
 * Opens the voice assistant on an activity, attaches its voice view to a frame on the page and
 * registers the view's presenter for the "navi_page" page. It then closes the assistant by click
 * and checks that the view, presenter, session and focus are all gone. `tearDown` quits the voice
 * manager and nulls the assistant manager's instance, so the next test starts from fresh
 * singletons.
 */
package e6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.FocusManager;
import presentation.VoicePresenter;
import voice.assist.VoiceAssistantManager;

/**
 * The voice view a page puts up for the assistant shows the wake word, and closing the assistant
 * (the close button) takes it off the page, lets its session go and gives the focus back.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewCloseTest {

    @After
    public void tearDown() {
        VoiceManager.getInstance().quitSelfDrivingHome();
        VoiceAssistantManager.instance = null;
    }

    @Test
    public void closingTheAssistantTakesItsViewOffThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The microphone permission is granted before the assistant opens.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FrameLayout card = new FrameLayout(activity);
        activity.setContentView(card);
        VoiceManager manager = VoiceManager.getInstance();
        manager.openWithParams(activity, "driver-1", "order-1", "1", "260", "", null);
        manager.setCurPage("navi_page", null);
        // `attachVoiceView` adds the voice view to `card` and returns the session presenter, which
        // is then registered with the manager under the same page name.
        VoicePresenter session = VoiceViewHelper.attachVoiceView(activity, card, true, false, true, 0, "navi_page", null, null);
        manager.setDidiVoiceViewPresenter("navi_page", session, true, null);
        // The voice view is the only child of the frame, so index 0 finds it.
        DidiVoiceView view = (DidiVoiceView) card.getChildAt(0);
        assertEquals("\u201cdefault\u201d", view.textView.getText().toString());
        // Attaching the view takes a focus entry in the focus manager, and closing must give it
        // back.
        assertTrue(FocusManager.getInstance(activity).hasFocus(4, 1));

        // A close of click type has to undo every attachment step: the view leaves the frame, the
        // manager drops the presenter, the session is released and the focus is freed.
        manager.removeDidiVoiceView(DidiVoiceViewPresenter.CLOSE_TYPE_CLICK);

        assertEquals(0, card.getChildCount());
        assertFalse(manager.hasPresenter());
        assertTrue(session.isReleased());
        assertFalse(FocusManager.getInstance(activity).hasFocus(4, 1));
    }
}
