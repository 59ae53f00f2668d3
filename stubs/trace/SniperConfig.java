/*
 * Stand-in for the MAS SDK's trace switches (outside code).
 */
package trace;

public final class SniperConfig {

    /** Whether the SDK prints its trace log through {@link LogPrinter}. */
    public static boolean SWITCH_PRINT_TRACE_LOG = false;

    private SniperConfig() {
    }
}
