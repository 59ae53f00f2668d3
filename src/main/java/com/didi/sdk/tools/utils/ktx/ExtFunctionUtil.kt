package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Every inflate here uses the lazily created inflater from the application context, so views get
 * the app theme, not an Activity theme.
 */
class ExtFunctionUtil {
    companion object {
        /**
         * 首次使用时以应用context初始化LayoutInflater
         */
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(getAppContext()) }
    }

    /**
     * inflate 布局方式
     *
     * @param layout 布局id
     * @param parent parent 可空
     * @param attachToParent 是否需要连接至parent
     * @return View
     */
    fun inflate(
        layout: Int,
        parent: ViewGroup? = null,
        attachToParent: Boolean = false
    ) = layoutInflater.inflate(layout, parent, attachToParent)

    /**
     * inflate 布局方式，以当前ViewGroup作为parent
     *
     * @param layout 布局id
     * @param attachToParent 是否需要连接至parent
     * @return View
     */
    fun <T : View> ViewGroup.inflate(
        @LayoutRes layout: Int,
        attachToParent: Boolean = false
    ): T {
        // This is an unchecked cast, so a layout whose root is not T fails with ClassCastException
        // at the caller, not here.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    /**
     * 从context中获取资源文件
     *
     * @param id string 资源文件id
     * @return String
     */
    fun getString(id: Int): String {
        // An id of zero or below means no resource, so it returns an empty string instead of
        // throwing; positive ids that do not exist still throw.
        return if (id <= 0) "" else getAppContext().getString(id)
    }

    /**
     * 从context中获取字符串，自带format格式
     *
     * @param id 格式String id
     * @param params 格式化参数
     * @return String
     */
    fun getStringFormatted(id: Int, vararg params: Any): String {
        // Same zero-or-negative guard as getString; params are spread into the resource's format,
        // so a count or type mismatch throws at format time.
        return if (id <= 0) "" else getAppContext().resources.getString(id, *params)
    }

    /**
     * dp 转 px
     *
     * @return number
     */
    fun Number.toPx(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            (this.toFloat()),
            Resources.getSystem().displayMetrics
        ).toInt()

    /**
     * 从context中获取color
     *
     * @param id color 资源文件id
     * @return color
     */
    @ColorInt
    fun getColor(id: Int): Int {
        // Any id of zero or below returns transparent without a resource lookup, so an unset color
        // id gives an invisible color instead of a not-found exception.
        return if (id <= 0) Color.TRANSPARENT else getAppContext().resources.getColor(id)
    }

    /**
     * 从context中获取drawable
     *
     * @param id drawable id
     * @return drawable
     */
    fun getDrawable(id: Int): Drawable = getAppContext().resources.getDrawable(id)

    /**
     * 获取当前owner作用域内的ViewModel并进行配置
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        // ViewModelProvider returns the same instance for this owner on later calls, so
        // configLiveData runs again on that existing instance each time.
        val viewModel = ViewModelProvider(this).get(T::class.java)
        viewModel.configLiveData()

        return viewModel
    }

    /**
     * 获取指定owner作用域内的ViewModel并进行配置
     */
    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        val viewModel = ViewModelProvider(owner).get(T::class.java)
        viewModel.configLiveData()

        return viewModel
    }

    /**
     * 从context中获取dimension资源
     *
     * @param id dimension 资源文件id
     * @return dimension
     */
    fun getDimensionPixelSize(id: Int): Int = getAppContext().resources.getDimensionPixelSize(id)

    /**
     * 从string中取出颜色代表的数值
     *
     * @param default 默认颜色
     * @return 颜色
     */
    @ColorInt
    fun String?.toColor(@ColorInt default: Int = Color.TRANSPARENT): Int =
        this?.let { kotlin.runCatching { Color.parseColor(it) }.getOrDefault(default) }
            ?: default
}
