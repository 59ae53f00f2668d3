package e70;

/**
 * 电子证卡卡片类型
 */
public class CardType {
    /**
     * 二代身份证
     */
    public static final int IDCARD = 1;
    /**
     * 电子卡
     */
    public static final int ECCARD = 2;

    /**
     * 读取二代证
     */
    public static final int CARD = 0;

}
