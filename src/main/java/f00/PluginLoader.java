package f00;

/**
 * Where the OneSdk finds the plug-ins that it loads at run time (its folder under the app's files).
 */
public class PluginLoader {

    private static String pluginPath;

    public static void setPluginPath(String path) {
        pluginPath = path;
    }
}
