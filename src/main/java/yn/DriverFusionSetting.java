package yn;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import eb.FusionConstantsKt;
import sb.FusionBusinessSetting;

/**
 * The driver app's settings of its web pages for the engine: the pages' performance goes to analytics
 * ({@code tech_fusion_web_performace}, the page's link as {@code fk_url}); the user agent gets the app's suffix.
 */
public class DriverFusionSetting implements FusionBusinessSetting {

    @Override
    public void reportPerformance(@NonNull String url, @NonNull JSONObject performance) {
        Map<String, Object> params = new HashMap<>();
        params.put("fk_url", url);
        Iterator<String> keys = performance.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, performance.opt(key));
        }
        HybridSpiDepsApi.trackEvent(FusionConstantsKt.FUSION_WEB_PERFORMANCE_EVENT, params);
    }

    @Override
    public boolean shouldIntercept(@NonNull Context context, @NonNull String url) {
        return false;
    }

    @Nullable
    @Override
    public String userAgent() {
        return HybridSpiDepsApi.getUserAgentSuffix();
    }

    @Nullable
    @Override
    public Map<String, String> headers() {
        return null;
    }

    @Nullable
    @Override
    public String rewriteUrl(@NonNull String url) {
        return url;
    }
}
