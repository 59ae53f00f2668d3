package e70;

/**
 * 版本信息
 */
public class VersionInfo {
    /**
     * 返回当前版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return "10.3.7";
    }
}
