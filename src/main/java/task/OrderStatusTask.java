package task;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import slider.SliderContract;

/**
 * Keeps the serving page's slider in the colours of the current order's stage: heading to the
 * pick-up and waiting (status 1, 2) slide on the common blue; in trip (status 4), where the slide
 * ends the trip, on the highlight colour. Runs on each status change ({@link #refresh}).
 */
public class OrderStatusTask {

    public final SliderContract.ISliderView sliderView;

    public OrderStatusTask(SliderContract.ISliderView sliderView) {
        this.sliderView = sliderView;
    }

    public void refresh() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (sliderView == null || order == null) {
            return;
        }
        int button = order.mStatus == 4 ? R.drawable.hh_shape_bg_btn_highlight
                : R.drawable.hh_main_shape_bg_button_common_blue;
        sliderView.setBackgroundRes(button, R.drawable.hh_main_shape_bg_button_common_dark_grey);
    }
}
