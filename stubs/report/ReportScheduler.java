/*
 * Stand-in for the report scheduler (outside code: not in the tree, and only z80.AppProcessController
 * names it, to stop it when the driver signs out). No report is scheduled here, so there is none to stop.
 */
package report;

public final class ReportScheduler {

    private ReportScheduler() {
    }

    public static void stop() {
    }
}
