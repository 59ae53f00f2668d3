/*
 * Exercises two capture requirement fragments, p40's CaptureRequireFragment and q30's. Each is
 * added over an activity that implements the callback interfaces and records every call in a
 * shared list. Each test clears the list, adds the page with commitNow and idles the looper. It
 * then checks the texts, the back key, the close button and the order of the callbacks. For the
 * q30 page the tests also check the coloured plate span, that the span survives the activity being
 * recreated, and that back closes the page with a single onClose.
 */
package p40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture requirement pages laid over a capture screen: the OneSdk one (p40) tells its screen
 * when it shows and closes and keeps the back key; the car one (q30) shows the plate to shoot in the
 * theme colour and tells the capture step when the person closes it.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureRequirePageTest {

    /**
     * Static so that calls made on a recreated activity land in the same list; each test clears it
     * first because the list outlives a test.
     */
    static final List<String> HEARD = new ArrayList<>();

    /**
     * Records each callback by name, so a test can assert both which callbacks fired and in what
     * order.
     */
    public static class CaptureScreen extends FragmentActivity
            implements zf.CaptureRequireCallback, zf.CaptureHost, cf.CaptureCallback {
        @Override public void onRequirePageShow() { HEARD.add("show"); }
        @Override public void onRequirePageClose() { HEARD.add("close"); }
        @Override public void onCreated() { HEARD.add("created"); }
        @Override public void onDestroyed() { HEARD.add("destroyed"); }
        @Override public void onClose() { HEARD.add("onClose"); }
    }

    /**
     * commitNow attaches the fragment synchronously, and the idle lets its posted work run before
     * the caller reads its view.
     */
    private Fragment show(ActivityController<CaptureScreen> controller, Fragment page) {
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void oneSdkPageShowsTheRequirementKeepsBackAndClosesOnItsButton() {
        HEARD.clear();
        ActivityController<CaptureScreen> controller = Robolectric.buildActivity(CaptureScreen.class).setup();
        // The content holds a b tag, and the assertion below expects only its text, so the markup
        // is rendered rather than shown.
        Fragment page = show(controller, CaptureRequireFragment.createInstance(
                "", "拍摄要求", "请<b>正对</b>镜头", android.R.drawable.ic_menu_camera));
        View view = page.getView();
        assertEquals("拍摄要求", ((TextView) view.findViewById(com.didichuxing.security.ocr.R.id.shannon_capture_require_info_title)).getText().toString());
        assertEquals("请正对镜头", ((TextView) view.findViewById(com.didichuxing.security.ocr.R.id.shannon_capture_require_info_content)).getText().toString());
        // Back is consumed while the page is open, and the page stays added, so the key does not
        // close this page.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isAdded());

        view.findViewById(com.didichuxing.security.ocr.R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        // Only show and close, in that order: this page makes no other calls on the screen.
        assertEquals(java.util.Arrays.asList("show", "close"), HEARD);
        controller.destroy();
    }

    @Test
    public void carPageShowsThePlateInTheThemeColourAndTellsTheStepOnClose() {
        HEARD.clear();
        ActivityController<CaptureScreen> controller = Robolectric.buildActivity(CaptureScreen.class).setup();
        // Passes a plate, a true flag, the activity as callback and a hex colour; the span check
        // below expects "#FF0000" to become opaque red 0xFFFF0000.
        Fragment page = show(controller, q30.CaptureRequireFragment.newInstance("", "拍摄车辆", "车头",
                android.R.drawable.ic_menu_camera, "京A12345", true, controller.get(), "#FF0000"));
        View view = page.getView();
        // With a plate given, the notification row is expected to be visible.
        assertEquals(View.VISIBLE, view.findViewById(com.didichuxing.security.carface.R.id.check_notification).getVisibility());
        CharSequence notice = ((TextView) view.findViewById(com.didichuxing.security.carface.R.id.notification_text)).getText();
        // The plate is placed inside the sentence, and the single span must cover exactly the
        // plate's characters.
        assertEquals("请拍摄车牌号为京A12345的车辆", notice.toString());
        ForegroundColorSpan[] spans = ((Spanned) notice).getSpans(0, notice.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
        assertEquals("京A12345", notice.subSequence(((Spanned) notice).getSpanStart(spans[0]), ((Spanned) notice).getSpanEnd(spans[0])).toString());

        view.findViewById(com.didichuxing.security.carface.R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        // created and destroyed surround onClose, so the page reports its own lifecycle to the
        // step as well as the close.
        assertEquals(java.util.Arrays.asList("created", "onClose", "destroyed"), HEARD);
        controller.destroy();
    }

    @Test
    public void carPageOutlivesItsScreenRecreatedWithThePlateInTheThemeColour() {
        HEARD.clear();
        ActivityController<CaptureScreen> controller = Robolectric.buildActivity(CaptureScreen.class).setup();
        show(controller, q30.CaptureRequireFragment.newInstance("", "拍摄车辆", "车头",
                android.R.drawable.ic_menu_camera, "京A12345", true, controller.get(), "#FF0000"));
        // Recreate destroys and rebuilds the activity, and the fragment manager restores the page,
        // so the colour is checked on the restored fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Found again by container id because the restored page is a different object from the one
        // added above.
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Spanned notice = (Spanned) ((TextView) page.getView().findViewById(com.didichuxing.security.carface.R.id.notification_text)).getText();
        assertEquals(0xFFFF0000, notice.getSpans(0, notice.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        page.getView().findViewById(com.didichuxing.security.carface.R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        controller.destroy();
    }

    @Test
    public void carPageClosesOnBackAndTellsTheStepOnce() {
        HEARD.clear();
        ActivityController<CaptureScreen> controller = Robolectric.buildActivity(CaptureScreen.class).setup();
        // Empty plate and false flag: this test is only about the back path.
        Fragment page = show(controller, q30.CaptureRequireFragment.newInstance("", "拍摄车辆", "车头",
                android.R.drawable.ic_menu_camera, "", false, controller.get(), "#FF0000"));
        View view = page.getView();
        // Both key actions are sent and each must be consumed; the idle afterwards lets the close
        // run.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        // The same sequence as closing by button, with exactly one onClose even though two key
        // events arrived.
        assertEquals(java.util.Arrays.asList("created", "onClose", "destroyed"), HEARD);
        controller.destroy();
    }
}
