package stat;

/** The navigation's statistics, shared: the destination id, network type and package name. */
public class NavStatInfo {
    public static long DidiDestinationId;
    public static String strNetType;
    public static String strPackageName;
}
