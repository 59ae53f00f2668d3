/*
 * Turns a contact control info's showType into how a contact button looks and what a click does.
 * Type 1 shows the button unselected and runs the caller's listener. Type 2 shows it selected and
 * replaces the click with a toast of interceptMsg. Any other type hides it. Both bind methods
 * first replace a null info with a new type 3 info, so a missing info hides the button. The badge
 * method shows a formatted unread count only for type 1.
 */
package evdetix;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.UnreadCountHelper;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 联系按钮绑定帮助类。
 */
public final class ContactButtonHelper {

    /**
     * 为按钮视图绑定控制逻辑，并统一按钮显示类型处理。
     */
    public static void bindContactButton(@NonNull View contactBtn,
                                         View.OnClickListener oriClickListener,
                                         IMServiceProvider.ContactBtnControlInfo controlInfo,
                                         Runnable afterHandleClick) {
        // Without this default a null info would be dereferenced in the switch; with it, null
        // hides the button.
        controlInfo = withDefaultInfo(controlInfo);
        applyContactButtonState(contactBtn, oriClickListener, controlInfo, afterHandleClick);
    }

    /**
     * 判断给定的控制信息是否表示按钮隐藏。
     */
    public static boolean isHiddenType(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // Null or any type other than 1 or 2 counts as hidden. For example, 3 or 0 gives true, and
        // 1 or 2 gives false.
        return controlInfo == null
                || (controlInfo.showType != 1
                    && controlInfo.showType != 2);
    }

    /**
     * 可选地绑定到按钮视图和设备包装器。
     */
    public static void bindOptionalContactButton(@Nullable View contactBtn,
                                                 @Nullable IMServiceProvider.DeviceWrapper deviceWrapper,
                                                 View.OnClickListener oriClickListener,
                                                 IMServiceProvider.ContactBtnControlInfo controlInfo,
                                                 Runnable afterHandleClick) {
        // The defaulted info goes only to the view. The wrapper keeps the caller's value.
        IMServiceProvider.ContactBtnControlInfo defaultedInfo = withDefaultInfo(controlInfo);

        // A null view is skipped, but the wrapper below is still updated.
        if (contactBtn != null) {
            applyContactButtonState(contactBtn, oriClickListener, defaultedInfo, afterHandleClick);
        }

        // 包装器收到的是原始控制信息（可能为 null）
        if (deviceWrapper != null) {
            deviceWrapper.setControlInfo(controlInfo);
        }
    }

    /**
     * 判断给定的控制信息是否表示一号类型按钮。
     */
    public static boolean isTypeOne(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // Null gives false here, so a null info never counts as type 1.
        return controlInfo != null
                && controlInfo.showType == 1;
    }

    /**
     * 判断给定的控制信息是否表示一号类型按钮。
     */
    public static boolean isTypeOneInfo(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        return isTypeOne(controlInfo);
    }

    /**
     * 更新一号类型按钮的未读数量显示。
     */
    public static void updateUnreadBadge(IMServiceProvider.DeviceWrapper deviceWrapper,
                                         IMServiceProvider.ContactBtnControlInfo controlInfo,
                                         int unreadCount) {
        if (deviceWrapper == null) {
            return;
        }

        // All four checks must pass before the badge is shown. For example, a count of 5 with type
        // 2 hides it, and a count of 0 with type 1 also hides it.
        if (UnreadCountHelper.getInstance().isUnreadCountEnabled()
                && unreadCount > 0
                && controlInfo != null
                && controlInfo.showType == 1) {
            deviceWrapper.setText(UnreadCountHelper.getInstance().formatUnreadCount(unreadCount));
            deviceWrapper.setVisibility(View.VISIBLE);
        } else {
            deviceWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 控制信息为空时返回显示类型为 3 的默认信息。
     */
    public static IMServiceProvider.ContactBtnControlInfo withDefaultInfo(
            IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // A non-null input is returned as the same object. Only null produces a new instance.
        return controlInfo == null
                ? new IMServiceProvider.ContactBtnControlInfo(3)
                : controlInfo;
    }

    /**
     * 判断给定的控制信息是否为空或表示按钮隐藏。
     */
    public static boolean isHiddenOrAbsent(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // Gives the same result as isHiddenType for every input.
        return controlInfo == null
                || (controlInfo.showType != 1
                    && controlInfo.showType != 2);
    }

    /**
     * 按显示类型设置按钮：1 为正常点击，2 为拦截并提示，其余隐藏。
     */
    public static void applyContactButtonState(View contactBtn,
                                                View.OnClickListener oriClickListener,
                                                IMServiceProvider.ContactBtnControlInfo controlInfo,
                                                Runnable afterHandleClick) {
        // controlInfo must be non-null here; both bind methods pass it through withDefaultInfo
        // first.
        switch (controlInfo.showType) {
            case 1:
                // Clears any selected state a previous type 2 binding left on the same view.
                contactBtn.setSelected(false);
                contactBtn.setVisibility(View.VISIBLE);
                // Installs a new listener that replaces any earlier one. On click the original
                // listener runs first, then afterHandleClick. Either may be null.
                contactBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (oriClickListener != null) {
                            oriClickListener.onClick(v);
                        }
                        if (afterHandleClick != null) {
                            afterHandleClick.run();
                        }
                    }
                });
                break;
            case 2:
                // The selected state marks the button as intercepted. The caller's own listener is
                // never attached in this case.
                contactBtn.setSelected(true);
                contactBtn.setVisibility(View.VISIBLE);
                contactBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // interceptMsg is read at click time from the info given at bind time. An
                        // empty message shows no toast, but afterHandleClick still runs.
                        if (!TextUtil.isEmpty(controlInfo.interceptMsg)) {
                            ToastHelper2.getInstance().show(controlInfo.interceptMsg);
                        }
                        if (afterHandleClick != null) {
                            afterHandleClick.run();
                        }
                    }
                });
                break;
            default:
                // Only visibility changes. Any listener and selected state from an earlier binding
                // stay on the view.
                contactBtn.setVisibility(View.GONE);
                break;
        }
    }
}
