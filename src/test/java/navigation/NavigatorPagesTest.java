/*
 * Each test takes its activity through Robolectric's full create-to-resume setup and reads the
 * title TextView by its R id. It then clicks the close view and checks that the activity is
 * finishing; the two tests share no state.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.foundation.passport.view.ValidateIdCardActivity;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The state-detection and ID-card check pages open with their titles; their close icons close them.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorPagesTest {

    @Test
    public void stateDetectPageShowsItsTitleAndCloses() {
        NewStateDetectActivity page = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
        assertEquals("State detection", ((TextView) page.findViewById(R.id.state_detect_title)).getText().toString());
        // performClick runs the close view's listener at once, so isFinishing holds with no looper
        // idle.
        page.findViewById(R.id.state_detect_finish).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void idCardPageShowsItsTitleAndCloses() {
        ValidateIdCardActivity page = Robolectric.buildActivity(ValidateIdCardActivity.class).setup().get();
        assertEquals("Verify your ID card", ((TextView) page.findViewById(R.id.validate_id_card_title)).getText().toString());
        page.findViewById(R.id.validate_id_card_finish).performClick();
        assertTrue(page.isFinishing());
    }
}
