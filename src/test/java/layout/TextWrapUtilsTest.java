package layout;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * How a long label is split into lines.
 */
public class TextWrapUtilsTest {

    @Test
    public void aLabelWithASpaceAfterItsFifteenthCharIsKept() {
        assertArrayEquals(new String[]{"StationNorthGat Exit"}, TextWrapUtils.splitText("StationNorthGat Exit"));
    }
}
