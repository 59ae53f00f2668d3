/*
 * Part of the backend stand-in (stands in for the upgrade SDK's server, com.didichuxing.upgrade):
 * "dUpgradeSwitch" answers that checks are on (cube_state 1) with the SDK's default quiet interval;
 * "dUpgradeCheck" compares the app_version the SDK sends with the release in the backend state and
 * offers it (need_update 1, texts, package link and md5) when it is newer, else need_update 0.
 * "dUpgradePackage" serves the package the link names (/download/dUpgradePackage/driver-<version>.apk):
 * its bytes are that name's, and the md5 offered is theirs.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpgradeSdkEndpoint implements EndpointHandler {

    public static final String SWITCH = "dUpgradeSwitch";
    public static final String CHECK = "dUpgradeCheck";
    public static final String PACKAGE = "dUpgradePackage";

    public static final UpgradeSdkEndpoint INSTANCE = new UpgradeSdkEndpoint();

    private UpgradeSdkEndpoint() {
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        if (PACKAGE.equals(request.endpoint)) {
            String path = request.path;
            return path.substring(path.lastIndexOf('/') + 1).getBytes(StandardCharsets.UTF_8);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        Map<String, Object> data = new LinkedHashMap<>();
        if (SWITCH.equals(request.endpoint)) {
            data.put("cube_state", 1);
            data.put("interval", 0);
        } else {
            BackendState.AppRelease release = state.release;
            boolean newer = !release.version.isEmpty()
                    && AppUpdateEndpoint.compare(release.version, request.param("app_version", "0")) > 0;
            data.put("need_update", newer ? 1 : 0);
            if (newer) {
                String apkName = "driver-" + release.version + ".apk";
                data.put("is_force", release.force ? 1 : 0);
                data.put("task_id", 1);
                data.put("version_id", release.version.hashCode() & 0x7fffffff);
                data.put("update_type", 1);
                data.put("update_title", release.title);
                data.put("update_desc", release.message);
                data.put("update_btn", "Update");
                data.put("apk_url", state.baseUrl + "/download/" + PACKAGE + "/" + apkName);
                data.put("apk_md5", md5(apkName));
                data.put("apk_size", apkName.length());
            }
        }
        answer.put("data", data);
        return answer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
