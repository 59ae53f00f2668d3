/*
 * WeChatMiniHandler.onReq is called with a plain Activity as the entry page. A request that is not
 * a ShowMessageFromWX starts nothing. A ShowMessageFromWX whose message carries messageExt starts
 * StartActivity with ACTION_MAIN and that link as its data. The plain Application config keeps the
 * app's own Application class from being created.
 */
package vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peltelin.driver.startpage.StartActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * WeChat opens the app from a mini program: the WeChat base module hands the request its entry page
 * got to the app's handler, which starts the app's start page with the message's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeChatMiniHandlerTest {

    @Test
    public void aMiniProgramsMessageOpensTheStartPageWithItsLink() {
        ActivityController<Activity> entry = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity page = entry.get();
            WeChatMiniHandler handler = new WeChatMiniHandler();

            // An auth request is ignored, so no activity is started.
            handler.onReq(new SendAuth.Req(), page);
            assertNull(shadowOf(page).getNextStartedActivity());

            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = new WXMediaMessage();
            // messageExt carries the link that the started intent must hold as its data.
            req.message.messageExt = "unidriver://home/setting";
            handler.onReq(req, page);

            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Intent.ACTION_MAIN, started.getAction());
            assertEquals("unidriver://home/setting", String.valueOf(started.getData()));
        } finally {
            // The entry activity is torn down even when an assertion fails.
            entry.pause().stop().destroy();
        }
    }
}
