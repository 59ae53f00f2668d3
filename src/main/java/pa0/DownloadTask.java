/*
 * Declares an interface with two no-argument void methods, cancel and finish.
 */
package pa0;

public interface DownloadTask {
    void cancel();
    void finish();
}
