package u50;

import android.text.TextUtils;

/**
 * What the download manager fetches for one upgrade: the patch when the server offers one, else the
 * full package; apkMD5 and apkSize always describe the resulting installable package.
 */
public class UpgradeEntity {
    public String downloadUrl;
    /** True when downloadUrl is the full package, false when it is a patch. */
    public boolean isApk;
    public String apkMD5;
    public String patchMD5;
    public long apkSize;

    public static UpgradeEntity fromResponse(UpgradeResponse response) {
        UpgradeEntity entity = new UpgradeEntity();
        entity.isApk = TextUtils.isEmpty(response.patchUrl) || TextUtils.isEmpty(response.patchMD5);
        entity.downloadUrl = entity.isApk ? response.apkUrl : response.patchUrl;
        entity.apkMD5 = response.apkMD5;
        entity.patchMD5 = response.patchMD5;
        entity.apkSize = response.apkSize;
        return entity;
    }
}
