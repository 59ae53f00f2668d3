package display;

/** What the space-time display shows (NavigationManager.dispatchDisplayStatus). */
public class DisplayInfo {
}
