package sliderstyle;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

/**
 * Gives a page's slide-to-confirm bar (SliderBottom) the app's slider style: the highlight button
 * on the dark track. With the style off the bar keeps the backgrounds of its layout.
 */
public class SliderHelper {

    public final SliderBottom sliderBottom;

    public SliderHelper(SliderBottom sliderBottom) {
        this.sliderBottom = sliderBottom;
    }

    public void setStyleEnabled(boolean enabled) {
        if (enabled && sliderBottom != null) {
            sliderBottom.setSlideBackgrounds(R.drawable.hh_shape_bg_btn_highlight,
                    R.drawable.hh_main_shape_bg_button_common_dark_grey);
        }
    }
}
