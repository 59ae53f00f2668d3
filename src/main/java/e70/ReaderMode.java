package e70;

/**
 * 读卡器类型
 */
public class ReaderMode {
    /**
     * IMEI读卡
     */
    public static final int IMEI = 0;
    /**
     * 序列号读卡
     */
    public static final int SN = 1;

    /**
     * 未设置读卡器类型
     */
    public static final int NOTSET = -1;
}
