package settings;

/** The navigation settings of a message switch session. */
public class NavigationSettings {
}
