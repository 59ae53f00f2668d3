package slidehost;

/** A screen part that holds a slide-to-confirm control. */
public interface SlideHost {

    /** A slide control whose look (foreground and track drawables) the host sets. */
    interface BackgroundSetter {
        void setSlideBackgrounds(int foregroundResId, int bgResId);

        boolean isSlideEnabled();
    }
}
