package navdata;

/** An item of the navigation data the message switch keeps. */
public class NavItem {
}
