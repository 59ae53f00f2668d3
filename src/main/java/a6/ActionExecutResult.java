/*
 * Holds the outcome a result-proxy executor reports back, with exeStatus set to one of four status
 * codes; toString prints only exeStatus.
 */
package a6;

/**
 * 执行结果
 */
public class ActionExecutResult {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SKIPPED = 1;
    public static final int STATUS_FAILED = 2;

    public static final int STATUS_SUCCESS_DONOT_PLAY = 3; //成功，不播放

    /**
     * Starts as STATUS_FAILED, so a result nobody updates reads as failed.
     */
    public int exeStatus = STATUS_FAILED;
    public int closeType = 3;
    @Override
    public String toString() {
        return "ActionExecutResult{" +
                "exeStatus=" + exeStatus +
                '}';
    }
}
