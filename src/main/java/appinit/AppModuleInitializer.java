package appinit;

import android.app.Application;

import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

/**
 * The app's base modules, which every page needs and which collect no personal data, so they may
 * run before the privacy agreement: the app context and the network layer (hosts, common
 * parameters). Safe to call more than once.
 */
public final class AppModuleInitializer {

    private AppModuleInitializer() {
    }

    public static void init(Application app) {
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
    }
}
