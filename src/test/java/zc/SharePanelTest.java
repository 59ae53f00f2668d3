package zc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.didi.sdk.component.share.ShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel with the registry's channels: WeChat moments and WeChat friends, each in its
 * place; the driver's tap on one hands its platform on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Test
    public void thePanelShowsTheWeChatChannelsAndATapChoosesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> chosen = new ArrayList<>();
        ShareView panel = new ShareView(activity, chosen::add, null);

        assertEquals(2, panel.getChildCount());
        assertEquals("WeChat moments", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("WeChat friends", ((TextView) panel.getChildAt(1)).getText().toString());

        panel.getChildAt(1).performClick();
        assertEquals(List.of(1), chosen);
    }
}
