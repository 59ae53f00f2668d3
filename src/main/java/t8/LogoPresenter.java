package t8;

/**
 * The presenter of the navigation panel's logo, handed to the panel through
 * NavigationPanel.setLogoPresenter; the panel calls none of its members.
 */
public interface LogoPresenter {
}
