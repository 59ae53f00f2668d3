package n8;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The turn arrows of guidance: which asset path a big and a normal arrow are read from. */
@RunWith(RobolectricTestRunner.class)
public class TurnIconLoaderTest {

    @Test
    public void bigArrowsComeFromTheLargeFolderAndNormalOnesFromTheSmall() {
        TurnIconLoader loader = new TurnIconLoader(RuntimeEnvironment.getApplication());

        loader.getBigTurnIcon("turn_left");
        assertEquals("didi_nav_sdk/directions_large/turn_left@3x.png", loader.keyBuilder.toString());

        loader.getNormalTurnIcon("turn_left");
        assertEquals("didi_nav_sdk/directions_small/turn_left@3x.png", loader.keyBuilder.toString());
    }
}
