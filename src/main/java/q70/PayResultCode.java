/*
 * Integer result codes for payment outcomes. They cover success and already-paid orders, failed
 * orders, password errors and lockout, busy and timeout conditions, an expired token or key, a
 * caps-lock warning, insufficient balance, a refresh-needed failure, and a polling status with no
 * result. Some conditions, such as busy and timeout, have more than one code. The values are
 * compile-time constants, so callers embed them when compiled.
 */
package q70;

public class PayResultCode {

    /**
     * 支付成功
     */
    public final static int SUCCESS = 200;
    /**
     * 支付失败
     */
    public final static int ORDER_PAY_FAILED = 700;

    /**
     * 订单已支付
     */
    public final static int ORDER_PAID = 201;

    /**
     * 支付密码错误 800
     */
    public final static int ERROR_PWD = 800;

    /**
     * 支付密码输错次数用完, 密码锁定，请稍后再试
     */
    public final static int ERROR_PWD_FAILURE = 20002;

    /**
     * 系统繁忙，请稍后再试
     */
    public final static int ERROR_SYSTEM_BUSY_1 = 555;

    /**
     * 系统繁忙，请稍后再试
     */
    public final static int ERROR_SYSTEM_BUSY_2 = 701;

    public final static int ERROR_SYSTEM_BUSY_3 = 10003;

    /**
     * 调用支付服务超时，请重新操作
     */
    public final static int ERROR_TIMEOUT_1 = 140202;

    /**
     * 系统超时，请稍后再试
     */
    public final static int ERROR_TIMEOU_2 = 190005;

    /**
     *  TOKEN失效 14002
     */
    public final static int ERROR_TOKEN_EXPIRED = 14002;

    /**
     * 密钥已过期
     */
    public final static int ERROR_KEY_EXPIRED = 70009;

    /**
     * 请关闭键盘大写锁定
     */
    public final static int ERROR_PWD_CAPS = 70007;

    public final static int MONEY_NOT_ENOUGH = 607;

    /**
     * 随机密钥有误，请重新输入支付密码
     */
    public final static int PAY_FAILED_NEED_REFRESH = 444;

    /**
     * 轮询支付状态无结果
     */
    public static final int BIZ_QUERY_NO_RESULT = 511;

}
