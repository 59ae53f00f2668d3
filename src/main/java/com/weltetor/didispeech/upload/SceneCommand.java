package com.weltetor.didispeech.upload;

/**
 * The speech scene a recording was made for, as the speech SDK's trackers and uploaders read it: the
 * scene's id, its command, the country and the driver's pid.
 */
public class SceneCommand {
    public String mId;
    public String mCommand;
    public String mCountry;
    public String mPid;
}
