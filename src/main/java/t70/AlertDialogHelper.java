/*
 * Builds and shows a custom alert from an AlertModel. It inflates the alert layout, fills in the
 * icon and message, and adds one equal-width text button per ButtonModel with thin dividers
 * between them. showAlert replaces the held dialog and displays it through show(); dismiss()
 * closes it and clears the field. showPasswordError is a preset that fills a two-button model and
 * hands it to showAlert.
 */
package t70;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;

import java.util.ArrayList;

public class AlertDialogHelper {

    /**
     * Only one dialog is held at a time, and showAlert replaces it. A static dialog keeps its
     * Context reachable until it is dismissed or replaced.
     */
    public static AlertDialog dialog;

    /**
     * Does nothing once dismiss has cleared the field, until showAlert stores a new dialog.
     */
    public static void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showPasswordError(final Context context,
                                         View.OnClickListener retryOnClickListener,
                                         View.OnClickListener forgetPasswordOnClickListener) {
        AlertModel alertModel = new AlertModel();
        alertModel.iconRes = R.mipmap.ic_launcher;
        alertModel.message = "密码错误，请重试";
        alertModel.buttonList = new ArrayList<>();

        // ButtonModel is an inner class, so it must be created through an AlertModel instance.
        AlertModel.ButtonModel buttonModel = alertModel.new ButtonModel();
        buttonModel.text = "重新输入";
        buttonModel.textSize = 14;
        buttonModel.textColorId = R.color.color_666666;
        buttonModel.onClickListener = retryOnClickListener;
        alertModel.buttonList.add(buttonModel);

        // Buttons appear left to right in the order added: retry first, forget-password second.
        buttonModel = alertModel.new ButtonModel();
        buttonModel.text = "忘记密码";
        buttonModel.textSize = 18;
        buttonModel.textColorId = R.color.colorAccent;
        buttonModel.onClickListener = forgetPasswordOnClickListener;
        alertModel.buttonList.add(buttonModel);

        showAlert(context, alertModel);
    }

    public static void showAlert(Context context, final AlertModel alertModel) {
        // With a null context or model nothing happens, and any held dialog is left as it is.
        if (context != null && alertModel != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.fin_pay_alert, null);
            ImageView iconImgV = contentView.findViewById(R.id.fin_pay_alert_icon);
            TextView messageTextView = contentView.findViewById(R.id.fin_pay_alert_message);
            LinearLayout buttonLayout = contentView.findViewById(R.id.fin_pay_alert_btnlayout);

            iconImgV.setBackgroundResource(alertModel.iconRes);
            messageTextView.setText(alertModel.message);

            if (alertModel.buttonList != null) {
                int index = 0;
                for (AlertModel.ButtonModel buttonModel : alertModel.buttonList) {
                    TextView buttonView = new TextView(context);
                    // Zero width with weight 1 splits the row equally among the buttons; -1 is
                    // match-parent height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                    layoutParams.weight = 1;
                    buttonView.setLayoutParams(layoutParams);
                    buttonView.setGravity(Gravity.CENTER);
                    buttonView.setText(buttonModel.text);
                    // textColorId must name a color resource, and textSize is read in sp.
                    buttonView.setTextColor(context.getResources().getColor(buttonModel.textColorId));
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonModel.textSize);
                    // The listener is attached as given, so the dialog stays open after a tap
                    // unless the listener calls dismiss().
                    buttonView.setOnClickListener(buttonModel.onClickListener);
                    buttonLayout.addView(buttonView);

                    // Adds a 1-pixel divider after every button except the last: two buttons give
                    // button, divider, button, and one button gives no divider.
                    if (alertModel.buttonList.size() > 1 && index != alertModel.buttonList.size() - 1) {
                        buttonView = new TextView(context);
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, -1);
                        buttonView.setLayoutParams(lineLayoutParams);
                        buttonView.setBackgroundColor(context.getResources().getColor(R.color.color_EBEBEB));
                        buttonLayout.addView(buttonView);
                    }

                    index++;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(contentView);
            // The old dialog is dismissed first so it is not left on screen with no reference to
            // close it.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            show();
        }
    }
}
