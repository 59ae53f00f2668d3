/*
 * Wraps a WidgetDialog as the platform's loading-dialog service, building it once at construction
 * with a fallback tip when msg is null. Each show method funnels into showWithTimeout, which sets
 * the message only when it is non-empty, shows the dialog, then cancels any pending auto-dismiss
 * before optionally scheduling a new one. dismiss closes the dialog, then cancels and drops the
 * shared runnable, so a later timed show creates a fresh one.
 */
package bn

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.R
import widgets.DefaultWidgetFactory
import widgets.WidgetDialog
import widgets.WidgetFactory

/**
 * 通用菊花图提供类
 *
 * 目前是使用 WidgetDialog 封装
 *
 * 在[widgets.WidgetFactory]传入 null 时会默认传入[DefaultWidgetFactory]对象。
 */
open class LoadingDialogProvider(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: WidgetFactory = DefaultWidgetFactory()
) : DialogServiceProvider.LoadingDialog {
    @JvmField
    protected var mDialog: WidgetDialog?
    protected var mAutoDismissRunnable: Runnable? = null

    init {
        // Only null falls back to the resource tip; an empty string is passed through unchanged.
        val tips = msg ?: context.resources.getString(R.string.kf_default_loading_tips)
        mDialog = WidgetDialog.create(context, tips, cancelable, dimEnable, factory)
    }

    override fun isShowing(): Boolean {
        return isLoading
    }

    override fun getInstance(): Dialog? {
        return mDialog
    }

    /**
     * A null or empty msg keeps whatever message the dialog already shows, because showWithTimeout
     * skips setMessage for it.
     */
    override fun showWithMessage(msg: String?): Dialog? {
        showWithTimeout(msg)
        return mDialog
    }

    /**
     * A timeout of 0 or less shows the dialog without scheduling any dismissal.
     */
    override fun showAutoDismiss(timeout: Long): Dialog? {
        showWithTimeout(null, timeout)
        return mDialog
    }

    override fun show(): Dialog? {
        showWithTimeout()
        return mDialog
    }

    /**
     * Reports false when no dialog was created.
     */
    val isLoading: Boolean
        get() = mDialog?.isLoadingShowing() ?: false

    /**
     * One runnable is reused across timed shows, so cancelMain removes the same instance that
     * postDelayed queued.
     */
    private fun ensureAutoDismissRunnable() {
        if (mAutoDismissRunnable == null) {
            mAutoDismissRunnable = Runnable { dismiss() }
        }
    }

    private fun showWithTimeout(msg: String? = null, timeout: Long = 0) {
        mDialog?.let {
            // Any exception from setting the message, showing or scheduling is swallowed, and the
            // caller still gets mDialog back.
            try {
                if (!TextUtils.isEmpty(msg)) {
                    it.setMessage(msg)
                }
                it.show()
                // This cancel also runs for untimed shows, so calling show() after
                // showAutoDismiss(3000) keeps the dialog open past 3000 ms.
                mAutoDismissRunnable?.let { r -> Schedulers.cancelMain(r) }

                // 超时后自动关闭
                if (timeout > 0) {
                    ensureAutoDismissRunnable()
                    // A pending dismiss from an earlier show was cancelled above, so only the
                    // delay of the latest timed show closes the dialog.
                    Schedulers.postDelayed(mAutoDismissRunnable, timeout)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun dismiss() {
        mDialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
            }
        }
        // This runs outside the try, so the pending dismiss is cancelled even when closing the
        // dialog threw.
        mAutoDismissRunnable?.let {
            Schedulers.cancelMain(it)
            mAutoDismissRunnable = null
        }
    }

    companion object {

        @JvmStatic
        fun create(
            context: Context,
            msg: String?,
            cancelable: Boolean = true,
            dimEnable: Boolean = true,
            factory: WidgetFactory?
        ): LoadingDialogProvider {
            return LoadingDialogProvider(
                context, msg, cancelable, dimEnable,
                factory ?: DefaultWidgetFactory()
            )
        }
    }
}
