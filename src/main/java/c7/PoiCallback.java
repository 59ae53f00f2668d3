package c7;

/**
 * Receives a boolean outcome and a separate completion signal from POI handling.
 */
public interface PoiCallback {
    void onResult(boolean result);

    void onFinish();
}
