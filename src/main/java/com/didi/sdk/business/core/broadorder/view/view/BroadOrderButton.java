/*
 * A compound button for the order pages inflates its own layout and switches between two faces:
 * the title with its message lines, or the running dots while a request is out. The loading flag
 * mirrors the dots. setMsg and setSubMsg hide a line whose text is empty, and stopLoading applies
 * the same rule when it brings the lines back. The int state is only stored so the page can tell
 * its buttons apart.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderOrderCardGrabOrderBtnBinding;

/**
 * A button of the order pages (grab, refuse, accept): a title, a message and a sub-message
 * (e.g. the countdown), and the dots while its request is on its way. Its state tells the page
 * which button it is.
 */
public class BroadOrderButton extends LinearLayout {

    public final HhBroadorderOrderCardGrabOrderBtnBinding binding;
    /**
     * Set and read only through setState and getState; nothing in this class acts on it.
     */
    public int state;
    public boolean loading;

    public BroadOrderButton(Context context) {
        this(context, null);
    }

    public BroadOrderButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = HhBroadorderOrderCardGrabOrderBtnBinding.inflate(LayoutInflater.from(context), this, true);
        // Starts with the dots stopped, which also hides them, so a new button shows its text.
        binding.grabOrderLoading.stop();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setText(@StringRes int resId) {
        binding.tvTitlebarTitle.setText(resId);
    }

    public void setText(@Nullable CharSequence text) {
        binding.tvTitlebarTitle.setText(text);
    }

    public void setMsg(@Nullable CharSequence msg) {
        binding.tvMsg.setText(msg);
        // Null or empty text hides the line so it takes no space; an empty countdown, for example,
        // collapses that row.
        binding.tvMsg.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSubMsg(@Nullable CharSequence subMsg) {
        binding.tvSubMsg.setText(subMsg);
        binding.tvSubMsg.setVisibility(subMsg == null || subMsg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setGrabColor(@ColorRes int colorRes) {
        binding.tvTitlebarTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setGrabMsgColor(@ColorRes int colorRes) {
        binding.tvMsg.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setGrabSubMsgColor(@ColorRes int colorRes) {
        binding.tvSubMsg.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setButtonBackground(@DrawableRes int drawableRes) {
        binding.grabOrderBg.setBackgroundResource(drawableRes);
    }

    /** Shows the dots instead of the messages while the request is on its way. */
    public void startLoading() {
        loading = true;
        binding.grabOrderLoading.start();
        // Both lines are hidden while loading whatever their text, but the text is kept so
        // stopLoading can decide their visibility again.
        binding.tvMsg.setVisibility(View.GONE);
        binding.tvSubMsg.setVisibility(View.GONE);
    }

    public void stopLoading() {
        loading = false;
        binding.grabOrderLoading.stop();
        // Visibility is rebuilt from the text still held, by the same rule as setMsg, so a line
        // that was empty before loading stays hidden afterwards.
        binding.tvMsg.setVisibility(binding.tvMsg.length() == 0 ? View.GONE : View.VISIBLE);
        binding.tvSubMsg.setVisibility(binding.tvSubMsg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isGrabbing() {
        return isLoading();
    }

    public void stopGrabAnimation() {
        stopLoading();
    }

    /** Back to a tappable button with no request on its way. */
    public void reset() {
        // Stops the dots first so the messages return, then re-enables taps in case the page
        // turned them off.
        stopLoading();
        setClickable(true);
        setEnabled(true);
    }
}
