/*
 * Part of the backend stand-in (stands in for the app upgrade server): "dAppUpdate". Compares the
 * app_version that the request carries with the release in the backend state; a newer release comes
 * back as data (version, force flag, download link, texts), otherwise data is null.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppUpdateEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        BackendState.AppRelease release = state.release;
        if (!release.version.isEmpty() && compare(release.version, request.param("app_version", "0")) > 0) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", release.version);
            data.put("is_force", release.force ? 1 : 0);
            data.put("update_url", state.baseUrl + "/download/driver-" + release.version + ".apk");
            data.put("update_title", release.title);
            data.put("update_msg", release.message);
            data.put("update_btn", "Update");
            data.put("ignore_btn", release.force ? "" : "Later");
            answer.put("data", data);
        } else {
            answer.put("data", null);
        }
        return answer;
    }

    /** Compares dotted versions number by number ("6.10.1" > "6.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
