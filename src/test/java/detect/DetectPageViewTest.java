/*
 * Checks DetectPageView once it is attached to a live FragmentActivity. Each control's click must
 * call the matching DetectPageListener method, in order. showConfirmState must switch the view
 * from preview to a completed confirm panel with its texts. The attach helper builds the container
 * the view is given and records every listener call by method name through a dynamic proxy, so no
 * listener class is needed.
 */
package detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture page's detect view, attached to a page as its capture page attaches it (a container
 * of the page, the page's listener): the driver's taps reach the page; once the picture is taken
 * the check panel asks to use it, with upload and capture-again (the page's own label once it gave
 * one).
 */
@RunWith(RobolectricTestRunner.class)
public class DetectPageViewTest {

    private static DetectPageView attach(FragmentActivity page, List<String> heard) {
        FrameLayout container = new FrameLayout(page);
        // The page's content is a FrameLayout carrying the container id, matching what the capture
        // page gives the view.
        container.setId(R.id.detect_layout_container);
        page.setContentView(container);
        // Every listener method gets null back from this handler, which works only while those
        // methods return void or an object; a primitive return would throw.
        InvocationHandler record = (proxy, method, args) -> {
            heard.add(method.getName());
            return null;
        };
        DetectPageListener listener = (DetectPageListener) Proxy.newProxyInstance(
                DetectPageListener.class.getClassLoader(), new Class<?>[]{DetectPageListener.class}, record);
        DetectPageView view = new DetectPageView();
        view.attach(page, listener);
        return view;
    }

    @Test
    public void theDriversTapsReachThePage() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            List<String> heard = new ArrayList<>();
            attach(page.get(), heard);
            // Ids are clicked in this order so the heard list must match entry for entry; for
            // example, btn_upload is expected to report onBack.
            for (int id : new int[]{R.id.camera_control, R.id.hktaxi_detect_rect, R.id.rl_close, R.id.img_title_camera,
                    R.id.capture_require_close, R.id.btn_upload, R.id.btn_recapture}) {
                page.get().findViewById(id).performClick();
            }
            assertEquals(List.of("onCameraClick", "onDetectRectClick", "onClose", "onStart", "onRequireCloseClick",
                    "onBack", "onRecapture"), heard);
        } finally {
            // Taking the activity through pause, stop and destroy leaves no live page behind each
            // test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aTakenPictureAsksToBeUsedOrTakenAgain() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            DetectPageView view = attach(page.get(), new ArrayList<>());
            // Before confirmation, the view reports its preview as ready.
            assertTrue(view.isPreviewReady());
            view.setTitle("Put the card in the frame");
            assertEquals("Put the card in the frame", view.getSubtitle());

            view.setFlashEnabled(true);
            // showConfirmState ends the preview. After it, the view is completed and the preview
            // is no longer ready. The info text asks whether to use the picture, upload and
            // capture-again are shown, and the feedback text is gone.
            view.showConfirmState();
            assertTrue(view.isCompleted());
            assertFalse(view.isPreviewReady());
            assertEquals("Use this picture?", ((TextView) page.get().findViewById(R.id.certificate_info)).getText().toString());
            assertEquals("Upload", view.uploadButton.getText().toString());
            assertEquals("Capture again", view.recaptureButton.getText().toString());
            assertEquals(View.VISIBLE, view.recaptureButton.getVisibility());
            assertEquals(View.GONE, view.feedbackText.getVisibility());

            // A hint set afterwards replaces the capture-again label the next time
            // showConfirmState runs.
            view.setHint("Retake");
            view.showConfirmState();
            assertEquals("Retake", view.recaptureButton.getText().toString());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
