package zf;

/** The capture screen that hears when a page laid over it is created and when it goes. */
public interface CaptureHost {

    void onCreated();

    void onDestroyed();
}
