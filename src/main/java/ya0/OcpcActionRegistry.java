/*
 * Maps the app's channel id to its OCPC configuration and builds the matching action reflectively.
 */
package ya0;

import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.HashMap;

import ocpc.TrailLogReporter;

public final class OcpcActionRegistry {
    // Channel id -> OCPC configuration of that channel.
    public static HashMap<String, OcpcConfig> configs;

    static {
        // Filled once at class load, and only channel 24061 has an entry.
        HashMap<String, OcpcConfig> hashMap = new HashMap<>();
        configs = hashMap;
        hashMap.put("24061", new OcpcConfig("小米", "YOUR_APP_ID", "YOUR_CUSTOMER_ID", "YOUR_ENCRYPT_KEY", "YOUR_SIGN_KEY", TrailLogReporter.class));
    }

    /**
     * Returns null when the channel has no entry, after an empty channel id falls back to
     * DEFAULT_CHANNEL, or when instantiation fails. The action class needs an accessible
     * no-argument constructor and must implement OcpcAction. The action receives the map's own
     * config object, not a copy.
     */
    public static OcpcAction createAction() {
        String channelId = SystemUtil.getChannelId();
        if (StringUtil.isEmpty(channelId)) {
            channelId = SystemUtil.DEFAULT_CHANNEL;
        }
        if (!configs.containsKey(channelId)) {
            return null;
        }
        try {
            OcpcConfig config = configs.get(channelId);
            OcpcAction mOcpcAction = (OcpcAction) config.getActionClass().newInstance();
            mOcpcAction.setConfig(config);
            return mOcpcAction;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
