package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.didi.nav.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guidance turn card shows the next road and the distance to the turn (the unit without its
 * "后" suffix), in the day skin's text colour.
 */
@RunWith(RobolectricTestRunner.class)
public class NavNormalViewV2Test {

    @Test
    public void showsNextRoadAndDistance() {
        NavNormalViewV2 card = new NavNormalViewV2(RuntimeEnvironment.getApplication());
        card.setRoadName("建国路");
        card.updateDistanceText(false, "300", "米后");

        assertEquals("建国路", card.roadNameTextView.getText().toString());
        assertEquals("300", card.distanceTextView.getText().toString());
        assertEquals("米", card.distanceUnitTextView.getText().toString());
        assertEquals(View.VISIBLE, card.distanceTextView.getVisibility());
        assertEquals(View.GONE, card.distanceNowTextView.getVisibility());
        int dayText = RuntimeEnvironment.getApplication().getResources().getColor(R.color.nav_normal_info_text_day_color);
        assertEquals(dayText, card.roadNameTextView.getCurrentTextColor());
    }
}
