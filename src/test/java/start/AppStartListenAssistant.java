package start;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.endpoints.ListenAssistantEndpoint;

/**
 * The start command's run of home's listen assistant card: the stand-in turns the card on (the
 * driver takes on-the-way orders only); signed in and offline, home shows the hot-map card with the
 * place it recommends; a tap on the head opens the state-detection page. Online, the card tells of
 * the on-the-way orders; its button turns that off at the server (dUpdateDriverFeature), and home
 * loads the card again: the head alone, listening for every order.
 */
@Config(qualifiers = "w360dp-h760dp")
public class AppStartListenAssistant extends AppStart {

    @Test
    public void listenAssistantCard() throws Exception {
        run = "listenassistant";
        ListenAssistantEndpoint.INSTANCE.hold(true);
        try {
            MainActivity home = signIn("13800138026");
            View card = home.findViewById(R.id.home_v2_listen_assistant);
            waitFor(() -> card.isShown() && card.findViewById(R.id.listen_card_hot_map).isShown());
            pause(500);
            System.out.println("== offline, the card recommends: \"" + text(card, R.id.hot_map_title) + "\", \""
                    + text(card, R.id.hot_map_recommend_location_title) + "\", \"" + text(card, R.id.hot_map_recommend_text)
                    + text(card, R.id.hot_map_recommend_highlight_text) + "\"");
            show(home);

            tap(home, R.id.head_title_banner);
            followStartedActivities();
            Activity detect = front();
            if (!(detect instanceof NewStateDetectActivity)) {
                throw new AssertionError("the head opened " + detect);
            }
            show(detect);
            detect.finish();
            settle();

            goOnline(home);
            waitFor(() -> card.findViewById(R.id.listen_card_normal).isShown()
                    && "On-the-way orders only".equals(text(card, R.id.normal_card_title)));
            System.out.println("== online, the card: \"" + text(card, R.id.normal_card_title) + "\", \""
                    + text(card, R.id.normal_card_sub_title) + "\"");
            show(home);

            tap(home, R.id.normal_card_btn);
            waitFor(() -> !card.findViewById(R.id.listen_assistant_card).isShown()
                    && !card.findViewById(R.id.head_arrow).isShown());
            pause(3500);
            System.out.println("== the card folded to its head: \"" + ((com.didi.sdk.business.core.home.component.widgets.listen
                    .HomeV2VerticalScrollingTextView) card.findViewById(R.id.head_title_banner)).getCurrentText() + "\"");
            show(home);
        } finally {
            ListenAssistantEndpoint.INSTANCE.release();
        }
    }

    private static String text(View card, int id) {
        return String.valueOf(((TextView) card.findViewById(id)).getText());
    }
}
