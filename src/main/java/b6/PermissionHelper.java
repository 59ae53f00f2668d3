/*
 * Declares the permission steps that ServiceLocator.getPermissionHelper resolves lazily: setup
 * with an Activity, attaching a Fragment, checking readiness, starting, and handling request
 * results.
 */
package b6;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import t00.Keep;

@Keep
public interface PermissionHelper
{

    /**
     * 权限的初始化
     */
    void init(Activity activity);

    void attachFragment(Fragment fragment);

    boolean isReady(FragmentActivity activity);

    void start(FragmentActivity activity);

    /**
     * Receives the request code, permission names and grant results together with the requester
     * that asked.
     */
    void handleRequestResult(e6.PermissionRequester permissionRequester, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
