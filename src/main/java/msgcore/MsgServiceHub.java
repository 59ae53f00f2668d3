package msgcore;

import org.json.JSONObject;

import registry.ComponentRegistry;

/**
 * The services the message handling (homemsg.MsgHelper) asks of the driver's side: the driver
 * handler that the registry provides, or none.
 */
public final class MsgServiceHub {

    private static final MsgServiceHub INSTANCE = new MsgServiceHub();

    public static MsgServiceHub getInstance() {
        return INSTANCE;
    }

    /** Speaks and plays messages to the driver and ends the driver's work when a message says so. */
    public interface DriverHandler {
        boolean canSpeak();

        void speak(String text, int type, String msgId, String statisticsContent);

        void playVoice(String msgId, String voiceUrl, int type, String statisticsContent);

        boolean canEndOff();

        void endOff(JSONObject extend);
    }

    /** The registry's driver handler; null when none is registered. */
    public DriverHandler getDriverHandler() {
        return (DriverHandler) ComponentRegistry.getWithCheck(DriverHandler.class).get();
    }
}
