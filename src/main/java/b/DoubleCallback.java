package b;

/**
 * A step of the scan that turns the number read from a frame into the scan's result; null or
 * empty while it has no result yet.
 */
public final class DoubleCallback {

    private DoubleCallback() {
    }

    public interface Callback<I, O> {
        O translate(I input);
    }
}
