/*
 * Requests the microphone permission from a fragment and stores a denial in the self-driving
 * preferences, so that the next check opens a dialog sending the user to the app's system settings
 * instead of asking again. checkAudioPermission picks between those two paths by the stored
 * voice-wakeup flag; onRequestPermissionsResult updates that flag and then passes every result on
 * to the shared PermissionHelper and to VoiceManager. Both paths also show a short notice
 * explaining the microphone use.
 */
package e6;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dialog.PermissionDialogFragment;
import dialog.DialogHelper;
import b6.PermissionHelper;
import b6.ServiceLocator;
import i6.SelfDrivingPrefs;
import trace.LogProxy;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;

public class AudioPermissionFragment extends Fragment implements PermissionRequester {
    public static final String DIALOG_TAG_AUDIO_PERMISSION = "dialog_tag_audio_permission";
    public static final int REQ_AUDIO_PERMISSION = 1004;

    /**
     * Shows a notice saying recording is used for voice route planning and search; it goes up
     * alongside both the system request and the settings dialog.
     */
    public static void showAudioRationale(Activity activity) {
        DialogHelper.INSTANCE.showNotice(activity, "录音权限使用说明", "用于为您提供语音规划路线、检索等服务。");
    }

    public void showPermissionDialog(final FragmentActivity fragmentActivity) {
        // A fragment dialog cannot be shown on a missing, finishing or destroyed activity, so the
        // call only logs and returns.
        if (fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            LogProxy.getInstance().log("InvisiblePerm", "showPromptAudioPermissionDialog no activity");
            return;
        }
        PermissionDialogFragment.Params params = new PermissionDialogFragment.Params();
        params.title = fragmentActivity.getString(R.string.dvoice_microphone_setting);
        params.content = fragmentActivity.getString(R.string.dvoice_plz_open_microphone_permission);
        params.desc = fragmentActivity.getString(R.string.dvoice_plz_open_microphone_permission_second);
        params.cancelText = "取消";
        params.confirmText = "确认";
        params.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogHelper.INSTANCE.onDialogDismissed();
            }
        };
        params.confirmListener = new PermissionDialogFragment.OnButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment, View view) {
                // Opens this app's details page in system settings, where the user can grant the
                // microphone permission by hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + fragmentActivity.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                fragmentActivity.startActivity(intent);
                dialogFragment.dismiss();
            }
        };
        params.cancelListener = new PermissionDialogFragment.OnButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment, View view) {
                dialogFragment.dismiss();
            }
        };
        PermissionDialogFragment.newInstance(params).show(fragmentActivity.getSupportFragmentManager(), DIALOG_TAG_AUDIO_PERMISSION);
        showAudioRationale(fragmentActivity);
    }

    public void checkAudioPermission() {
        // onRequestPermissionsResult sets this flag true after a denial, and in that case the
        // settings dialog is shown instead of the system prompt.
        if (SelfDrivingPrefs.getInstance(getContext()).isVoiceWakeupEnabled()) {
            showPermissionDialog(getActivity());
        } else {
            if (getActivity() != null) {
                showAudioRationale(getActivity());
            }
            // The literal 1004 equals REQ_AUDIO_PERMISSION and is the request code
            // onRequestPermissionsResult checks for.
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1004);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its first grant result are read; -1 is Android's denied
        // value and 0 its granted value.
        if (requestCode == 1004 && permissions.length > 0 && "android.permission.RECORD_AUDIO".equalsIgnoreCase(permissions[0])) {
            int result = grantResults[0];
            if (result == -1) {
                if (getContext() != null) {
                    SelfDrivingPrefs.getInstance(getContext()).setVoiceWakeup(true);
                }
            } else if (result == 0) {
                SelfDrivingPrefs.getInstance(getContext()).setVoiceWakeup(false);
            }
        }
        // These forwards run for every request code, so permission requests that this fragment did
        // not make itself still reach the helper and VoiceManager.
        PermissionHelper permissionHelper = ServiceLocator.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.handleRequestResult(this, requestCode, permissions, grantResults);
        }
        VoiceManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
