/*
 * Checks six guide views, each laid on a plain Activity the same way by page(): the activity shows
 * the view's layout, the view is attached with a proxy GuideController, and a green theme colour
 * is applied. Each test drives its view through setters and clicks, then compares the ordered list
 * of controller calls. Photo results are recorded together with their Uri and code. Because heard
 * is an instance field, each test starts from an empty list, since JUnit builds a new instance per
 * test.
 */
package df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The OneSdk capture guide in its two layouts, laid on a page as its presenter does (the page shows
 * the view's layout, then attaches it): the buttons tell the guide's controller, the start button
 * once per 3 s, and the voice button shows its state in the theme colour.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideViewTest {

    /**
     * Filled by the proxy in call order. Each entry is a method name, followed by the Uri and code
     * when the first argument is a Uri.
     */
    private final List<String> heard = new ArrayList<>();

    private final GuideController controller = (GuideController) Proxy.newProxyInstance(
            GuideController.class.getClassLoader(), new Class<?>[]{GuideController.class},
            (proxy, method, args) -> {
                heard.add(method.getName() + (args != null && args[0] instanceof Uri ? " " + args[0] + " " + args[1] : ""));
                return null;
            });

    private ActivityController<Activity> page(BaseGuideView view) {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Same order the presenter uses: the layout is shown first, then the view is attached to
        // the page that holds it.
        page.get().setContentView(view.getLayoutId());
        view.attach(page.get(), controller);
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        // The car guide test reads this colour back from the plate span as opaque 0xFF00AA00.
        color.themeColor = "#00AA00";
        view.setViewColor(color);
        return page;
    }

    @Test
    public void portraitGuideTellsItsControllerAndStartsOncePerThreeSeconds() {
        VerticalGuideView view = new VerticalGuideView();
        ActivityController<Activity> page = page(view);
        view.setGuideTitle("拍摄身份证");
        view.setVoiceOn(true);
        ImageView voice = page.get().findViewById(R.id.voice);
        assertTrue(view.isVoiceOn());
        assertEquals("拍摄身份证", ((TextView) page.get().findViewById(R.id.vertical_guide_title)).getText().toString());

        // Two taps in a row yield a single onCaptureClick, since the start button answers once per
        // 3 s.
        page.get().findViewById(R.id.start_capture).performClick();
        page.get().findViewById(R.id.start_capture).performClick();
        voice.performClick();
        page.get().findViewById(R.id.close).performClick();
        view.setVoiceVisible(false);

        assertEquals(java.util.Arrays.asList("onCaptureClick", "onVoiceClick", "onCloseClick"), heard);
        // Voice was switched on earlier; after the voice tap and hiding the voice button, it reads
        // off.
        assertFalse(view.isVoiceOn());
        page.destroy();
    }

    @Test
    public void landscapeGuideOpensTheAlbumAndHandsThePhotoToItsController() {
        HorizontalGuideView view = new HorizontalGuideView();
        ActivityController<Activity> page = page(view);
        view.setCertificateType("身份证人像面");
        view.setAlbumVisible(true);
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.start_capture_area).getVisibility());

        page.get().findViewById(R.id.album_buttom).performClick();
        // showPhotoResult hands the chosen photo to the view, which passes the Uri and code 0 on
        // to handlePhotoResult.
        view.showPhotoResult(Uri.parse("file:///photo.jpg"), 0);
        page.get().findViewById(R.id.btn_start_shoot).performClick();
        page.get().findViewById(R.id.rl_close).performClick();
        view.setAlbumVisible(false);

        assertEquals(java.util.Arrays.asList("openAlbum", "handlePhotoResult file:///photo.jpg 0", "onCaptureClick",
                "onCloseClick"), heard);
        // setAlbumVisible(false) above left the album button GONE.
        assertEquals(View.GONE, page.get().findViewById(R.id.album_buttom).getVisibility());
        assertEquals("身份证人像面", ((TextView) page.get().findViewById(R.id.certificate_type_require)).getText().toString());
        page.destroy();
    }

    @Test
    public void carGuideShowsThePlateInTheThemeColourAndOffersTheAlbum() {
        q30.GuidePage view = new q30.GuidePage();
        ActivityController<Activity> page = page(view);
        // Passing "1" shows the plate notice; passing "0" below hides the check notification.
        view.showNotification("京A12345", "1");
        CharSequence notice = ((TextView) page.get().findViewById(com.didichuxing.security.carface.R.id.notification_text)).getText();
        assertEquals("请拍摄车牌号为京A12345的车辆", notice.toString());
        android.text.style.ForegroundColorSpan[] spans = ((android.text.Spanned) notice).getSpans(0, notice.length(),
                android.text.style.ForegroundColorSpan.class);
        // The plate inside the notice carries a colour span built from the theme colour set in
        // page(); "#00AA00" parses to 0xFF00AA00.
        assertEquals(0xFF00AA00, spans[0].getForegroundColor());
        view.showNotification("京A12345", "0");
        assertEquals(View.GONE, page.get().findViewById(com.didichuxing.security.carface.R.id.check_notification).getVisibility());

        // The car guide's album button reports onAlbumCaptureClick rather than openAlbum.
        page.get().findViewById(com.didichuxing.security.carface.R.id.start_album_capture).performClick();
        view.showPhotoResult(Uri.parse("file:///car.jpg"), 2);
        page.get().findViewById(com.didichuxing.security.carface.R.id.dorvonix_guide_volume).performClick();

        assertEquals(java.util.Arrays.asList("onAlbumCaptureClick", "handlePhotoResult file:///car.jpg 2", "onVoiceClick"), heard);
        page.destroy();
    }

    @Test
    public void transportGuideShowsThePlateToShootAndStarts() {
        q30.CaptureGuidePage view = new q30.CaptureGuidePage();
        ActivityController<Activity> page = page(view);
        // Passing "1" fills the same notice text the car guide uses.
        view.setPlateNo("京B54321", "1");
        assertEquals("请拍摄车牌号为京B54321的车辆", ((TextView) page.get().findViewById(
                com.didichuxing.security.carface.R.id.notification_text)).getText().toString());
        page.get().findViewById(com.didichuxing.security.carface.R.id.start_capture).performClick();
        page.get().findViewById(com.didichuxing.security.carface.R.id.dorvonix_guide_close).performClick();
        assertEquals(java.util.Arrays.asList("onCaptureClick", "onCloseClick"), heard);
        page.destroy();
    }

    @Test
    public void seatGuideSwitchesToTheAlbumAndTellsItsController() {
        p40.SeatGuideBase view = new p40.SeatGuideBase();
        ActivityController<Activity> page = page(view);
        // Album mode hides start_capture and shows the instruction link.
        view.setAlbumMode(true);
        assertEquals(View.GONE, page.get().findViewById(com.didichuxing.security.ocr.R.id.start_capture).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(com.didichuxing.security.ocr.R.id.shannon_guide_instruction_link).getVisibility());

        page.get().findViewById(com.didichuxing.security.ocr.R.id.album_buttom).performClick();
        view.showPhotoResult(Uri.parse("file:///seat.jpg"), 1);
        // In album mode the instruction link reports onPreviewStop; leaving album mode brings
        // start_capture back for the capture tap.
        page.get().findViewById(com.didichuxing.security.ocr.R.id.shannon_guide_instruction_link).performClick();
        view.setAlbumMode(false);
        page.get().findViewById(com.didichuxing.security.ocr.R.id.start_capture).performClick();
        page.get().findViewById(com.didichuxing.security.ocr.R.id.shannon_guide_close).performClick();

        assertEquals(java.util.Arrays.asList("openAlbum", "handlePhotoResult file:///seat.jpg 1", "onPreviewStop",
                "onCaptureClick", "onCloseClick"), heard);
        page.destroy();
    }

    @Test
    public void idCardGuideFallsBackToItsOwnTextsAndReadsOnItsButton() {
        o40.IdCardGuidePage view = new o40.IdCardGuidePage();
        ActivityController<Activity> page = page(view);
        // An empty title and a null require text both fall back to the page's own texts, read back
        // below.
        view.setGuideTitle("");
        view.setRequireTitle(null);
        assertEquals("身份证读取", ((TextView) page.get().findViewById(com.didichuxing.security.ocr.R.id.tv_title)).getText().toString());
        assertEquals("请准备好本人身份证原件", ((TextView) page.get().findViewById(com.didichuxing.security.ocr.R.id.tv_content)).getText().toString());
        view.setPermissionVisible(false);
        assertEquals(View.GONE, page.get().findViewById(com.didichuxing.security.ocr.R.id.ly_permission).getVisibility());

        // The read-ID-card button reports onCaptureClick and the back arrow reports onCloseClick.
        page.get().findViewById(com.didichuxing.security.ocr.R.id.tv_read_idcard).performClick();
        page.get().findViewById(com.didichuxing.security.ocr.R.id.iv_back).performClick();
        assertEquals(java.util.Arrays.asList("onCaptureClick", "onCloseClick"), heard);
        page.destroy();
    }
}
