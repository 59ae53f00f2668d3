package l50;

public interface CallStateListener {
    /**
     * @param active 本次通话是否由来电响铃开始
     */
    void onCallEnded(boolean active);

    /**
     * Called on each ringing event with the number the system reports for it.
     */
    void onRinging(String phone);

    void onOffhook(String phone);
}
