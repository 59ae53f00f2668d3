package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command's run of the app's web container: a signed-in driver opens the settings page (the
 * link unidriver://home/setting), which the app shows in its web page (HybridActivity, its web view
 * built by yn.DriverWebViewFactory) from the backend stand-in's web host; the page's script calls the
 * app's bridge (kfDriverAndroidJSBridge) to share a link card to WeChat: the share service hands it to
 * WeChat (the share SDK's stand-in keeps what WeChat got) and the bridge answers the page's callback.
 */
public class AppStartWeb extends AppStart {

    @Test
    public void settingsPageAndItsShareBridgeCall() throws Exception {
        run = "web";
        MainActivity home = signIn("13800138031");

        System.out.println("== a link opens on home: unidriver://home/setting");
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://home/setting")));
        followStartedActivities();
        Activity page = front();
        if (!(page instanceof HybridActivity)) {
            throw new AssertionError("not the web page: " + page);
        }
        WebView web = ((HybridActivity) page).getWebView();
        ShadowWebView shadow = shadowOf(web);
        System.out.println("== the web page loads " + shadow.getLastLoadedUrl() + " (the backend stand-in's web host)");
        System.out.println("   user agent: " + web.getSettings().getUserAgentString());

        JsCallHandler bridge = (JsCallHandler) shadow.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        String card = "{\"share_title\":\"Drive with us\",\"share_content\":\"Earn more this week\","
                + "\"share_url\":\"" + shadow.getLastLoadedUrl() + "/invite\",\"share_type\":0}";
        System.out.println("== the page calls " + JsCallHandler.JsCallHandlerAlias + ".share_weixin_appmsg(" + card + ", \"onShared\")");
        bridge.share_weixin_appmsg(card, "onShared");
        waitFor(() -> shadow.getLastEvaluatedJavascript() != null);
        for (OneKeyShare.Handed handed : OneKeyShare.HANDED) {
            System.out.println("== handed to " + handed);
        }
        System.out.println("== the bridge answers the page: " + shadow.getLastEvaluatedJavascript());
        show(page);
    }
}
