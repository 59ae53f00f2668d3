package o9;

/**
 * The trip detail page's panel over the map.
 */
public interface BaseView {

    /** Told when the panel changes state (collapsed, expanded) or moves by an offset. */
    interface Listener {
        void onPanelStateChanged(int state);

        void onPanelOffset(int offset);
    }
}
