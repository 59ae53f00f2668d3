package event;

/**
 * The order navigation switched to or from the backup route (posted on the event bus).
 */
public class BackupRouteEvent {
    private final boolean backupRoute;

    public BackupRouteEvent(boolean backupRoute) {
        this.backupRoute = backupRoute;
    }

    public boolean isBackupRoute() {
        return backupRoute;
    }
}
