/*
 * Settings holder with public fields and no logic; temperature values appear both as strings and
 * as float lists.
 */
package jf;

import java.util.List;

public class DetectConfig {
    public boolean enableCameraFingurePrint;
    public int videoLength;
    public int timeStart;
    public int timeEnd;
    public String temperatureStart;
    public String temperatureEnd;
    public int videoCompressRate;

    public List<Float> temperatureRGBStart;
    public List<Float> temperatureRGBEnd;

}
