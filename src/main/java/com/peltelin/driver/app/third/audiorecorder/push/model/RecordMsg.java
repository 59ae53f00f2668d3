package com.peltelin.driver.app.third.audiorecorder.push.model;

/**
 * The body of the driver-audio-status push (DMC type 90001, driver.orderserving.RecordPushHandler):
 * the order it is for and whether the driver's in-trip recording is on (1) or off (0).
 */
public class RecordMsg {

    public String orderId;

    public int driver_audio_status;
}
