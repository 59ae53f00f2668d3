package shade;

/**
 * Tags passed here follow the GnssShadeIdentifyResult constants.
 */
public interface ShadeStatusListener {
    /**
     * 遮挡状态改变
     * @param shadeTag 遮挡状态
     */
    void onShadeStatusChanged(int shadeTag);

    /**
     * 遮挡标志值改变
     * @param shadeTag 遮挡标志值
     */
    void onShadeTagChanged(int shadeTag);

    /**
     * 遮挡状态复位
     */
    void onShadeReset();
}
