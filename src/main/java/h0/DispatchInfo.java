package h0;

/**
 * 智能调度热力信息
 *
 */
public class DispatchInfo {

    /**
     * 来源类型：原生热力
     */
    public static final int HEAT = 1;

    /**
     * 来源类型：H5热力点，等同于原生热力点
     */
    public static final int USE_BY_H5_PAGE = 2;

    /**
     * 来源类型：沙盘测试
     */
    public static final int TEST_DEMO = 4;

    /**
     * 来源类型：不进行调度引导
     */
    public static final int NONE = 0;

    /**
     * 来源类型：订单卡片
     */
    public static final int ORDER_CARD = 8;

    // 来源类型 see {@link DispatchInfo#HEAT , DispatchInfo#USE_BY_H5_PAGE, DispatchInfo#TEST_DEMO, DispatchInfo#ORDER_CARD, DispatchInfo#NONE}
    public int source = NONE;

    // 智能调度 poi id
    public String dispatchId;

    // 智能调度类型
    public String dispatchType;

    // 智能调度 业务类型ID
    public int bizType;

    // 智能调度 交易ID
    public String driverTicket;

    // 智能调度用的司机id
    public String driverId;

    // 智能调度用的司机电话
    public String driverPhoneNum;

    /**
     * source starts as NONE, so a fresh instance gives no dispatch guidance until it is set.
     */
    public DispatchInfo() {

    }

    /*
        获取来源名称
     */
    public String getSourceName(){
        // ORDER_CARD and NONE both fall to "other", and so does any unlisted value.
        switch (source) {
            case HEAT:
                return "heat";
            case TEST_DEMO:
                return "demo";
            case USE_BY_H5_PAGE:
                return "h5";
            default:
                return "other";
        }
    }

}
