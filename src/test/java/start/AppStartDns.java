package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.didi.sdk.business.api.HostResolver;
import com.didiglobal.lolly.HttpDns;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The start command's run of the network layer's HTTP DNS: a signed-in driver's app is pointed at its
 * server by a host name that no system DNS knows (its HTTP DNS server, the backend stand-in, by
 * address); the driver opens the message box, whose request resolves that name through HTTP DNS to
 * this machine and shows the messages the server holds.
 */
public class AppStartDns extends AppStart {

    @Test
    public void theAppsHostResolvedThroughHttpDns() throws Exception {
        run = "dns";
        // what the message server holds for the driver
        backend.endpoints.HomeMessages.of(BackendServer.start().getState())
                .add(0, "Notices", "m1", "Resolved", "This notice came by the named host", null, System.currentTimeMillis() / 1000);
        MainActivity home = signIn("13800138041");

        String base = BackendServer.get().getBaseUrl();
        int port = URI.create(base).getPort();
        System.setProperty(HostResolver.HOST_PROPERTY + ".httpdns", base);
        System.setProperty(HostResolver.HOST_PROPERTY, "http://driver-api.test:" + port);
        System.out.println("== the app's server is now http://driver-api.test:" + port + ", its HTTP DNS server " + base);

        tap(home, R.id.msg_center_btn);
        followStartedActivities();
        waitFor(() -> BackendServer.get().getState().requestLog.contains("dGetMsgBoxList"));
        waitFor(() -> {
            ArrayList<View> shown = new ArrayList<>();
            front().getWindow().getDecorView().findViewsWithText(shown, "Resolved", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        System.out.println("== the HTTP DNS server was asked for " + BackendServer.get().getState().dnsAsked);
        assertTrue(BackendServer.get().getState().dnsAsked.contains("driver-api.test"));
        System.out.println("== driver-api.test resolves to " + HttpDns.getInstance().lookup("driver-api.test"));
        assertEquals("127.0.0.1", HttpDns.getInstance().lookup("driver-api.test").get(0).getHostAddress());
        System.out.println("== the message box's request reached the server: "
                + BackendServer.get().getState().requestLog.contains("dGetMsgBoxList"));
        show(front());
    }
}
