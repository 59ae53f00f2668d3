package request;

/**
 * What the order list sends along with a list request or a grab about how the driver reached it: the
 * operation (1 a pull to refresh, 2 a refresh the page started, 3 a new sort type) and, for a grab, where
 * the driver touched the card.
 */
public class RequestParams {

    public int operateType;
    public float touchX;
    public float touchY;
    public long touchTime;

    @Override
    public String toString() {
        return "{\"operate_type\":" + operateType + ",\"touch_x\":" + touchX + ",\"touch_y\":" + touchY
                + ",\"touch_time\":" + touchTime + "}";
    }
}
