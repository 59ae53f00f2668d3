/*
 * Android helpers that the rest of the app calls through one ConstantKit facade. Resource lookups
 * return an empty string, null or 0 instead of throwing. View extensions edit layout params in
 * place and then assign them back. Text styling hands the actual span work to HighlightUtil. Glide
 * image loads do nothing without a context and swallow any exception they raise. The functions
 * share no state and can be called in any order.
 */
@file:JvmName("ConstantKit")

package com.kf.universal.pay.onecar.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

fun getStringOrEmpty(context: Context?, @StringRes strId: Int): String{
    // A null context or any Throwable from the lookup, such as an unknown resource id, yields ""
    // so callers never receive null.
    return if (context == null){
        ""
    } else {
        try {
            context.getString(strId)
        } catch (t: Throwable) {
            ""
        }
    }
}


/**
 * 設置字串染色
 * @param input String 字串
 * @param color Int 顏色 預設 0
 * @param textSize Int 尺寸 預設 0
 * @param font Typeface? 字型 預設 null
 * @param isBold Boolean 字型粗體 預設 false
 * @return CharSequence? 字串
 */
fun highlightText(
    input: String?,
    @ColorInt color: Int = 0,
    textSize: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false
): CharSequence? {
    // A null input returns null without calling HighlightUtil. Note the argument order: textSize
    // comes before color, and no highlight range is passed.
    return input?.let {
        HighlightUtil.highlightWithTextSize(
            input,
            textSize,
            color,
            font,
            isBold,
            null)
    }
}

@SuppressLint("ResourcesNotFoundException")
fun getDrawableSafe(context: Context?, @DrawableRes drawableId: Int): Drawable? {
    return if (context == null){
        null
    } else {
        try {
            ContextCompat.getDrawable(context, drawableId)
        } catch (t: Throwable) {
            null
        }
    }
}

fun View.setSize(width: Int, height: Int) {
    // The view must already have layout params. Assigning the same object back through the
    // layoutParams setter makes the view request a new layout, which a direct field write alone
    // would not do.
    val lp = layoutParams
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun View.setWidth(width: Int) {
    val lp = layoutParams
    lp.width = width
    layoutParams = lp
}

fun View.setHeight(height: Int) {
    val lp = layoutParams
    lp.height = height
    layoutParams = lp
}

/**
 * Int.MIN_VALUE means "leave this margin unchanged", so setMargin(top = 8) changes only topMargin.
 * Views whose params are not MarginLayoutParams are left as they are.
 */
fun View.setMargin(
    start: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    end: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        if (start > Int.MIN_VALUE) {
            it.marginStart = start
        }
        if (top > Int.MIN_VALUE) {
            it.topMargin = top
        }
        if (end > Int.MIN_VALUE) {
            it.marginEnd = end
        }
        if (bottom > Int.MIN_VALUE) {
            it.bottomMargin = bottom
        }
        layoutParams = it
    }
}

fun View.setMarginStart(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = px
        layoutParams = it
    }
}

/** 染色 */
fun TextView.highLight(
    sequence: CharSequence?,
    @ColorInt color: Int = Color.parseColor("#FE01A2"),
    textSize: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false,
    range: HighlightUtil.HighlightRange? = null,
    emptyAction: ((TextView) -> Unit)? = null
): Boolean {
    // Null or blank input, such as "  ", runs emptyAction if one is given and otherwise hides the
    // view. The false return tells the caller that nothing was shown.
    return if (sequence.isNullOrBlank()) {
        if (emptyAction != null) {
            emptyAction.invoke(this)
        } else {
            this.visibility = View.GONE
        }
        false
    } else {
        this.text = HighlightUtil.highlightWithTextSize(
            sequence.toString(),
            textSize,
            color,
            font,
            isBold,
            range
        )
        // Visibility is set back to VISIBLE because an earlier empty call may have hidden this
        // view.
        this.visibility = View.VISIBLE
        true
    }
}

fun loadDrawableImage(context: Context?, @DrawableRes drawableId: Int = 0, imageView: ImageView) {
    // The load is skipped when the context is null. Exceptions from Glide, for example when the
    // context's activity is destroyed, are caught and ignored.
    try {
        context?.let {
            Glide.with(it)
                .load(drawableId)
                .into(imageView)
        }
    } catch (t: Exception) {

    }
}

/**
 * The same placeholder resource is shown while the image loads and is kept if the load fails.
 */
fun loadUrlImage(context: Context?, url: String?, @DrawableRes placeholder: Int = 0, imageView: ImageView) {
    try {
        context?.let {
            Glide.with(it)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView)
        }
    } catch (t: Exception) {

    }
}

fun loadUrlImageOnly(context: Context?, url: String?, imageView: ImageView) {
    try {
        context?.let {
            Glide.with(it)
                .load(url)
                .into(imageView)
        }
    } catch (t: Exception) {

    }
}

/**
 * @param target Target
 */
fun loadUrlTarget(context: Context?, url: String?, @DrawableRes placeholder: Int = 0, target: Target<Drawable>) {
    try {
        context?.let {
            Glide.with(it)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target)
        }
    } catch (t: Exception) {

    }
}

fun String?.isHttpUrl(): Boolean {
    return this?.lowercase(java.util.Locale.getDefault())?.startsWith("http") == true
}

@SuppressLint("ResourcesNotFoundException")
@ColorInt
fun getColorSafe(context: Context?, @ColorRes colorId: Int): Int {
    // On a null context or a lookup failure this returns 0, which as a ColorInt is fully
    // transparent.
    return if (context == null){
        0
    } else {
        try {
            ContextCompat.getColor(context, colorId)
        } catch (t: Throwable) {
            0
        }
    }
}

/** 文字變色 */
fun TextView.setGradientColor(@ColorInt startColor: Int, @ColorInt endColor: Int) {
    // The gradient's extent is estimated as textSize times character count. For example, 40px text
    // with 5 characters gives a gradient from (0,0) to (200,40), and CLAMP holds the end colors
    // beyond that box.
    val x = this.paint.textSize * this.text.length
    val y = this.paint.textSize
    val linearGradient = LinearGradient(
        0f, 0f,
        x, y,
        startColor, endColor,
        Shader.TileMode.CLAMP
    )
    this.paint?.shader = linearGradient
}
