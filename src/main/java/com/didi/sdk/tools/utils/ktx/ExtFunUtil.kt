/*
 * Kotlin extension helpers for an Android app: guarded Navigation calls on fragments, ViewModel
 * lookup with a setup block, resource loading through appContext, GradientDrawable color and
 * corner setup, view inflation, and TextView text helpers. Each navigation helper first checks
 * isFragmentInvalid and wraps the whole chain in runCatching, so a null result means the call was
 * skipped or threw. The color and string helpers treat resource ids of zero or below as absent and
 * return 0 or "" without a lookup. The gradient helpers turn four corner radii into the
 * eight-value array that GradientDrawable expects.
 */
package com.didi.sdk.tools.utils.ktx

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.tools.utils.TextUtil
import kotlin.math.max
import kotlin.math.min

// Navigation is skipped when the controller is already at the target destination.
fun Fragment?.navigate(@IdRes resId: Int, @Nullable args: Bundle? = null): Unit? =
    runCatching {
        // Result is Unit when navigate ran, and null when the fragment is null or invalid, the
        // target is already current, or navigate threw (for example on an unknown id).
        this
            ?.takeUnless { it.isFragmentInvalid() }
            ?.findNavController()
            ?.takeUnless { it.currentDestination?.id == resId }
            ?.navigate(resId, args)
    }.getOrNull()

/**
 * There is no current-destination check here, so repeated calls each navigate.
 */
fun Fragment?.navigateTo(navDirections: NavDirections): Unit? =
    runCatching {
        this
            ?.takeUnless { it.isFragmentInvalid() }
            ?.findNavController()
            ?.navigate(navDirections)
    }.getOrNull()

/**
 * Returns the controller's Boolean, or null when the fragment is unusable or popping threw.
 */
fun Fragment?.popBackStack(): Boolean? =
    runCatching {
        this
            ?.takeUnless { it.isFragmentInvalid() }
            ?.findNavController()
            ?.popBackStack()
    }.getOrNull()

/**
 * With inclusive true, destinationId itself is popped as well as everything above it.
 */
fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? =
    runCatching {
        this
            ?.takeUnless { it.isFragmentInvalid() }
            ?.findNavController()
            ?.popBackStack(destinationId, inclusive)
    }.getOrNull()

/**
 * True for a null fragment, one being removed, or one not attached (isAdded false).
 */
fun Fragment?.isFragmentInvalid() = this == null || this.isRemoving || !this.isAdded

/**
 * ViewModelProvider returns the instance already stored for this owner if there is one, so
 * configLiveData runs on every call, including on a reused instance.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
    val viewModel = ViewModelProvider(this)[T::class.java]
    viewModel.configLiveData()
    return viewModel
}

@JvmOverloads
fun Int.getDrawableWithTint(@ColorInt colorInt: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(appContext, this) ?: return null
    if (colorInt == null) return drawable
    // mutate() keeps the tint on this instance instead of on the constant state shared by other
    // drawables loaded from the same resource.
    val wrappedDrawable = drawable.mutate()
    DrawableCompat.setTint(wrappedDrawable, colorInt)
    return wrappedDrawable
}

@JvmOverloads
fun Int.getDrawableWithTintRes(@ColorRes colorResId: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(appContext, this) ?: return null
    if (colorResId == null) return drawable
    val wrappedDrawable = drawable.mutate()
    // The color id goes through getColorCompat, so an id of 0 or less tints with color 0, which is
    // fully transparent.
    DrawableCompat.setTint(wrappedDrawable, colorResId.getColorCompat())
    return wrappedDrawable
}

@JvmOverloads
fun GradientDrawable.setStrokeAndRadii(
    strokeWidth: Int,
    strokeColor: Int,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
) = apply {
    setStroke(strokeWidth, strokeColor)
    // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
    // bottom-left.
    val radii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius,
    )
    cornerRadii = radii
}

@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    val drawable = ContextCompat.getDrawable(appContext, this) ?: return null
    val wrappedDrawable = drawable.mutate()
    // Alpha is clamped to 0..1 and then scaled: 0.5 gives 127 (127.5 truncated), 1.5 gives 255 and
    // -1 gives 0.
    wrappedDrawable.alpha = (max(min(alpha, 1f), 0f) * 255).toInt()
    return wrappedDrawable
}

/**
 * The view is inflated with appContext, not an activity context. With attachToParent true, inflate
 * returns the parent, so T must match the parent's type or the cast fails with ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Int.inflate(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T = LayoutInflater.from(appContext).inflate(this, parent, attachToParent) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflate(
    @LayoutRes layout: Int,
    attachToParent: Boolean = false
): T = LayoutInflater.from(context).inflate(layout, this, attachToParent) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> View.inflate(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T = LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T

/**
 * Only one ContextWrapper layer is unwrapped, so a context wrapped twice yields null.
 */
fun View?.getActivity(): Activity? =
    when (this?.context) {
        is Activity -> this.context as Activity
        is ContextWrapper -> (this.context as ContextWrapper).baseContext as? Activity
        else -> null
    }

/**
 * getDimensionPixelSize rounds the result and gives at least 1 px for a non-zero size.
 */
fun Int.getDimensionPixel(): Int = appContext.resources.getDimensionPixelSize(this)

/**
 * The density comes from Resources.getSystem(), the device's display metrics. At density 2.0,
 * 16.dpToPx() gives 32f.
 */
fun Number.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * toInt truncates: 1.5 dp at density 2.75 is 4.125 and becomes 4.
 */
fun Number.dpToPxInt(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

// String?.parseColorOrDefault stands once, in ResourceKtx.kt (the same function).

fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int =
    this?.let { runCatching { Color.parseColor(it) }.getOrDefault(default.getColorCompat()) }
        ?: default.getColorCompat()

/**
 * An id of 0 or less returns 0 without touching resources.
 */
fun Int.getColorCompat(): Int =
    if (this <= 0) 0 else ContextCompat.getColor(
        appContext,
        this
    )

/**
 * The params fill the string resource's format placeholders. An id of 0 or less returns "".
 */
fun Int.getStringFormat(vararg params: Any?): String =
    if (this <= 0) "" else appContext.resources.getString(this, *params)

fun Int.getString2(): String = if (this <= 0) "" else appContext.getString(this)

/**
 * This does the same as getSelfViewModel, but the owner is passed in rather than being the
 * receiver.
 */
inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {}
): T {
    val viewModel = ViewModelProvider(owner)[T::class.java]
    viewModel.configLiveData()
    return viewModel
}

// With two or more colors a gradient is used, otherwise the first color is applied as a solid color.
@JvmOverloads
fun GradientDrawable.setGradientColorsList(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
) = apply {
    // The size check means the list is non-null when !! runs. Each entry is parsed with
    // parseColorOrDefault and 0 as the fallback.
    if ((colorStrList?.size ?: 0) >= 2) {
        colors = colorStrList!!.map { color -> color.parseColorOrDefault(0) }.toIntArray()
    } else {
        // A single-entry list sets a solid color. A null or empty list leaves the drawable's
        // current colors unchanged.
        colorStrList?.getOrNull(0)?.let { setColor(it.parseColorOrDefault(0)) }
    }
    orientation = gradientOrientation
    cornerRadii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius,
    )
}

@JvmOverloads
fun GradientDrawable.setGradientColorsAndRadii(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
) = apply {
    // Because endColor defaults to startColor, a call with one color sets a solid fill, not a
    // two-stop gradient.
    if (startColor == endColor) {
        setColor(startColor)
    } else {
        colors = intArrayOf(startColor, endColor)
    }
    orientation = gradientOrientation
    cornerRadii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius,
    )
}

/**
 * A null receiver yields an empty SpannableString. Otherwise TextUtil builds the spannable.
 */
fun String?.toTargetColorSpannable(targetSymbol: String, @ColorInt color: Int): Spannable =
    this?.let { TextUtil.applyTargetTxtColorStyle(it, targetSymbol, color) } ?: SpannableString("")

/**
 * Flags 0 is FROM_HTML_MODE_LEGACY. When toHtmlColorText returns null, the result is empty.
 */
fun String?.toHtmlColorSpanned(color: String): Spanned =
    (TextUtil.toHtmlColorText(this, color)?.let { Html.fromHtml(it, 0) }
            ?: SpannableString(""))

/**
 * Returns the text when it was shown and Unit when the view was hidden. Text counts as empty when
 * TextUtil.isEmptyText says its string form is. styleSetter runs after setText and before the view
 * is made visible.
 */
@JvmOverloads
fun TextView.setTextOrGone(text: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any =
    ((if (text != null && !TextUtil.isEmptyText(text.toString())) text else null)
        ?.let {
            setText(it)
            styleSetter?.invoke(this@setTextOrGone)
            visibility = View.VISIBLE
            it
        }
        ?: run {
            visibility = View.GONE
            Unit
        })

/**
 * Visibility is never changed here. Empty text sets "" and runs emptyStyleSetter in place of
 * styleSetter.
 */
@JvmOverloads
fun TextView.setTextOrEmpty(
    text: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
) = ((if (text != null && !TextUtil.isEmptyText(text.toString())) text else null)
    ?.let { setText(it); styleSetter?.invoke(this@setTextOrEmpty); it }
    ?: run { setText(""); emptyStyleSetter?.invoke(this@setTextOrEmpty) })
