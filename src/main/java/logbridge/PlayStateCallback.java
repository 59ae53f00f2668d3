package logbridge;

/** How one prompt of the playback queue ended, by its play id (onResult: a plain outcome, no id). */
public interface PlayStateCallback {
    void onResult(boolean success);

    void onStarted(int id);

    void onCancelled(int id);

    void onSuccess(int id);

    void onFailure(int id);
}
