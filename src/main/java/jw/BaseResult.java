/*
 * An immutable operation result that pairs a status code with a flag saying whether the current
 * page should exit; isSuccess is true only for STATUS_SUCCESS.
 */
package jw;

/**
 * 返回结果类
 */
public class BaseResult {

    /**
     * 操作成功
     */
    public final static int STATUS_SUCCESS = 1;

    /**
     * 操作进行中
     */
    public final static int STATUS_UNDERWAY = 2;

    /**
     * 功能失败
     */
    public final static int STATUS_FAIL = 3;

    /**
     * 单元异常
     */
    public final static int STATUS_UNIT_EXCEPTION = 4;

    /**
     * 是否退出当前的页面
     */
    public final boolean exit;

    /**
     * 标记操作结果
     */
    public final int status;

    /**
     * The status is not checked against the four constants, so any int is accepted.
     */
    public BaseResult(boolean exit, int status) {
        this.exit = exit;
        this.status = status;
    }

    /**
     * 是否执行成功
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

}
