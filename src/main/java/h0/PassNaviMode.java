/*
 * Holds the pass-navigation mode as an int that is expected to match one of the two MODE
 * constants.
 */
package h0;

/**
 * 顺路导航模式信息
 */
public class PassNaviMode {
    /**
     * 自动顺路模式 不触发顺路确认、拒绝的操作
     */
    public static int MODE_AUTO_PASS_NAVI = 0;

    /**
     * 配送模式 触发顺路确认、拒绝的操作
     */
    public static int MODE_MANUAL_PASS_NAVI = 1;

    public int mode;

    /**
     * Neither the constructor nor setMode checks the value, so any int is stored.
     */
    public PassNaviMode(int mode) {

        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
