package mission;

/**
 * The navigation mission (a task the guidance offers the driver, e.g. a road check) and its panel:
 * whether one runs, whether its panel is about to show or shows.
 */
public final class MissionManager {
    private static final MissionManager INSTANCE = new MissionManager();

    public boolean inMission;
    public boolean panelPending;
    public boolean panelShowing;

    private MissionManager() {
    }

    public static MissionManager getInstance() {
        return INSTANCE;
    }

    public boolean isInMission() {
        return inMission;
    }

    /** The mission ends; a panel still about to show no longer will. */
    public void endMission() {
        inMission = false;
        panelPending = false;
    }

    public boolean isPanelPending() {
        return panelPending;
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void setPanelShowing(boolean showing) {
        panelShowing = showing;
        if (showing) {
            panelPending = false;
        }
    }
}
