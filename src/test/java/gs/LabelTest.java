package gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Label: map labels by their centred bounds; they sort left to right, overlap when their boxes cross,
 * touch also when one sits a label's width to the left, and are near within twice the margin of the
 * leftmost label's width apart.
 */
public class LabelTest {

    @Test
    public void overlapAdjacencyAndNearness() {
        Label a = new Label(new Box(0, 0, 4, 4));
        Label b = new Label(new Box(3, 1, 4, 4));
        Label c = new Label(new Box(5, 0, 4, 4));
        Label d = new Label(new Box(0, 10, 4, 4));

        assertTrue(a.overlaps(b));
        assertFalse(a.overlaps(c));
        assertFalse(a.overlaps(d));

        // c is 5 to the right: apart by 1, but a label's width to its left it covers a.
        assertTrue(a.isAdjacentTo(c));
        assertFalse(c.isAdjacentTo(a));

        // 5 apart less a's width 4 is 1; a margin of 1 counts twice, so they are near.
        assertTrue(a.isNear(c, 1));
        assertFalse(a.isNear(c, 0.25));
        // 10 apart vertically less the half heights and twice the margin: 4, not near.
        assertFalse(a.isNear(d, 1));
    }

    @Test
    public void sortsByTheirCentresLeftToRight() {
        Label a = new Label(new Box(0, 0, 4, 4));
        Label b = new Label(new Box(3, 1, 4, 4));
        Label c = new Label(new Box(5, 0, 4, 4));
        List<Label> labels = new ArrayList<>(Arrays.asList(c, a, b));

        Collections.sort(labels);

        assertEquals(Arrays.asList(a, b, c), labels);
        assertEquals(0, a.compareTo(new Label(new Box(0, 9, 1, 1))));
    }
}
