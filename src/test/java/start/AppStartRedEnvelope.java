package start;

import android.app.Dialog;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.endpoints.OnlineStatusEndpoint;

/**
 * The start command's run of the red envelope that keeps a driver listening: the driver is online,
 * the stand-in holds a red envelope for the next order (its answer to going offline is the
 * intercept 118100 with the envelope), home's button shows the red envelope dialog (the registry's
 * redenvelope.RedEnvelopeImpl), the driver first keeps listening, then goes offline anyway.
 */
public class AppStartRedEnvelope extends AppStart {

    @Test
    public void redEnvelopeOnGoingOffline() throws Exception {
        run = "redenvelope";
        MainActivity home = signIn("13800138024");
        goOnline(home);

        OnlineStatusEndpoint.INSTANCE.queueAnswer(118100, "a red envelope waits", envelope());
        System.out.println("== the stand-in holds a red envelope of 12 yuan; the driver taps home's button to go offline");
        tap(home, R.id.home_v2_btn);
        Dialog dialog = awaitDialog();
        show(home);
        System.out.println("== keeps listening");
        click(dialog, "tv_continue_btn");
        settle();
        System.out.println("== online: " + OnlineStateBusinessService.getInstance().isOnline());

        OnlineStatusEndpoint.INSTANCE.queueAnswer(118100, "a red envelope waits", envelope());
        tap(home, R.id.home_v2_btn);
        dialog = awaitDialog();
        System.out.println("== goes offline anyway");
        click(dialog, "tv_cancel_btn");
        waitFor(() -> !BackendServer.get().getState().driver.online
                && !OnlineStateBusinessService.getInstance().isOnline());
        pause(500);
        System.out.println("== offline at the server: " + !BackendServer.get().getState().driver.online);
        show(home);
    }

    private static Map<String, Object> envelope() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", 4);
        data.put("title", "Finish one more order for your red envelope");
        data.put("amount", "12");
        data.put("is_reward", 1);
        data.put("button_continue", "Keep listening");
        data.put("button_cancel", "Go offline");
        data.put("zxActMainPart", "From the weekend reward");
        return data;
    }
}
