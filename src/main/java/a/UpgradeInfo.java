package a;

/** 升级信息 */
public class UpgradeInfo {
    /** 新版本 */
    public String version;

    /** 签名 */
    public String sign;

    /** 下载链接 */
    public String upgradeUrl;

    /** 包大小 */
    public long size;
}
