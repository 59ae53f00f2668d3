package h0;

/**
 * 司机信息
 *
 */
public class DriverInfo {
    /**
     * 司机ID
     */
    public String driverId;

    /**
     * 司机电话
     */
    public String driverPhoneNumber;

    /**
     * 行程ID
     */
    public String driverTicket;

    /**
     * 订单ID
     */
    public String traverId;

}
