package o40;

/**
 * The eID steps' flow rules: a run whose flow type offers a backup card lets its dialogs give the
 * eID read up for that card.
 */
public final class EidFlowHelper {

    /** The eID read is the run's only way. */
    public static final int FLOW_EID_ONLY = 0;
    /** The run may take its backup card in place of the eID read. */
    public static final int FLOW_EID_WITH_BACKUP = 1;

    private EidFlowHelper() {
    }

    public static boolean isBackupAllowed(int flowType) {
        return flowType == FLOW_EID_WITH_BACKUP;
    }

    /** Before an error dialog of the eID steps: nothing else of the page needs to close first. */
    public static void prepareErrorDialog() {
    }
}
