package homemsg;

import com.didi.sdk.business.api.ConfigManager;

/**
 * The remote toggle that lets a blocking message end the driver's work without asking the driver
 * handler first (homemsg.MsgHelper.handleForceOffline).
 */
public final class OfflineSwitch {

    public static final OfflineSwitch INSTANCE = new OfflineSwitch();

    private OfflineSwitch() {
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().get("hh_block_msg_end_off").allow();
    }
}
