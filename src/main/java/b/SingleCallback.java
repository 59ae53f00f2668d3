package b;

/**
 * A step of the scan that looks at one reading of a frame (a detection box or a recognised
 * number) and tells whether the frame is dropped.
 */
public final class SingleCallback {

    private SingleCallback() {
    }

    public interface Callback<T> {
        boolean shouldFilter(T obj);
    }
}
