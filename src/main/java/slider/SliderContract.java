package slider;

/**
 * The contract of a slide-to-confirm control on the serving pages: the page's view colours the
 * slider for the order's stage and asks whether the slide went all the way.
 */
public interface SliderContract {

    interface ISliderView {
        /** Backgrounds of the slider: {@code res} for the sliding button, {@code iconRes} for its track. */
        void setBackgroundRes(int res, int iconRes);

        /** True once the driver slid to the end and the slide was confirmed. */
        boolean isSlideFull();
    }
}
