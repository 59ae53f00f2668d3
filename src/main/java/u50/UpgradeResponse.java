package u50;

import org.json.JSONObject;

import java.io.File;

/**
 * The upgrade server's answer to a check: whether an update is offered, its texts, the full package
 * (apkUrl, apkMD5, apkSize) and the optional patch against the installed version (patchUrl,
 * patchMD5, patchSize). oldApk is set by the SDK when that package is already on the device.
 */
public class UpgradeResponse {
    public boolean needUpdate;
    public boolean isForce;
    public int taskId;
    public int versionId;
    /** 1 a full release, 2 a grey (partial) release. */
    public int updateType;
    public String updateTitle;
    public String updateDesc;
    public String updateBtn;
    public String apkUrl;
    public String apkMD5;
    public long apkSize;
    public String patchUrl;
    public String patchMD5;
    public long patchSize;
    public File oldApk;

    /** Reads the "data" object of the server's answer. */
    public static UpgradeResponse fromJson(JSONObject data) {
        UpgradeResponse response = new UpgradeResponse();
        response.needUpdate = data.optInt("need_update", 0) == 1;
        response.isForce = data.optInt("is_force", 0) == 1;
        response.taskId = data.optInt("task_id");
        response.versionId = data.optInt("version_id");
        response.updateType = data.optInt("update_type");
        response.updateTitle = data.optString("update_title", "");
        response.updateDesc = data.optString("update_desc", "");
        response.updateBtn = data.optString("update_btn", "");
        response.apkUrl = data.optString("apk_url", "");
        response.apkMD5 = data.optString("apk_md5", "");
        response.apkSize = data.optLong("apk_size");
        response.patchUrl = data.optString("patch_url", "");
        response.patchMD5 = data.optString("patch_md5", "");
        response.patchSize = data.optLong("patch_size");
        return response;
    }
}
