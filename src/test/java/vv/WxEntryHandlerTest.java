/*
 * WxEntryHandler is tested both through WXEntryActivity and by a direct call. The first test sets
 * a share result callback and a ShareManager listener, picks the moments platform and registers a
 * handler with DeviceWrapper. It then launches WXEntryActivity with response extras and checks the
 * order in which each callback fired. Its finally block undoes every registration and restores the
 * chat platform, because all of these are static or singleton state. The second test calls onReq
 * with a ShowMessageFromWX request and checks the home intent and that the calling activity
 * finishes.
 */
package vv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import qc.Callbacks;
import qc.ShareManager;
import wechat.DeviceWrapper;

/**
 * The WeChat share's result handler as the WeChat entry page hands it what the WeChat app sent
 * back (the handler registered with the WeChat base module, as the share platform registers it): a
 * failed share reaches the share's result callback with its code and the share manager's listener
 * (plain failure, then with the code); WeChat showing a message of the app
 * sends the driver home.
 */
@RunWith(RobolectricTestRunner.class)
public class WxEntryHandlerTest {

    @Test
    public void aFailedShareReachesTheCallbackAndTheShareListener() {
        List<String> heard = new ArrayList<>();
        // Each callback method records its kind and code in heard, so both which calls fired and
        // their order can be checked.
        ShareResponseHandler.getInstance().setCallback("share", new ShareResponseHandler.ShareResultCallback() {
            @Override
            public void onSuccess(int errCode) {
                heard.add("callback ok " + errCode);
            }

            @Override
            public void onError(int errCode) {
                heard.add("callback error " + errCode);
            }

            @Override
            public void onCancel(int errCode) {
                heard.add("callback cancel " + errCode);
            }
        });
        ShareManager.getInstance().setListener(new Callbacks.ShareCallback() {
            @Override
            public void onFail(SharePlatform platform, int errorCode) {
                heard.add("listener fail " + platform + " " + errorCode);
            }

            @Override
            public void onSuccess(SharePlatform platform) {
                heard.add("listener ok " + platform);
            }

            @Override
            public void onFail(SharePlatform platform) {
                heard.add("listener fail " + platform);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                heard.add("listener cancel " + platform);
            }
        });
        // The platform set here is what the listener receives, and it shows in heard as
        // WXMOMENTS_PLATFORM.
        WxEntryHandler.setPlatform(SharePlatform.WXMOMENTS_PLATFORM);
        DeviceWrapper.registerListener(new WxEntryHandler());
        // Response extras as the WeChat SDK reads them: command type 2, error code
        // ERR_SENT_FAILED, which is -3, and an error string.
        Intent answer = new Intent()
                .putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_SENT_FAILED)
                .putExtra("_wxapi_baseresp_errstr", "not sent");
        ActivityController<WXEntryActivity> page = Robolectric.buildActivity(WXEntryActivity.class, answer);
        try {
            // Creating the activity makes it pass the response to the registered handler during
            // setup.
            page.setup();
            // The expected order is the callback's onError with -3, then the listener's plain
            // onFail, then onFail with the code.
            assertEquals(List.of("callback error -3", "listener fail WXMOMENTS_PLATFORM",
                    "listener fail WXMOMENTS_PLATFORM -3"), heard);
        } finally {
            // The registrations are undone and the chat platform restored even when an assertion
            // fails.
            page.pause().stop().destroy();
            DeviceWrapper.registerListener(null);
            ShareManager.getInstance().setListener(null);
            ShareResponseHandler.getInstance().setCallback(null, null);
            WxEntryHandler.setPlatform(SharePlatform.WXCHAT_PLATFORM);
        }
    }

    @Test
    public void weChatShowingTheAppsMessageSendsTheDriverHome() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            new WxEntryHandler().onReq(new ShowMessageFromWX.Req(), page.get());
            Intent home = shadowOf(page.get()).getNextStartedActivity();
            // The home intent uses the home action with the default category.
            assertEquals("com.didi.home", home.getAction());
            assertTrue(home.hasCategory(Intent.CATEGORY_DEFAULT));
            // The calling activity finishes, so the driver leaves the entry page.
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
