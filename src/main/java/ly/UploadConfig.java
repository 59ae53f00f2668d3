/*
 * Holds the endpoint the startup report is posted to and the log tag the uploader and router
 * share.
 */
package ly;

public class UploadConfig {
    public static final String PATH = "http://mcloud.example/ct/launch_time/update_result";
    public static final String TAG = "start_time";
}
