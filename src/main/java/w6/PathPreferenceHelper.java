/*
 * Entry points for the route-preference dialog, plus decoders for the preference bitmask. The show
 * methods pack refer, bizType and a storage flag into the arguments of a new PathPreferenceDialog.
 * They then show it through the activity's support fragment manager under the tag "pathprefrence",
 * and the dialog reads refer back in onCreate. Each is method tests one PathPreferenceTypes bit of
 * a combined int.
 */
package w6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingLogger;

/**
 * desc  :该类提供偏好设置的入口方法入口
 */
public class PathPreferenceHelper {

    public static final String TAG = "PathPreferenceFunc";

    public static final String MAP_SETTING_PATH_PREFERENCE = "setting_path_preference";


    public static final String MAP_SETTING_PATH_CLOSE_PREFERENCE = "setting_path_close_preference";


    public static void startPathPreferenceActivity(Context context,String refer){
        if (context == null) {
            MapSettingLogger.log(TAG,"startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        Intent intent = new Intent(context, PathPreferenceDialog.class);
        intent.putExtra("refer",refer);
        context.startActivity(intent);
    }



    /**
     * Opens the dialog preselected to AutoRecommend for the given bizType.
     */
    public static void showDefaultPathPreferenceDialog(FragmentActivity activity,String refer,int bizType){
        showPathPreferenceDialog(activity, PathPreferenceTypes.AutoRecommend,bizType);
    }


    public static void showDefaultPathPreferenceDialogCompat(AppCompatActivity activity,String refer,int bizType){
        showPathPreferenceDialogCompat(activity, PathPreferenceTypes.AutoRecommend,bizType);
    }

    /**
     * A null activity is logged and no dialog is shown; otherwise each call adds a new dialog
     * instance.
     */
    public static void showPathPreferenceDialog(FragmentActivity activity,int refer, int bizType){
        if (activity == null) {
            MapSettingLogger.log(TAG,"startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("refer",refer);
        bundle.putInt("bizType",bizType);
        bundle.putBoolean("isUseStorage",true);
        PathPreferenceDialog pathPreferenceDialog = new PathPreferenceDialog();
        pathPreferenceDialog.setArguments(bundle);
        pathPreferenceDialog.show(activity.getSupportFragmentManager(),"pathprefrence");
    }

    /**
     * Same arguments and behaviour as showPathPreferenceDialog, but takes an AppCompatActivity.
     */
    public static void showPathPreferenceDialogCompat(AppCompatActivity activity,int refer, int bizType){
        if (activity == null) {
            MapSettingLogger.log(TAG,"startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("refer",refer);
        bundle.putInt("bizType",bizType);
        bundle.putBoolean("isUseStorage",true);
        PathPreferenceDialog pathPreferenceDialog = new PathPreferenceDialog();
        pathPreferenceDialog.setArguments(bundle);
        pathPreferenceDialog.show(activity.getSupportFragmentManager(),"pathprefrence");
    }

    /**
     * True when the AutoRecommend bit is set, whatever the other bits are. For example, refer 5
     * (AutoRecommend | TimeFirst) gives 5 & 1 = 1, so the result is true.
     */
    public static boolean isAutoRecommend(int refer) {
        if ((refer & PathPreferenceTypes.AutoRecommend) == PathPreferenceTypes.AutoRecommend) {
            return true;
        }
        return false;
    }

    /**
     * Tested with equality because Unknown is 0, and masking with 0 would match every value.
     */
    public static boolean isUnknown(int refer) {
        if (refer == PathPreferenceTypes.Unknown) {
            return true;
        }
        return false;
    }

    public static boolean isAvoidCharge(int refer){
        // For example, refer 5 gives 5 & 2 = 0, so false; refer 6 gives 6 & 2 = 2, so true.
        if ((refer & PathPreferenceTypes.AvoidCharge) == PathPreferenceTypes.AvoidCharge) {
            return true;
        }
        return false;
    }

    /**
     * 花费时间最少
     */
    public static boolean isTimeFirst(int refer){
        // For example, refer 12 (TimeFirst | HighWayFirst) gives 12 & 4 = 4, so true.
        if ((refer & PathPreferenceTypes.TimeFirst) == PathPreferenceTypes.TimeFirst) {
            return true;
        }
        return false;
    }

    /**
     * 走高速/快速路
     */
    public static boolean isHighWayFirst(int refer){
        // With refer 12 this gives 12 & 8 = 8, so both this and isTimeFirst are true for the same
        // value.
        if ((refer & PathPreferenceTypes.HighWayFirst) == PathPreferenceTypes.HighWayFirst) {
            return true;
        }
        return false;
    }

    public static boolean isAvoidJam(int refer){
        // Refer 17 (AutoRecommend | AvoidJam) makes both isAutoRecommend and this method return
        // true.
        if ((refer & PathPreferenceTypes.AvoidJam) == PathPreferenceTypes.AvoidJam) {
            return true;
        }
        return false;
    }

}
