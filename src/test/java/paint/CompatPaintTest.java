package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The paint with a clamped alpha (no drawing code of the tree uses it yet): an alpha outside 0..255
 * is clamped and the colour keeps its RGB; the mode constructor sets the transfer mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompatPaintTest {

    @Test
    public void alphaIsClampedAndTheColourKept() {
        CompatPaint paint = new CompatPaint(PorterDuff.Mode.SRC_IN);
        assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);

        paint.setColor(0x80FF0000);
        paint.setAlpha(300);
        assertEquals(0xFFFF0000, paint.getColor());
        paint.setAlpha(-5);
        assertEquals(0, paint.getAlpha());
        assertEquals(Color.RED & 0x00FFFFFF, paint.getColor() & 0x00FFFFFF);
    }
}
