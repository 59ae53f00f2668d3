package heading;

/**
 * Receives the smoothed, rotation-adjusted heading together with the raw second and third sensor
 * values.
 */
public interface HeadingListener {
	/**
	 * @param headready 车头方向角度
	 * @param p 横滚角
	 * @param y 俯仰角
	 */
    void onHeadingChanged(float headready, float p, float y);
}
