/*
 * Maps the app's package name to a channel code: "2" and "3" for two specific package names, and
 * "1" for any other package.
 */
package app.locate.poi;

import android.content.Context;

import s40.DeviceInfo;

public class ChannelResolver {
    public static String getChannel(Context context) {
        String packageName = DeviceInfo.getPackageName(context.getApplicationContext());
        if (packageName.equals("com.sdu.didi.gsui")) {
            return "2";
        }
        if (packageName.equals("com.didi.es.psngr")) {
            return "3";
        }
        return "1";
    }
}
