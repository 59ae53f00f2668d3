package navdata;

/** A group of navigation data items. */
public class NavItemGroup {
}
