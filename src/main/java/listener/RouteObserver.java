package listener;

import display.DisplayInfo;

/** Hears the space-time display's status (NavigationManager.dispatchDisplayStatus). */
public interface RouteObserver {
    void onDisplayStatus(DisplayInfo displayInfo, int status);
}
