/*
 * Forwards global layout callbacks to a listener held only through a weak reference, so
 * registering this wrapper does not by itself keep that listener reachable. Once the listener is
 * collected, or if null was passed, callbacks are dropped.
 */
package i6;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {

    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;
    public WeakGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {

        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void onGlobalLayout() {

        if (listenerRef != null) {
            ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGlobalLayout();
            }
        }
    }

}
