/*
 * Builds a general-purpose dialog from one shell layout with a title bar, an icon title, an icon,
 * a content area and an ok/cancel button row. The constructor applies the Dialog style and
 * inflates the shell at once, so every public view field is set before any setter runs. Subclasses
 * put their own views into contentLayout through addContentView or setContentLayout. The button
 * setters make their button visible and, when given no listener, wire it to dismiss.
 * fillScreenWidth is read only in onStart, so it must be set before showing to widen the window.
 */
package pa0;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.ViewScaler;

public class BaseDialog extends Dialog {

    public TextView titleText;
    public Button okButton;
    public ImageView titleIconView;
    public Button cancelButton;
    public RelativeLayout contentLayout;
    public ImageView titleBgImage;
    public View buttonSeparator;
    public View titleLayout;
    public View iconView;
    public FrameLayout iconTitleLayout;
    public View iconTitleBg;
    public LinearLayout msgLayout;

    /**
     * Takes effect on the next onStart, so changing it while the dialog is already showing does
     * not resize the window.
     */
    public boolean fillScreenWidth;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }


    /**
     * Calls the Dialog implementation of setContentView directly so the whole shell becomes the
     * window content. The title bar, icon and icon-title sections are hidden until a caller shows
     * them, for example setTitle for the title bar.
     */
    private void initViews() {
        super.setContentView(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout);
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.GONE);
        titleText = findViewById(R.id.title_tv);

        iconView = findViewById(R.id.ivIcon);
        iconView.setVisibility(View.GONE);

        titleIconView = (ImageView) findViewById(R.id.ivIconTitle);
        iconTitleLayout = findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBg = findViewById(R.id.iconTitlebg);
        msgLayout = findViewById(R.id.msg_layout);
        contentLayout = findViewById(R.id.layout_content);
        buttonSeparator = findViewById(R.id.item_btn_sep);
        titleBgImage = findViewById(R.id.imgTitleBg);
        okButton = findViewById(R.id.submit_btn);
        cancelButton = findViewById(R.id.cancel_btn);
    }

    /**
     * Each call appends to contentLayout at full width and wrapped height, so earlier content
     * stays in place above it. A null view skips the detach step and goes straight to addView.
     */
    public void addContentView(View view) {

        // Detach the view from a previous parent before adding it
        if (view != null && view.getParent() != null) {
            // Android throws if a child that still has a parent is added elsewhere, which is why
            // the view is detached first. The cast assumes that parent is a ViewGroup.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, lp);
    }


    /**
     * Resolves the string resource with the dialog's context and delegates to setCancelButton,
     * including its dismiss fallback for a null listener.
     */
    public void setCancelButtonRes(int resId, View.OnClickListener
            listener) {
        setCancelButton(getContext().getString(resId), listener);
    }

    public LinearLayout getMsgLayout() {
        return msgLayout;
    }

    /**
     * Shows the in-layout title bar rather than the window title. A String argument picks this
     * overload over Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public ImageView getTitleBgImage() {
        return titleBgImage;
    }

    public void setFillScreenWidth(boolean b) {
        this.fillScreenWidth = b;
    }

    /**
     * Runs on every start, after the window exists. Only the width is replaced, so the height and
     * other attributes from the style stay as they were.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (fillScreenWidth) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewScaler.getScreenWidth();
            window.setAttributes(params);
        }
    }

    /**
     * Showing the cancel button also shows the separator and switches the ok button to the
     * paired-button background. Setting the ok button alone leaves both of these unchanged.
     */
    public void setCancelButton(String cancelBtnText, View.OnClickListener cancelListener) {
        cancelButton.setText(cancelBtnText);
        cancelButton.setVisibility(View.VISIBLE);
        buttonSeparator.setVisibility(View.VISIBLE);
        okButton.setBackgroundResource(R.drawable.hh_main_driver_sdk_dialog_button_ok_selector);
        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 且依旧默认调用dismiss
                    dismiss();
                }
            });
        }
    }

    /**
     * Any exception from show is printed and swallowed, so callers cannot tell whether the dialog
     * actually appeared.
     */
    public void showDialog(boolean cancelable) {
        try {
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves the string resource and delegates to setOkButtonText.
     */
    public void setOkButton(int id, View.OnClickListener okListener) {
        this.setOkButtonText(getContext().getString(id), okListener);
    }

    /**
     * Inflating with a null root drops the layout root's own layout params. addContentView then
     * replaces them with match-width, wrap-height params.
     */
    public void setContentLayout(int id) {
        View view = getLayoutInflater().inflate(id, null);
        addContentView(view);
    }

    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }


    /**
     * Unlike setCancelButton, this touches neither the separator nor any background, so a lone ok
     * button keeps its layout default.
     */
    public void setOkButtonText(String okBtnText, View.OnClickListener okListener) {
        okButton.setText(okBtnText);
        okButton.setVisibility(View.VISIBLE);
        if (okListener != null) {
            okButton.setOnClickListener(okListener);
        } else {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 且依旧默认调用dismiss
                    BaseDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Resolves the string resource and shows it through the String setTitle overload.
     */
    public void setTitleRes(int resId) {
        setTitle(getContext().getString(resId));
    }

}
