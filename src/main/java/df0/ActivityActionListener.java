package df0;

import android.app.Activity;

public interface ActivityActionListener {

    void onActivityAction(String clsName, Activity activity, int type);
}
