package yd;

/** How a sign flow ended, for the page that started it. */
public interface SignCallback {

    void onSignResult(boolean success, int channelId);
}
