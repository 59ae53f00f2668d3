package y8;

/**
 * The passenger's routes for the driver to choose from: the route data and the route picked.
 */
public class PassengerMultiRoutesEvent {
    private final String routeData;
    private final String selectedPath;

    public PassengerMultiRoutesEvent(String routeData, String selectedPath) {
        this.routeData = routeData;
        this.selectedPath = selectedPath;
    }

    public String getRouteData() {
        return routeData;
    }

    public String getSelectedPath() {
        return selectedPath;
    }
}
