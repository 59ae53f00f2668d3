package slidelistener;

/** Told when the driver has slid the slide-to-confirm control all the way. */
public interface SlideListener {
    void onSlideDone();
}
