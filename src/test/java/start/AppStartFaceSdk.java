package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;
import com.didichuxing.diface.DiFace;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;

/**
 * The start command's run of the face check service's set-up: the app's start (the SDK
 * initializer after the privacy agreement) gives the registered face check service (FaceVerifyApi)
 * its host, which sets up the face SDKs: the face SDK gets the app's server, and the OneSdk exports its
 * module to the app's web pages; a signed-in driver's web page asks that module for the device's
 * description and the bridge answers with it.
 */
public class AppStartFaceSdk extends AppStart {

    @Test
    public void theStartSetsUpTheFaceSdksAndAPageReachesTheOneSdkModule() throws Exception {
        run = "facesdk";
        MainActivity home = signIn("13800138042");
        System.out.println("== the face SDK's server: " + DiFace.getHost());
        if (DiFace.getHost() == null || !DiFace.getHost().contains("127.0.0.1")) {
            throw new AssertionError("the face SDK has not the app's server: " + DiFace.getHost());
        }

        System.out.println("== a link opens on home: unidriver://home/setting");
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://home/setting")));
        followStartedActivities();
        Activity page = front();
        if (!(page instanceof HybridActivity)) {
            throw new AssertionError("not the web page: " + page);
        }
        WebView web = ((HybridActivity) page).getWebView();
        ShadowWebView shadow = shadowOf(web);
        JsCallHandler bridge = (JsCallHandler) shadow.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        System.out.println("== the page calls " + JsCallHandler.JsCallHandlerAlias
                + ".invoke(\"OneSDKAccessSecurityModule\", \"getDeviceInfo\", \"{}\", \"onDevice\")");
        bridge.invoke("OneSDKAccessSecurityModule", "getDeviceInfo", "{}", "onDevice");
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("javascript:onDevice"));
        String answer = URLDecoder.decode(shadow.getLastEvaluatedJavascript(), "UTF-8");
        System.out.println("== the bridge answers the page: " + answer);
        if (!answer.startsWith("javascript:onDevice({") || !answer.contains("\"model\":\"" + android.os.Build.MODEL + "\"")) {
            throw new AssertionError("not the device's description: " + answer);
        }
        show(page);
    }
}
