package settings;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;

/** The navigation settings read through the navigation wrapper it was built with (none: defaults). */
public class NavSettings extends NavigationSettings {
    public final NavigationWrapper_V2 navigationWrapper;

    public NavSettings(NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }
}
