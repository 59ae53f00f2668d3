package appinfo;

import com.peltelin.driver.app.HHDriverApplication;

/** The app's name as the system shows it (its label). */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getAppName() {
        HHDriverApplication app = HHDriverApplication.getInstance();
        return String.valueOf(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()));
    }
}
