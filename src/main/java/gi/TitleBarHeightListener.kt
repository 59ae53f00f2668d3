package gi

/**
 * 标题栏高度回调
 */
interface TitleBarHeightListener {
    /**
     * [height] 标题栏高度
     */
    fun onTitleBarHeightChanged(height:Int)
}
