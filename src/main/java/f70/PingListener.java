package f70;

/**
 * Hears a TCP ping run (g70.TcpPing): the average delay in ms, or a negative error code, on the main
 * thread; or a failure before the run starts (a probe count out of range).
 */
public interface PingListener {
    void onPing(int delay);

    void onFailed(int code);
}
