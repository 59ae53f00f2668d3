package ce0;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * SlideTransition: where a popup's anchor goes as it slides out left, in right, in up and out down
 * beside a main popup (in units of its own width or height), and a main anchor outside [0, 1] gives none.
 */
public class SlideTransitionTest {

    @Test
    public void anchorsBesideTheMainPopup() {
        AnchorPoint main = new AnchorPoint(0.3f, 0.5f);

        AnchorPoint left = SlideTransition.Companion.slideOutLeft(main, 1000, 800, 200, 100);
        assertEquals(-3.5f, left.getX(), 1e-5f);
        assertEquals(1.25f, left.getY(), 1e-5f);

        AnchorPoint right = SlideTransition.Companion.slideInRight(main, 1000, 800, 200, 100);
        assertEquals(2.5f, right.getX(), 1e-5f);
        assertEquals(1.25f, right.getY(), 1e-5f);

        AnchorPoint up = SlideTransition.Companion.slideInUp(main, 1000, 800, 200, 100);
        assertEquals(0.3f, up.getX(), 1e-5f);
        assertEquals(5f, up.getY(), 1e-5f);

        AnchorPoint down = SlideTransition.Companion.slideOutDown(main, 1000, 800, 200, 100);
        assertEquals(0.3f, down.getX(), 1e-5f);
        assertEquals(-4.04f, down.getY(), 1e-5f);
    }

    @Test
    public void anchorOutsideThePopupGivesNone() {
        AnchorPoint outside = SlideTransition.Companion.slideInUp(new AnchorPoint(1.2f, 0.5f), 1000, 800, 200, 100);
        assertEquals(0f, outside.getX(), 0f);
        assertEquals(0f, outside.getY(), 0f);
    }
}
