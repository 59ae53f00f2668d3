/*
 * Checks several capture-step views by attaching each one to an activity and driving it through
 * clicks or direct calls: VerticalDetectFragment, p40.DetectPageView, q30.DetectView,
 * q30.DorvoNixDetectView and audio.AudioDetectPage. attach() builds each page the same way. It
 * sets a FrameLayout with the detect_layout_container id as the content view, binds a
 * StepPresenter to the view, attaches the view with that presenter, then applies the theme colors.
 * The presenter records each callback in heard and hands its bitmap to the view on a take. This
 * lets each test compare the order of callbacks and check that the view moved between its preview
 * and upload states. Every test destroys its activity in a finally block.
 */
package cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The OneSdk capture steps' detect views, each attached to a page's container with a presenter as
 * a capture step attaches them: the presenter sets the step's theme and tip, the driver takes the
 * picture, the presenter shows it for upload, and the driver uploads it or takes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectViewsTest {

    /** A capture step's presenter: shows the taken picture for upload, back to the camera on recapture. */
    static class StepPresenter extends BaseDetectCallback {
        /**
         * Callback names in call order. Each test compares it with the expected sequence, for
         * example take, recapture, take, upload, close.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * A 4x4 bitmap handed to the view on every take. Tests check by identity that the upload
         * image shows this same bitmap.
         */
        final Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        /**
         * Set by bindView, which attach() calls before view.attach. onTakePhoto and onRecapture
         * call into it, so they need a bound view.
         */
        BaseDetectView view;

        @Override
        public void bindView(DetectView detectView) {
            // The cast holds in these tests because attach() only accepts a BaseDetectView.
            view = (BaseDetectView) detectView;
        }

        /**
         * Does nothing; no test checks camera state.
         */
        @Override
        public void setCameraOn(boolean flag) {
        }

        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onClose() {
            heard.add("close");
        }

        @Override
        public void onTakePhoto() {
            // Records take, then shows the picture for upload and turns the flash on. onRecapture
            // turns the flash off again.
            heard.add("take");
            view.setUploadImage(picture);
            view.setFlashEnabled(true);
        }

        /**
         * Recorded as upload because in these tests the upload button reaches the presenter
         * through onBack.
         */
        @Override
        public void onBack() {
            heard.add("upload");
        }

        @Override
        public void onFallbackRequested() {
            heard.add("fallback");
        }

        @Override
        public void onStepFailed() {
            heard.add("failed");
        }

        @Override
        public void onRecapture() {
            heard.add("recapture");
            view.setFlashEnabled(false);
        }
    }

    /**
     * bindView runs before view.attach, so the presenter already holds the view when the view
     * first calls back.
     */
    private static StepPresenter attach(FragmentActivity page, BaseDetectView view) {
        FrameLayout container = new FrameLayout(page);
        // The container carries the id the views are attached into, and it is set as the content
        // view before attach.
        container.setId(R.id.detect_layout_container);
        page.setContentView(container);
        StepPresenter presenter = new StepPresenter();
        presenter.bindView(view);
        view.attach(page, presenter);
        // The same three theme colors are applied to every view. The voice step reads the theme
        // color #FF7E33 back as the int 0xFFFF7E33 on its text.
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#FF7E33";
        color.gradientStartColor = "#FF5303";
        color.gradientEndColor = "#FF9143";
        view.applyViewColor(color);
        return presenter;
    }

    @Test
    public void theVerticalStepTakesAPictureAndOffersItForUpload() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            VerticalDetectFragment view = new VerticalDetectFragment();
            StepPresenter presenter = attach(page.get(), view);
            // The detect title goes to detectTitle and setTitle to the subtitle. Before any
            // picture the preview is ready.
            view.setDetectTitle("Driving licence, front");
            view.setTitle("Put the licence in the frame");
            view.setTorchEnabled(true);
            assertEquals("Put the licence in the frame", view.getSubtitle());
            assertEquals("Driving licence, front", view.detectTitle.getText().toString());
            assertTrue(view.isPreviewReady());

            // The shutter leads to onTakePhoto. The view is then completed and no longer in
            // preview, and the upload image is the presenter's bitmap. The volume and torch icon
            // is hidden, and the confirm button reads Upload.
            page.get().findViewById(R.id.vertical_btn_takephoto).performClick();
            assertTrue(view.isCompleted());
            assertFalse(view.isPreviewReady());
            assertSame(presenter.picture, ((android.graphics.drawable.BitmapDrawable) view.uploadImage.getDrawable()).getBitmap());
            assertEquals(View.GONE, view.volumeAndTorchIcon.getVisibility());
            assertEquals("Upload", ((TextView) page.get().findViewById(R.id.use_current_pic)).getText().toString());

            // Recapture returns the view to not completed before a second take, upload and close.
            page.get().findViewById(R.id.recapture).performClick();
            assertFalse(view.isCompleted());
            page.get().findViewById(R.id.vertical_btn_takephoto).performClick();
            page.get().findViewById(R.id.use_current_pic).performClick();
            page.get().findViewById(R.id.close).performClick();
            // Vertical step sequence: take, recapture, take, upload, close.
            assertEquals(List.of("take", "recapture", "take", "upload", "close"), presenter.heard);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theSeatStepShowsItsRequirementsAndOffersThePictureForUpload() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            p40.DetectPageView view = new p40.DetectPageView();
            StepPresenter presenter = attach(page.get(), view);
            view.setDetectTitle("Rear seat");
            view.setTitle("Keep the whole seat in the frame");
            // An empty example image string is passed; this test does not look at the example
            // image.
            view.setRequireExampleImage("");
            view.showDescription("Shooting requirements");
            view.setShootRequireDetail("The seat is clean and fully visible");
            assertEquals("Rear seat", view.pageTitle.getText().toString());
            assertEquals(View.VISIBLE, view.tipView.getVisibility());

            // The shoot-requirement button opens p40.CaptureRequireFragment in the detection
            // fragment container, with the detail text as its reqContent argument.
            // executePendingTransactions makes it findable at once, and the back stack pop closes
            // it before the capture.
            page.get().findViewById(R.id.shannon_detect_shoot_require).performClick();
            page.get().getSupportFragmentManager().executePendingTransactions();
            androidx.fragment.app.Fragment sheet = page.get().getSupportFragmentManager()
                    .findFragmentById(R.id.shannon_detection_fragment_container);
            assertTrue(sheet instanceof p40.CaptureRequireFragment);
            assertEquals("The seat is clean and fully visible", sheet.getArguments().getString("reqContent"));
            page.get().getSupportFragmentManager().popBackStackImmediate();

            // After the capture, the upload area is shown and the function area is hidden.
            page.get().findViewById(R.id.shannon_detect_capture).performClick();
            assertTrue(view.isCompleted());
            assertEquals(View.VISIBLE, view.uploadArea.getVisibility());
            assertEquals(View.GONE, view.functionArea.getVisibility());
            assertSame(presenter.picture, ((android.graphics.drawable.BitmapDrawable) view.uploadImage.getDrawable()).getBitmap());
            // Recapture makes the preview ready again before the second capture.
            page.get().findViewById(R.id.shannon_upload_recapture_btn).performClick();
            assertTrue(view.isPreviewReady());
            page.get().findViewById(R.id.shannon_detect_capture).performClick();
            page.get().findViewById(R.id.shannon_upload_confirm).performClick();
            page.get().findViewById(R.id.shannon_detection_quit).performClick();
            // The seat step gives the same sequence as the vertical step.
            assertEquals(List.of("take", "recapture", "take", "upload", "close"), presenter.heard);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theCarStepFallsBackToTheShutterAndSpeaksTheUploadPrompt() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            q30.DetectView view = new q30.DetectView();
            StepPresenter presenter = attach(page.get(), view);
            List<String> spoken = new ArrayList<>();
            // Prompts the view speaks are collected into spoken. Only one is expected in this
            // test, once the picture is taken.
            view.setVoicePrompter(spoken::add);
            // Order info is set before the views are used; its values are not asserted.
            view.setOrderInfo("order-1", "1");
            view.setRequireExampleImage("");
            view.showDescription("Shooting requirements");
            view.setShootRequireDetail("The plate is readable");
            view.setFallbackDetail("the shutter");
            view.setVolumeVisible(true);
            view.setMaskVisible(true);
            view.setDetectTitle("Car, front");
            assertEquals("Car, front", view.pageTitleView.getText().toString());

            page.get().findViewById(R.id.shannon_detect_shoot_require).performClick();
            page.get().getSupportFragmentManager().executePendingTransactions();
            androidx.fragment.app.Fragment sheet = page.get().getSupportFragmentManager()
                    .findFragmentById(R.id.shannon_detection_fragment_container);
            assertTrue(sheet instanceof q30.CaptureRequireFragment);
            assertEquals("The plate is readable", sheet.getArguments().getString("reqContent"));
            page.get().getSupportFragmentManager().popBackStackImmediate();

            // showFallbackHint shows the fallback text area. Tapping it shows the shutter icon and
            // a detail text that ends with the fallback detail set earlier.
            view.showFallbackHint();
            assertEquals(View.VISIBLE, view.fallbackTextArea.getVisibility());
            view.fallbackTextArea.performClick();
            assertEquals(View.VISIBLE, view.shutterIcon.getVisibility());
            assertTrue(((TextView) page.get().findViewById(R.id.fallback_detail_text)).getText().toString()
                    .endsWith("the shutter"));
            // The shutter takes the picture: the view is completed, the upload function area is
            // shown, and dorvonix_verify.mp3 is spoken exactly once.
            view.shutterIcon.performClick();
            assertTrue(view.isCompleted());
            assertEquals(View.VISIBLE, view.uploadFunctionArea.getVisibility());
            assertEquals(List.of("dorvonix_verify.mp3"), spoken);
            page.get().findViewById(R.id.shannon_upload_confirm).performClick();
            // start, fallback and failed all come before take, so they came from the steps before
            // the shutter. No close is recorded because quit is never pressed.
            assertEquals(List.of("start", "fallback", "failed", "take", "upload"), presenter.heard);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theCarStepPlacesItsVideoByTheLayoutGivenBeforeItIsAttached() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            q30.DetectView view = new q30.DetectView();
            jf.ScanLayout layout = new jf.ScanLayout();
            layout.topMargin = 40;
            layout.offsetY = 12;
            // The layout is given before attach, and attach applies it: topMargin 40 becomes the
            // video view's top margin and offsetY 12 becomes its translationY.
            view.setLayoutOffset(layout);
            attach(page.get(), view);
            assertEquals(40, ((android.widget.RelativeLayout.LayoutParams) view.videoView.getLayoutParams()).topMargin);
            assertEquals(12f, view.videoView.getTranslationY(), 0f);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theCarVerifyStepShowsTheDetectedPictureAndReturnsToTheFrameOnRecapture() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            q30.DorvoNixDetectView view = new q30.DorvoNixDetectView();
            StepPresenter presenter = attach(page.get(), view);
            List<String> spoken = new ArrayList<>();
            view.setAudioPrompter(spoken::add);
            view.setOrderInfo("order-2", "0");
            view.setRequireExampleImage("");
            view.showDescription("Shooting requirements");
            view.setShootRequireDetail("The whole car is in the frame");
            view.setVolumeVisible(true);
            view.setMaskVisible(true);
            view.setTitle("Move closer");
            assertEquals("Move closer", view.tipView.getText().toString());

            page.get().findViewById(R.id.dorvonix_detect_shoot_require).performClick();
            page.get().getSupportFragmentManager().executePendingTransactions();
            androidx.fragment.app.Fragment sheet = page.get().getSupportFragmentManager()
                    .findFragmentById(R.id.dorvonix_detection_fragment_container);
            assertTrue(sheet instanceof q30.CaptureRequireFragment);
            assertFalse(sheet.getArguments().getBoolean("showPlateNo"));
            page.get().getSupportFragmentManager().popBackStackImmediate();

            // the detection took the picture: the presenter shows it for upload
            presenter.onTakePhoto();
            // The take is a direct presenter call, so the view is completed, its detect area
            // disabled and its detect function area hidden, and the same upload prompt is spoken.
            assertTrue(view.isCompleted());
            assertFalse(view.detectArea.isEnabled());
            assertEquals(View.GONE, view.detectFunctionArea.getVisibility());
            assertEquals(List.of("dorvonix_verify.mp3"), spoken);
            // Recapture makes the preview ready, re-enables the detect area and shows the FAQ
            // icon.
            page.get().findViewById(R.id.dorvonix_upload_recapture_btn).performClick();
            assertTrue(view.isPreviewReady());
            assertTrue(view.detectArea.isEnabled());
            assertEquals(View.VISIBLE, view.faqIcon.getVisibility());
            page.get().findViewById(R.id.dorvonix_detection_quit).performClick();
            // No upload button is pressed here, so the sequence is start, take, recapture, close.
            assertEquals(List.of("start", "take", "recapture", "close"), presenter.heard);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theCarVerifyStepPlacesItsVideoByTheLayoutGivenBeforeItIsAttached() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            q30.DorvoNixDetectView view = new q30.DorvoNixDetectView();
            jf.ScanLayout layout = new jf.ScanLayout();
            layout.topMargin = 40;
            layout.offsetY = 12;
            // The same check for the verify step, which takes the layout through setLayoutConfig
            // instead of setLayoutOffset.
            view.setLayoutConfig(layout);
            attach(page.get(), view);
            assertEquals(40, ((android.widget.RelativeLayout.LayoutParams) view.videoView.getLayoutParams()).topMargin);
            assertEquals(12f, view.videoView.getTranslationY(), 0f);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theCarStepShowsItsTipAgainAfterTheDriverTakesThePictureAgain() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            q30.DorvoNixDetectView view = new q30.DorvoNixDetectView();
            StepPresenter presenter = attach(page.get(), view);
            view.setTitle("Move closer");
            // Take, then recapture, before the same tip is set again.
            presenter.onTakePhoto();
            page.get().findViewById(R.id.dorvonix_upload_recapture_btn).performClick();
            // The same text as before. The test expects the tip to be visible with this text after
            // a recapture.
            view.setTitle("Move closer");
            assertEquals("Move closer", view.tipView.getText().toString());
            assertEquals(View.VISIBLE, view.tipView.getVisibility());
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theVoiceStepShowsTheTextToReadOnceTheFaceIsInTheFrameAndRecordsIt() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            audio.AudioDetectPage view = new audio.AudioDetectPage();
            StepPresenter presenter = attach(page.get(), view);
            List<Integer> colors = new ArrayList<>();
            // Collects the colors the view reports. One is expected, 0xFF323334, once the face is
            // qualified.
            view.setColorListener(colors::add);
            // The card with the text to read stays hidden until showQualified.
            assertEquals(View.GONE, view.recordVoiceCard.getVisibility());

            // showQualified shows the card with the digits to read and sets the face tip. It
            // colors the digits with the theme color from attach, 0xFFFF7E33 as an int, and
            // reports a single color.
            view.showQualified("3 8 1 6");
            assertEquals(View.VISIBLE, view.recordVoiceCard.getVisibility());
            assertEquals("3 8 1 6", view.voiceTextView.getText().toString());
            assertEquals("Keep your face in the frame", view.detectTipView.getText().toString());
            assertEquals(0xFFFF7E33, view.voiceTextView.getCurrentTextColor());
            assertEquals(List.of(0xFF323334), colors);

            // A countdown of 2 puts 2 into the warning text and onto the mask over the digits.
            view.showReadCountdown(2);
            assertEquals("2秒后请大声朗读以下文字", view.recordWarnView.getText().toString());
            assertEquals("2", view.voiceTextMask.getText().toString());

            // startVoiceProgress(5) switches the warning to the read-aloud text, hides the mask,
            // shows the countdown text and starts the progress animator.
            view.startVoiceProgress(5);
            assertEquals("Read the text below aloud", view.recordWarnView.getText().toString());
            assertEquals(View.GONE, view.voiceTextMask.getVisibility());
            assertEquals(View.VISIBLE, view.countDownText.getVisibility());
            assertTrue(view.progressAnimator.isStarted());
            // updateCountDown(4) writes the remaining 4 seconds into the countdown text.
            view.updateCountDown(4);
            assertEquals("录制中(剩余录制时间4秒)", view.countDownText.getText().toString());

            // The back button leads only to onClose, so heard holds just close.
            page.get().findViewById(com.didi.security.diaudio.R.id.audio_detect_back).performClick();
            assertEquals(List.of("close"), presenter.heard);
        } finally {
            page.pause().stop().destroy();
        }
    }
}
