package navapi;

/** The navigation's configuration that the message switch hands its engine adapter. */
public class NavigationConfig {
}
