/*
 * Sets two reward items on a VerticalCarouselView inside an activity and reads its title and
 * content views while the main looper's clock is moved forward. The first item shows at once, with
 * the braces removed from its content. After 5.6 s of looper time the second item shows. After
 * another 5.6 s the first is back, so the carousel wraps round.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeRewardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The home horse race lamp: the first reward shows (its {…} part highlighted, the brackets dropped),
 * and after an item's time the next one scrolls in, then the first again.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalCarouselViewTest {

    private static HomeRewardInfo.Detail.RewardItem item(String title, String content) {
        HomeRewardInfo.Detail.RewardItem item = new HomeRewardInfo.Detail.RewardItem();
        item.title = title;
        item.content = content;
        return item;
    }

    @Test
    public void theRewardsTakeTurnsAfterEachItemsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalCarouselView carousel = new VerticalCarouselView(activity);
        activity.setContentView(carousel);
        TextView title = carousel.findViewById(R.id.hh_home_vertical_carousel_title);
        TextView content = carousel.findViewById(R.id.hh_home_vertical_carousel_content);

        // "Earn {30} more tonight" is shown as "Earn 30 more tonight": the braces mark the
        // highlighted part and are not kept in the text.
        carousel.setData(Arrays.asList(item("Peak bonus", "Earn {30} more tonight"), item("Streak", "3 trips to go")));
        assertEquals("Peak bonus", title.getText().toString());
        assertEquals("Earn 30 more tonight", content.getText().toString());

        // Each 5,600 ms step has to cover one item's turn, including the scroll, for the next item
        // to be showing; the check does not pin the exact moment of the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_600));
        assertEquals("Streak", title.getText().toString());
        assertEquals("3 trips to go", content.getText().toString());

        // With two items, a second step brings back the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_600));
        assertEquals("Peak bonus", title.getText().toString());
    }
}
