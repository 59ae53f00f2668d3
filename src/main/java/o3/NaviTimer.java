/*
 * Stores start and stop times and a running flag with plain accessors; both times begin at -1,
 * running at false, and no method links them.
 */
package o3;

public class NaviTimer {

    public long start = -1;
    public boolean running = false;
    public long stop = -1;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getStop() {
        return stop;
    }

    public void setStop(long stop) {
        this.stop = stop;
    }
}
