/*
 * Shows a bottom-anchored, full-width menu dialog with three text rows: take shot, select photo
 * and cancel. A tap on any row sends an action code (0, 1 or 2) to the optional listener and then
 * dismisses the dialog. The layout is inflated, the window is configured and the day or night
 * colours are applied in onCreate. For that reason, setNightMode and setListener should be called
 * before the first show. After the dialog is shown, a delayed task re-applies immersive flags that
 * hide the status and navigation bars.
 */
package picselect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.R;

public class PicSelectDialog extends Dialog implements View.OnClickListener {

    public TextView takeShotView;
    public View takeShotDivider;
    public TextView selectPhotoView;
    public View selectPhotoDivider;
    public TextView cancelView;
    /**
     * Read only in onCreate, so changing it after the dialog has been created does not recolour
     * the rows.
     */
    public boolean nightMode;
    /**
     * May be null; onClick checks it before every call.
     */
    public OnMenuActionListener listener;
    /**
     * Stays null until onCreate inflates the layout.
     */
    public View root;

    public PicSelectDialog(@NonNull Context context) {
        super(context, R.style.quickDialog);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public interface OnMenuActionListener {

        /**
         * Receives 0 for the take-shot row, 1 for select-photo and 2 for cancel.
         */
        void onMenuAction(int action);
    }

    public void setListener(OnMenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Row ids are compared in turn; a click from any other view sends no action but still
        // reaches the dismiss below.
        if (v.getId() == R.id.supply_take_shot) {
            if (listener != null) {
                listener.onMenuAction(0);
            }
        } else if (v.getId() == R.id.supply_select_photo) {
            if (listener != null) {
                listener.onMenuAction(1);
            }
        } else if (v.getId() == R.id.supply_cancel) {
            if (listener != null) {
                listener.onMenuAction(2);
            }
        }
        // Runs for every click, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Hides the status bar before the content is set, so the first frame is drawn without it.
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the activity behind the dialog to 30 percent; this has effect only together with
        // the FLAG_DIM_BEHIND flag added below.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Closing by an outside tap does not pass through onClick, so the listener gets no action
        // code in that case.
        setCanceledOnTouchOutside(true);

        // Assigns root and sets it as content in one step; the lookups below depend on root being
        // set here, and a missing id would return null and make the setOnClickListener calls
        // throw.
        super.setContentView(root = View.inflate(getContext(), R.layout.report_supply_pic_input_menu, null));

        takeShotView = (TextView) root.findViewById(R.id.supply_take_shot);
        takeShotDivider = root.findViewById(R.id.supply_take_shot_divider);
        selectPhotoView = (TextView) root.findViewById(R.id.supply_select_photo);
        selectPhotoDivider = root.findViewById(R.id.supply_select_photo_divider);
        cancelView = (TextView) root.findViewById(R.id.supply_cancel);

        takeShotView.setOnClickListener(this);
        selectPhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting to a view delays the flag change by 50 ms after showing, so it applies
                // once the window is on screen; IMMERSIVE_STICKY lets swiped-in bars hide again.
                takeShotView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the change if the window is gone by the time the task runs.
                        if (getWindow() != null) {
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                }, 50);
            }
        });

        // The 8-digit strings follow the Color.parseColor #AARRGGBB form, with the alpha byte
        // first; the 6-digit strings are fully opaque.
        if (nightMode) {
            takeShotView.setBackgroundResource(R.drawable.report_supply_pic_input_menu_night_bg);
            takeShotView.setTextColor(Color.parseColor("#CCFFFFFF"));
            takeShotDivider.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            selectPhotoView.setBackgroundColor(Color.parseColor("#111321"));
            selectPhotoView.setTextColor(Color.parseColor("#CCFFFFFF"));
            selectPhotoDivider.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            cancelView.setBackgroundColor(Color.parseColor("#111321"));
            cancelView.setTextColor(Color.parseColor("#CCFFFFFF"));
        } else {
            takeShotView.setBackgroundResource(R.drawable.report_supply_pic_input_menu_day_bg);
            takeShotView.setTextColor(Color.parseColor("#444444"));
            takeShotDivider.setBackgroundColor(Color.parseColor("#EAEAEA"));
            selectPhotoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectPhotoView.setTextColor(Color.parseColor("#444444"));
            selectPhotoDivider.setBackgroundColor(Color.parseColor("#EAEAEA"));
            cancelView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            cancelView.setTextColor(Color.parseColor("#444444"));
        }
    }
}
