package com.didi.sdk.foundation.tools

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
import androidx.annotation.DimenRes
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
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.LatLngUtil
import com.didi.sdk.tools.utils.TextUtil

fun View?.getActivity(): Activity? {
    val context = this?.context
    if (context is Activity) {
        return context
    }
    // Only a direct Activity base context is found. A deeper wrapper chain returns null.
    if (context is ContextWrapper) {
        // only one level of wrapping is unwrapped
        return context.baseContext as? Activity
    }
    return null
}

/**
 * inflate the view
 *
 * @receiver the view whose context is used
 * @param layout the layout res
 * @param parent the parent view group
 * @param attachToParent whether to attach the view to the parent view group
 * @return the inflated view
 */
fun <T : View> View.inflate(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
): T {
    // The cast to T is unchecked, so a type mismatch shows up where the result is used. When
    // attachToParent is true, inflate returns the parent, not the inflated root.
    return LayoutInflater.from(this.context).inflate(layout, parent, attachToParent) as T
}

/**
 * inflate the view
 *
 * @receiver the parent view group
 * @param layout the layout res
 * @param attachToParent whether to attach the view to the parent view group
 * @return the inflated view
 */
fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
    return LayoutInflater.from(this.context).inflate(layout, this, attachToParent) as T
}

/**
 * inflate the view
 *
 * @receiver the layout res
 * @param parent the parent view group
 * @param attachToParent whether to attach the view to the parent view group
 * @return the inflated view
 */
fun <T : View> Int.inflate(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
): T {
    // Inflates with the application context, so no activity theme applies to the inflated views.
    return LayoutInflater.from(AppContextHolder.getAppContext()).inflate(this, parent, attachToParent) as T
}

/**
 * get the color value from string
 *
 * @receiver the color string
 * @param default the default color value
 * @return the color value
 */
fun String?.parseColorOr(@ColorInt default: Int = Color.TRANSPARENT): Int {
    // An unparseable string falls back to default, and so does null.
    return this?.let {
        try {
            Color.parseColor(it)
        } catch (e: Throwable) {
            default
        }
    } ?: default
}

/**
 * get the color value from string
 *
 * @receiver the color string
 * @param default the default color res
 * @return the color value
 */
fun String?.parseColorOrRes(@ColorRes default: Int = android.R.color.transparent): Int {
    return this?.let {
        runCatching {
            Color.parseColor(it)
        }.getOrDefault(default.getColorSafe())
    } ?: default.getColorSafe()
}

/**
 * Ids of zero or below are treated as "no resource" and give transparent instead of a resource
 * lookup.
 */
fun Int.getColorSafe(): Int {
    if (this <= 0) return Color.TRANSPARENT
    return ContextCompat.getColor(AppContextHolder.getAppContext(), this)
}

/**
 * get the tinted drawable
 *
 * @receiver the drawable id
 * @param colorResId the color res
 * @return the tinted drawable
 */
@JvmOverloads
fun Int.getTintedDrawableWithColorRes(@ColorRes colorResId: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(AppContextHolder.getAppContext(), this)
    if (drawable == null) return null
    if (colorResId == null) return drawable
    // The tint is applied to a mutated copy of the state, so other users of this drawable resource
    // keep their original color.
    val mutableDrawable = drawable.mutate()
    DrawableCompat.setTint(mutableDrawable, colorResId.getColorSafe())
    return mutableDrawable
}

/**
 * get the tinted drawable
 *
 * @receiver the drawable id
 * @param colorInt the color int
 * @return the tinted drawable
 */
@JvmOverloads
fun Int.getTintedDrawable(@ColorInt colorInt: Int? = null): Drawable? {
    val base = ContextCompat.getDrawable(AppContextHolder.getAppContext(), this) ?: return null
    if (colorInt == null) {
        return base
    }
    // Mutated for the same reason as above: the tint must not reach other drawables that share
    // this resource's state.
    val mutated = base.mutate()
    DrawableCompat.setTint(mutated, colorInt)
    return mutated
}

/**
 * get the drawable
 *
 * @receiver the drawable id
 * @param alpha the alpha value
 * @return the drawable
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    val base = ContextCompat.getDrawable(AppContextHolder.getAppContext(), this) ?: return null
    // mutate() gives this drawable its own state, so changing its alpha does not affect other
    // drawables loaded from the same resource.
    val mutated = base.mutate()
    // Clamps alpha to 0..1 before scaling to 0..255. For example, 0.5 gives 127, 1.7 gives 255 and
    // -0.2 gives 0.
    mutated.setAlpha((maxOf(minOf(alpha, 1f), 0f) * 255).toInt())
    return mutated
}

/**
 * set the text, or clear it when the text is null or blank
 *
 * @receiver the text view
 * @param text the text
 * @param styleSetter called after a non-blank text is set
 * @param emptyStyleSetter called after the text is cleared
 * @return the text that was set, or the result of emptyStyleSetter
 */
@JvmOverloads
fun TextView.setTextOrEmptyWithCallbacks(
    text: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? {
    // Blank text counts as null, so a string of only whitespace clears the view.
    val value = if (text == null || TextUtil.isBlankText(text.toString())) null else text
    if (value == null) {
        this.text = ""
        // Returns whatever emptyStyleSetter returns, or null when none was given.
        return emptyStyleSetter?.invoke(this)
    }
    this.text = value
    styleSetter?.invoke(this)
    return value
}

/**
 * set the text and show the view, or hide the view when the text is null or blank
 *
 * @receiver the text view
 * @param text the text
 * @param styleSetter called after a non-blank text is set
 * @return the text that was set, or Unit when the view was hidden
 */
@JvmOverloads
fun TextView.setTextOrHideStyled(
    text: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null
): Any {
    val value = if (text == null || TextUtil.isBlankText(text.toString())) null else text
    if (value == null) {
        // Hidden with GONE, so the view takes no space in the layout, and its previous text is
        // kept.
        this.visibility = View.GONE
        return Unit
    }
    this.text = value
    styleSetter?.invoke(this)
    this.visibility = View.VISIBLE
    return value
}

/**
 * set the color gradient
 *
 * @receiver the drawable
 * @param startColor the start color
 * @param endColor the end color
 * @param gradientOrientation the gradient orientation
 * @param topLeftRadius the top left radius
 * @param topRightRadius the top right radius
 * @param bottomRightRadius the bottom right radius
 * @param bottomLeftRadius the bottom left radius
 * @return the drawable
 */
@JvmOverloads
fun GradientDrawable.setColorGradientCorners(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // Equal colors are set as a solid fill, and only different colors go into a two-stop gradient.
    if (startColor == endColor) {
        this.setColor(startColor)
    } else {
        this.colors = intArrayOf(startColor, endColor)
    }
    this.orientation = gradientOrientation
    // cornerRadii holds 8 values, an x/y pair for each corner, clockwise from top-left.
    this.cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
    return this
}

/**
 * set the color gradient
 *
 * @receiver the drawable
 * @param colorStrList the color string list
 * @param gradientOrientation the gradient orientation
 * @param topLeftRadius the top left radius
 * @param topRightRadius the top right radius
 * @param bottomRightRadius the bottom right radius
 * @param bottomLeftRadius the bottom left radius
 * @return the drawable
 */
@JvmOverloads
fun GradientDrawable.setListGradientCorners(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // A gradient needs at least two colors. A single entry is set as a solid color, and a null or
    // empty list leaves the current color unchanged.
    val list = colorStrList?.takeIf { it.size >= 2 }
    if (list != null) {
        // Null or unparseable entries become 0, which is fully transparent, and they still take a
        // slot in the gradient.
        this.colors = list.map { it.parseColorOr(0) }.toIntArray()
    } else {
        colorStrList?.getOrNull(0)?.let { this.setColor(it.parseColorOr(0)) }
    }
    this.orientation = gradientOrientation
    this.cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
    return this
}

/**
 * get the formatted string
 *
 * @receiver the string res
 * @param params the format args
 * @return the string, or "" for an invalid res
 */
fun Int.getStringWithArgs(vararg params: Any?): String {
    // Ids of zero or below return "" instead of a resource lookup.
    if (this <= 0) return ""
    return AppContextHolder.getAppContext().resources.getString(this, *params)
}

fun Int.getStringById(): String {
    if (this <= 0) return ""
    return AppContextHolder.getAppContext().getString(this)
}

/** The same text, read as getStringById(R.string.name). */
@JvmName("getStringByIdOf")
fun getStringById(id: Int): String = id.getStringById()

fun Number.toPx(): Float {
    // Uses the system display metrics, not the app's resources. At density 2.0, 10 dp becomes 20f
    // px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun Number.toPxInt(): Int {
    // toInt() truncates toward zero, so 10.75 px becomes 10.
    return this.toPx().toInt()
}

fun Int.getDimenPx(): Int {
    return AppContextHolder.getAppContext().resources.getDimensionPixelSize(this)
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
    configLiveData: T.() -> Unit = {}
): T {
    val provider = ViewModelProvider(this)
    // The provider returns the instance already held in this owner's store when one exists.
    // configLiveData still runs on every call, including when the instance is reused.
    val viewModel = provider[T::class.java]
    configLiveData(viewModel)
    return viewModel
}

inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {}
): T {
    return owner.getSelfViewModel(configLiveData)
}

fun String?.applyColorToSymbol(targetSymbol: String, @ColorInt color: Int): Spannable {
    return this?.run { TextUtil.applyTargetTxtColorStyle(this, targetSymbol, color) } ?: SpannableString("")
}

fun String?.fromHtmlColored(color: String): Spanned {
    val source = TextUtil.toHtmlColorText(this, color)
    return source?.let { Html.fromHtml(it, 0) } ?: SpannableString("")
}

fun Fragment?.isFragmentUnavailable(): Boolean {
    // Null, removing or not yet added all count as unavailable.
    return this == null || this.isRemoving || !this.isAdded
}

fun Fragment?.navigate(navDirections: NavDirections): Unit? {
    // A removed or detached fragment is treated as null, so nothing navigates. Any exception from
    // the nav controller is also caught, and the call returns null.
    val frag = if (this.isFragmentUnavailable()) null else this
    return runCatching {
        frag?.findNavController()?.navigate(navDirections)
    }.getOrNull()
}

fun Fragment?.navigateById(@IdRes resId: Int, @Nullable args: Bundle? = null): Unit? {
    val frag = if (this.isFragmentUnavailable()) null else this
    return runCatching {
        // 检查当前destination是否为目标destination
        frag?.findNavController()
            ?.takeIf { it.currentDestination?.id != resId }
            ?.navigate(resId, args)
    }.getOrNull()
}

fun Fragment?.popBackStack(): Boolean? {
    val frag = if (this.isFragmentUnavailable()) null else this
    // Returns null both when the fragment is unavailable and when popping throws, so null is
    // different from false (nothing popped).
    return runCatching {
        frag?.findNavController()?.popBackStack()
    }.getOrNull()
}

fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    val frag = if (this.isFragmentUnavailable()) null else this
    return runCatching {
        frag?.findNavController()?.popBackStack(destinationId, inclusive)
    }.getOrNull()
}

fun MapServiceProvider.Poi?.isInvalidPoi(): Boolean {
    // Null, or coordinates that LatLngUtil rejects, mark the poi as invalid.
    return this == null || !LatLngUtil.isValidLatLng(this.latitude, this.longitude)
}

/** [getDimenPx] under the other names its callers use. */
fun Int.dimenToPx(): Int = getDimenPx()

fun Int.getDimenPixelSize(): Int = getDimenPx()

/** [getDimenPx], with 0 for ids of zero or below (no resource), as [getColorSafe] does. */
fun Int.getDimenSafe(): Int = if (this <= 0) 0 else getDimenPx()

/** [parseColorOrRes] under the name some callers use. */
fun String?.parseColor(@ColorRes default: Int): Int = parseColorOrRes(default)

/** [parseColorOrRes] in the plain-function form some callers use: parseColorOrRes(text, R.color.x). */
@JvmName("parseColorOrResOf")
fun parseColorOrRes(color: String?, @ColorRes default: Int): Int = color.parseColorOrRes(default)

/** [getDimenPx] in the plain-function form some callers use: getDimenPx(R.dimen.x). */
@JvmName("getDimenPxOf")
fun getDimenPx(@DimenRes id: Int): Int = id.getDimenPx()

/** [setColorGradientCorners] under the name some callers use. */
@JvmOverloads
fun GradientDrawable.setColorGradientFourCorners(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable = setColorGradientCorners(
    startColor, endColor, gradientOrientation, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
)
