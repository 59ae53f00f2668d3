package common;

/** The navigation wrapper's flags that the message switch hands its engine adapter. */
public class NavigationFlag {
}
