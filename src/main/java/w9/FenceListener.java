package w9;

/**
 * Called only when the device crosses the fence boundary, never on the first fix after a fence is
 * set.
 */
public interface FenceListener {

    /**
     * 进栏/出栏监听器
     *
     * @param isFenceIn true：进栏， false：出栏
     */
    void onFenceStatusChanged(boolean isFenceIn);
}
