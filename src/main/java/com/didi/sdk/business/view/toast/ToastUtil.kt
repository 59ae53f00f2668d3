/*
 * Shows Android toasts in four styles (no icon, info, confirm, error) at short or long duration,
 * from either a string or a string resource id. Nearly every public entry narrows to performShow,
 * which passes the text, icon id, duration and an optional per-call factory to
 * Schedulers.runOnUiThread. showLongText and showLongResource instead call Toast.makeText
 * directly. initialize must run first, since it sets the lateinit application context that
 * resource lookups and the direct toasts read. A factory injected there is kept in shared
 * companion state and returned by getFactory, while isDefaultToast reads the current ToastHelper2
 * config on every call.
 */
package com.didi.sdk.business.view.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.didi.sdk.business.api.ToastApi.ToastFactory
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.tools.utils.Schedulers

/**
 * Unified toast entry for business apps.
 *
 * A custom [ToastFactory] may be injected via [initialize].
 */
class ToastUtil private constructor() {

    /**
     * All state and entry points live here; the private constructor means callers never create an
     * instance.
     */
    companion object {

        /**
         * Created eagerly when the companion is first loaded; createDefaultFactory hands out this
         * same instance on every call, so all callers share one object.
         */
        internal val DEFAULT_FACTORY: DefaultToastFactory = DefaultToastFactory()

        /**
         * Sentinel passed as the icon id for the plain variants in place of a drawable id.
         */
        private const val ICON_NONE = -1
        /**
         * Each icon id is computed by its closure on first read and then cached; Kotlin's default
         * lazy is synchronized, so concurrent first reads compute it once.
         */
        private val ICON_INFO: Int by lazy(ToastUtilCompanionICONINFOClosure2)
        private val ICON_CONFIRM: Int by lazy(ToastUtilCompanionICONCONFIRMClosure2)
        private val ICON_ERROR: Int by lazy(ToastUtilCompanionICONERRORClosure2)

        /**
         * Holds the application context rather than the caller's, so an Activity passed to
         * initialize is not retained. Reading it before initialize throws
         * UninitializedPropertyAccessException, which affects every resource variant, both direct
         * long toasts and getAppContext2.
         */
        private lateinit var sAppContext: Context
        /**
         * Overwritten by each initialize call, including with null; nothing else in this code
         * writes it.
         */
        internal var sInjectedFactory: ToastFactory? = null

        /** Hands the toast over to [Schedulers] for display. */
        @JvmStatic
        private fun performShow(
            content: String?,
            @DrawableRes iconRes: Int?,
            duration: Int,
            factory: ToastFactory? = null
        ) {
            // The closure captures the arguments as given at call time; resource strings have
            // already been resolved on the caller's thread before this hop.
            Schedulers.runOnUiThread(ToastUtilCompanionPerformShowClosure(content, factory, iconRes, duration))
        }

        /**
         * Initialize the toast library with an application context and an optional toast factory.
         */
        @JvmStatic
        fun initialize(context: Context, factory: ToastFactory? = null) {
            sAppContext = context.applicationContext
            // Assigning even a null factory clears one injected earlier, so a later initialize
            // without a factory drops the custom one.
            sInjectedFactory = factory
        }

        /**
         * Equivalent to [initialize] without a factory.
         */
        @JvmStatic
        fun setAppContextOnly(context: Context) {
            // Because the factory parameter of initialize defaults to null, this call also clears
            // any previously injected factory, not only the context.
            initialize(context)
        }

        /** Plain toasts, without an icon. */
        @JvmStatic
        fun showShortText(text: String?) {
            // Delegates with a null factory; the nullable text is passed on unchanged, so null or
            // empty text is left to the posted closure.
            showShortTextWith(text)
        }

        @JvmStatic
        fun showShortTextWith(text: String?, factory: ToastFactory? = null) {
            // The text is shown with no icon for the short duration, through the same UI hop as
            // the other variants.
            performShow(text, ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        fun showShortResource(@StringRes resId: Int) {
            showShortResourceWith(resId)
        }

        @JvmStatic
        fun showShortResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            // getString runs on the calling thread: an unknown id throws
            // Resources.NotFoundException here before anything is posted, and the call throws if
            // initialize has not run.
            performShow(sAppContext.getString(resId), ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        fun showLongText(text: String?) {
            // Unlike the other variants this skips performShow, so there is no icon, no factory
            // and no hop to the UI thread; the caller must already be on a thread that can create
            // a Toast.
            Toast.makeText(sAppContext, text, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun showLongResource(@StringRes resId: Int) {
            // Passes the resource id straight to Toast.makeText, which resolves it itself, so this
            // path also bypasses any factory and the icon sentinel.
            Toast.makeText(sAppContext, resId, Toast.LENGTH_LONG).show()
        }

        /** Short-duration toast with the info icon. */
        @JvmStatic
        fun showInfoShortText(text: String?) {
            showInfoShortTextWith(text)
        }

        @JvmStatic
        fun showInfoShortTextWith(text: String?, factory: ToastFactory? = null) {
            // Reading ICON_INFO here triggers its lazy computation the first time any info variant
            // runs.
            performShow(text, ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        /**
         * The numeric suffix changes nothing; like the other resource wrappers, it delegates with
         * a null factory.
         */
        @JvmStatic
        fun showInfoShortResource2(@StringRes resId: Int) {
            showInfoShortResourceWith(resId)
        }

        @JvmStatic
        fun showInfoShortResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        /** Long-duration toast with the info icon. */
        @JvmStatic
        fun showInfoLongText(text: String?) {
            showInfoLongTextWith(text)
        }

        @JvmStatic
        fun showInfoLongTextWith(text: String?, factory: ToastFactory? = null) {
            performShow(text, ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        fun showInfoLongResource3(@StringRes resId: Int) {
            showInfoLongResourceWith(resId)
        }

        @JvmStatic
        fun showInfoLongResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        /** Short toast with the error icon. */
        @JvmStatic
        fun showErrorShortText(text: String?) {
            showErrorShortTextWith(text)
        }

        @JvmStatic
        fun showErrorShortTextWith(text: String?, factory: ToastFactory? = null) {
            // Error variants differ from the info ones only in the icon id passed; duration and
            // factory handling are identical.
            performShow(text, ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        fun showErrorShortResource(@StringRes resId: Int) {
            showErrorShortResourceWith(resId)
        }

        @JvmStatic
        fun showErrorShortResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        /** Long toast with the error icon. */
        @JvmStatic
        fun showErrorLongText(text: String?) {
            showErrorLongTextWith(text)
        }

        @JvmStatic
        fun showErrorLongTextWith(text: String?, factory: ToastFactory? = null) {
            performShow(text, ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        fun showErrorLongResource(@StringRes resId: Int) {
            showErrorLongResourceWith(resId)
        }

        @JvmStatic
        fun showErrorLongResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        /** Short toast with the confirm icon. */
        @JvmStatic
        fun showConfirmShort(text: String?) {
            // Takes text despite lacking the Text suffix its siblings have; it forwards to the
            // short confirm text variant.
            showConfirmShortTextWith(text)
        }

        @JvmStatic
        fun showConfirmShortTextWith(text: String?, factory: ToastFactory? = null) {
            performShow(text, ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        fun showConfirmShortResource2(@StringRes resId: Int) {
            showConfirmShortResourceWith(resId)
        }

        @JvmStatic
        fun showConfirmShortResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        /** Long toast with the confirm icon. */
        @JvmStatic
        fun showConfirmLongText(text: String?) {
            showConfirmLongTextWith(text)
        }

        @JvmStatic
        fun showConfirmLongTextWith(text: String?, factory: ToastFactory? = null) {
            performShow(text, ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        fun showConfirmLongResource2(@StringRes resId: Int) {
            showConfirmLongResourceWith(resId)
        }

        @JvmStatic
        fun showConfirmLongResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        /** Long toast without icon. */
        @JvmStatic
        fun showPlainLongText(text: String?) {
            showPlainLongTextWith(text)
        }

        @JvmStatic
        fun showPlainLongTextWith(text: String?, factory: ToastFactory? = null) {
            // Unlike showLongText, this long no-icon path goes through performShow, so it uses the
            // UI hop and honours a per-call factory.
            performShow(text, ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        fun showPlainLongResource(@StringRes resId: Int) {
            showPlainLongResourceWith(resId)
        }

        @JvmStatic
        fun showPlainLongResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        /** Short toast without icon. */
        @JvmStatic
        fun showPlainShortText(text: String?) {
            showPlainShortTextWith(text)
        }

        @JvmStatic
        fun showPlainShortTextWith(text: String?, factory: ToastFactory? = null) {
            // Passes exactly the arguments that showShortTextWith passes, so the two entry points
            // behave the same.
            performShow(text, ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        fun showPlainShortResource3(@StringRes resId: Int) {
            showPlainShortResourceWith(resId)
        }

        @JvmStatic
        fun showPlainShortResourceWith(@StringRes resId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(resId), ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        /** The factory that initialize was given, or null. */
        @JvmStatic
        fun getFactory(): ToastFactory? = sInjectedFactory

        /**
         * Returns the shared DEFAULT_FACTORY rather than a new instance, and does not consult
         * sInjectedFactory.
         */
        @JvmStatic
        fun createDefaultFactory(): ToastFactory = DEFAULT_FACTORY

        /**
         * Throws UninitializedPropertyAccessException if initialize has not been called.
         */
        @JvmStatic
        fun getAppContext2(): Context = sAppContext

        /** The hh icon set goes with the default toast style; the app's own style (mode 1) keeps the kf set. */
        @JvmStatic
        fun useNewIcons(): Boolean = isDefaultToast()

        @JvmStatic
        fun isDefaultToast(): Boolean {
            // The config is fetched on every call instead of cached, so a change in ToastHelper2
            // shows up at the next check, including in useNewIcons.
            val config = ToastHelper2.getInstance().config
            // Only mode 1 counts as the app's own style; a null config or any other mode gives
            // true. For example, mode 1 returns false and mode 0 returns true.
            return !(config != null && config.mode == 1)
        }
    }
}
