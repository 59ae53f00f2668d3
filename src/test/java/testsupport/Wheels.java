package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

/** The driver turns a wheel to an index, as a scroll ends: the wheel's value, then its listener. */
public final class Wheels {

    private Wheels() {
    }

    public static void turn(NumberPicker wheel, int index) {
        int old = wheel.getValue();
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
    }
}
