/*
 * A bottom-anchored dialog that hosts a PathPreferenceView for choosing route preferences and
 * closes when its confirm button is tapped. onCreate reads the preselected refer value from the
 * arguments, and onCreateView passes it to the view along with the preferences store. onResume
 * pins the window to the bottom at full width, and onDestroy asks the view to release.
 */
package w6;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.setting.sdk.BaseDialogFragment;
import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

public class PathPreferenceDialog extends BaseDialogFragment {

    public static final String TAG = "PathPreference";

    /**
     * Stays AutoRecommend when the dialog has no arguments.
     */
    public int refer = PathPreferenceTypes.AutoRecommend;

    public PathPreferenceView pathPreferenceView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.pathpreference_dialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, which equals Unknown, so both a missing refer
            // and an explicit Unknown end up as AutoRecommend.
            refer = bundle.getInt("refer");
            if (refer == PathPreferenceTypes.Unknown){
                refer = PathPreferenceTypes.AutoRecommend;
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_setting_path_prefer_activity, null);
        pathPreferenceView = view.findViewById(R.id.path_preference_layout);

        // A bizType of -1 uses the unscoped preferences; any other value passes them through
        // forBizType.
        if (bizType == -1){
            pathPreferenceView.init(MapSettingPreferences.getInstance(getContext()),false, refer);
        }else {
            pathPreferenceView.init(MapSettingPreferences.getInstance(getContext()).forBizType(bizType),false, refer);
        }

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void onDestroy() {
        // The view is null if onCreateView never ran, in which case release is skipped.
        if (pathPreferenceView != null){
            pathPreferenceView.release(getContext());
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The window attributes are changed before super.onResume, so the dialog appears pinned to
        // the bottom at full screen width and content height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

}
