package j3;

import app.smoothmove.LocationData;
import y9.VoiceInfo;

/**
 * What the engine facade takes from the guidance side besides the NaviEngine operations: the
 * voice prompts to pass on, the city the driver is in and the smoothed location data.
 */
public interface NaviEngineApi {
    void speak(VoiceInfo voice);

    void setCityCode(String cityCode);

    void setLocationData(LocationData locationData);
}
