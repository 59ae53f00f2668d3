/*
 * Styles plain Android text by finding a target substring or a brace-enclosed segment and
 * attaching spans for colour, relative or absolute size, bold and other styles, or by rewriting
 * braces into HTML tags for Html.fromHtml. The substring helpers locate the first or last
 * occurrence and span that range. The bracket helpers work in one of two ways:
 * applyEnclosedInBracketsStyle strips a single {…} pair and passes the resulting range to a style
 * function, while buildStyledText walks the pairs in a SpannableStringBuilder. Many entry points
 * return null on empty input, and the Safe and String-colour variants fall back to the unstyled
 * text instead. Emptiness is mostly judged by isEmptyText, which also counts the literal string
 * "null" as empty, and the companion keeps no state between calls.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * 对文本进行特殊样式设置
 */
class TextUtil {
    companion object {

        /**
         * 高亮文本中花括号内的特殊部分 ([HighlightUtil])
         */
        @JvmStatic
        fun highlightSpecialText(text: String?, color: String): CharSequence = HighlightUtil.highlight(text, color, false)

        /**
         * 设置给定的 symbol 进行样式化
         *
         * @param srcSpan             原始文本
         * @param symbol              要进行样式设置的 symbol
         * @param symbolStyleFun      具体的样式设置
         */
        @JvmStatic
        fun applyTargetStyle(
            srcSpan: SpannableString?, symbol: String?,
            symbolStyleFun: (string: SpannableString, startIndex: Int, endIndex: Int) -> SpannableString
        ): SpannableString? {
            // Input that isBlankText rejects yields null rather than an empty span, so callers
            // must handle a null result.
            if (srcSpan == null || srcSpan.isBlankText()) {
                return null
            }
            // A missing symbol is not an error, and the span comes back untouched.
            if (symbol == null || symbol.isBlankText()) {
                return srcSpan
            }
            // Only the first occurrence is styled: for "5 km, 5 min" with symbol "5" the range is
            // [0,1), and the second 5 stays plain.
            val txt = srcSpan.subSequence(0, srcSpan.length)
            val symbolIndex = txt.indexOf(symbol)
            if (symbolIndex != -1) {
                // The closure's return value is discarded, so its effect has to be made on srcSpan
                // itself. That same object is then returned, which means the caller's span is
                // modified rather than copied.
                symbolStyleFun(srcSpan, symbolIndex, symbolIndex + symbol.length)
            }
            return srcSpan
        }

        /**
         * 指定要进行样式化的 symbol，对 symbol 本身进行缩放
         *
         * @param src            要进行设置的原始文本
         * @param symbol         样式化的 symbol
         * @param symbolScale    缩放比
         * @return 进行样式化后的文本
         */
        @JvmStatic
        fun applyScaleOnSymbol(src: String, symbol: String, symbolScale: Float): SpannableString? {
            // isEmptyText also rejects the literal "null", so applyScaleOnSymbol("null", "n", 2f)
            // returns null, and the Safe variant turns that into an empty span.
            if (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol)) {
                return null
            } else {
                val symbolIndex = src.indexOf(symbol)
                if (symbolIndex != -1) {
                    val string = SpannableString(src)
                    // Example: src "¥12.5", symbol "¥" and scale 0.6f put a RelativeSizeSpan over
                    // [0,1), drawing the sign at 60% of the surrounding size. INCLUSIVE_EXCLUSIVE
                    // means text later inserted at the span start takes the scale, and text
                    // inserted at its end does not.
                    string.setSpan(
                        RelativeSizeSpan(symbolScale),
                        symbolIndex,
                        symbolIndex + symbol.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return string
                }
            }
            return null
        }

        /**
         * 在已有的 srcSpan 上，对 src 中 symbol 所在位置进行缩放
         *
         * @param srcSpan        要进行设置的文本
         * @param src            用于查找 symbol 的原始文本
         * @param symbol         样式化的 symbol
         * @param symbolScale    缩放比
         * @return 进行样式化后的文本
         */
        @JvmStatic
        fun applyScaleOnSymbolToSpan(
            srcSpan: SpannableString?,
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            // Here a null span is the only null result; the other checks merely skip styling and
            // return srcSpan as it is.
            if (srcSpan == null) {
                return null
            }
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)) {
                // The index is searched in src, not in srcSpan, so the two must share character
                // positions. If srcSpan is shorter than symbolIndex + symbol.length, setSpan
                // throws IndexOutOfBoundsException.
                val symbolIndex = src.indexOf(symbol)
                if (symbolIndex != -1) {
                    srcSpan.setSpan(
                        RelativeSizeSpan(symbolScale),
                        symbolIndex,
                        symbolIndex + symbol.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return srcSpan
        }

        /**
         * same [applyScaleOnSymbol]
         */
        @JvmStatic
        fun applyScaleOnSymbolSafe(src: String, symbol: String, symbolScale: Float): SpannableString? {
            // This never yields null: a miss returns src unstyled, and empty text (null, blank or
            // "null") becomes an empty SpannableString.
            return applyScaleOnSymbol(src, symbol, symbolScale) ?: SpannableString(if (isEmptyText(src)) "" else src)
        }


        /**
         * 指定最后一个 symbol，对 最后一个symbol 之后的文本进行缩放
         *
         * @param src            要进行设置的原始文本
         * @param symbol         样式化的 symbol
         * @param symbolScale    缩放比
         * @return 进行样式化后的文本
         */
        @JvmStatic
        fun applyScaleAfterLastSymbol(src: String, symbol: String, symbolScale: Float): SpannableString? {
            if (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol)) {
                return null
            } else {
                // lastIndexOf picks the final occurrence. For "1,299.00" with symbol "." the dot
                // sits at 5, so the scale covers [6,8), which is "00". When the symbol ends src,
                // the span is zero-length and scales nothing visible.
                val symbolIndex = src.lastIndexOf(symbol)
                if (symbolIndex != -1) {
                    val string = SpannableString(src)
                    string.setSpan(
                        RelativeSizeSpan(symbolScale),
                        symbolIndex + symbol.length,
                        src.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return string
                }
            }
            return null
        }



        /**
         * same [applyScaleAfterLastSymbol]
         */
        @JvmStatic
        fun applyScaleAfterLastSymbolSafe(src: String, symbol: String, symbolScale: Float): SpannableString? {
            // Like applyScaleOnSymbolSafe, this falls back to the plain text, or to "" for empty
            // text, instead of null.
            return applyScaleAfterLastSymbol(src, symbol, symbolScale) ?: SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * 指定第几个 symbol，对 第几个symbol 之后的文本进行缩放
         *
         * @param src            要进行设置的原始文本
         * @param index          symbol 所在的位置
         * @param symbol         样式化的 symbol
         * @param symbolScale    缩放比
         * @return 进行样式化后的文本
         */
        @JvmStatic
        fun applyScaleAfterIndex(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? {
            // index is taken as the symbol's start in src, and only -1 is rejected, so any other
            // value has to lie within src. Example: src "a|b|c", index 1 and symbol "|" give the
            // range [2,5), which scales "b|c".
            if (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol) || index == -1) {
                return null
            } else {
                val string = SpannableString(src)
                string.setSpan(
                    RelativeSizeSpan(symbolScale),
                    index + symbol.length,
                    src.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                return string
            }

        }

        /**
         * same [applyScaleAfterIndex]
         */
        @JvmStatic
        fun applyScaleAfterIndexSafe(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? {
            // This returns the unstyled text instead of null, including when index is -1.
            return applyScaleAfterIndex(src, index, symbol, symbolScale) ?: SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * 设置给定的 symbol 进行颜色渲染
         *
         * @param src                 原始文本
         * @param symbol              要进行颜色渲染的 symbol
         * @param color               要设置渲染的颜色
         */
        @JvmStatic
        fun applyTargetTxtColorStyle(src: String, symbol: String, color: Int): Spannable? {
            // Unlike the scale helpers, this never returns null. An empty text, an empty symbol or
            // a miss all give the plain text as a span, with "" standing in for null, blank or
            // "null".
            if (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol)) {
                return SpannableString(if (isEmptyText(src)) "" else src)
            }
            val symbolIndex = src.indexOf(symbol)
            if (symbolIndex != -1) {
                val string = SpannableString(src)
                // symbol has passed isEmptyText, so the span holds at least one character, which
                // matters because EXCLUSIVE_EXCLUSIVE spans may not be zero-length.
                string.setSpan(
                    ForegroundColorSpan(color),
                    symbolIndex,
                    symbolIndex + symbol.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return string
            }
            return SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * 文本颜色为 String 类型
         *
         * same [applyTargetTxtHighLightStyle]
         */
        @JvmStatic
        fun applyTargetTxtColorStringStyle(srcSpan: SpannableString?, symbol: String?, colorStr: String?): SpannableString? {
            return try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or names like
                // "red". Whatever it throws, including for a null or malformed string, is caught,
                // and srcSpan comes back unstyled.
                val color = Color.parseColor(colorStr)
                applyTargetTxtHighLightStyle(srcSpan, symbol, color)
            } catch (e: Throwable) {
                srcSpan
            }
        }

        /**
         * 设置给定的 symbol 文本scale
         *
         * @param srcSpan            原始文本
         * @param symbol             要进行样式渲染的 symbol
         * @param symbolScale        要设置的缩放倍数
         */
        @JvmStatic
        fun applyTargetTxtScaleStyle(srcSpan: SpannableString?, symbol: String?, symbolScale: Float): SpannableString? {
            // applyTargetStyle calls the closure once, with the first match's start and end.
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtScaleStyleClosure(symbolScale))
        }

        /**
         * 将给定的 symbol 设置为垂直居中
         *
         * @param srcSpan               原始文本
         * @param symbol                要设置为垂直居中的 symbol
         * @param symbolFontSizeInPx    symbol 的字体大小（px）
         */
        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSizeInPx: Float
        ): SpannableString? {
            // The null, blank and first-occurrence rules of applyTargetStyle apply unchanged.
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure(symbolFontSizeInPx))
        }

        /**
         * 将包含在 {} 之间的文本设置为垂直居中
         *
         * @param src                   原始文本
         * @param symbolFontSizeInPx    包含文本的字体大小（px）
         * @param bracketsSymbolStart   {
         * @param bracketsSymbolEnd     }
         */
        @JvmStatic
        fun applyEnclosedInBracketsVerticalCenterAlignStyle(
            src: String?,
            symbolFontSizeInPx: Float,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            val verticalCenterAlignStyle: (SpannableString, Int, Int) -> SpannableString =
                TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure2(symbolFontSizeInPx)
            return applyEnclosedInBracketsStyle(
                src = src,
                styleFun = verticalCenterAlignStyle,
                bracketsSymbolStart = bracketsSymbolStart,
                bracketsSymbolEnd = bracketsSymbolEnd
            )
        }

        /**
         * 将给定的 symbol 设置为高亮显示
         *
         * @param srcSpan             原始文本
         * @param symbol              要进行高亮设置的 symbol
         * @param color               要高亮显示的颜色
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(srcSpan: SpannableString?, symbol: String?, @ColorInt color: Int): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtHighLightStyleClosure(color))
        }

        /**
         * 将给定的 symbol 设置为加粗显示
         *
         * @param srcSpan             原始文本
         * @param symbol              要进行加粗设置的 symbol
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(srcSpan: SpannableString?, symbol: String?): SpannableString? {
            // Only the first occurrence of symbol is made bold; a null or blank srcSpan gives
            // null.
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtBoldStyleClosure)
        }

        /**
         * 标签文本：[highlight] 在 [bold] 时加粗；空文本返回空串
         */
        @JvmStatic
        fun applyTagText(text: String?, highlight: String?, bold: Boolean): CharSequence {
            // A null text becomes "", so this path never starts from null.
            val src = SpannableString(text.orEmpty())
            // applyTargetTxtBoldStyle returns null for blank src, so the elvis falls back to src.
            // When bold is false, highlight is ignored entirely.
            return if (bold) applyTargetTxtBoldStyle(src, highlight) ?: src else src
        }

        /**
         * 同时设置给定的 symbol 进行字体的颜色渲染 和 scale 缩放
         *
         * @param src                 原始文本
         * @param symbol              要进行样式渲染的 symbol
         * @param color               要设置渲染的颜色
         * @param symbolScale         要设置的缩放倍数
         */
        @JvmStatic
        fun applyTargetTxtColorAndScaleStyle(
            src: String,
            symbol: String,
            color: Int,
            symbolScale: Float
        ): Spannable? {
            // This follows the same fallback as applyTargetTxtColorStyle: no null, only the plain
            // text or "".
            if (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol)) {
                return SpannableString(if (isEmptyText(src)) "" else src)
            }
            val symbolIndex = src.indexOf(symbol)
            if (symbolIndex != -1) {
                val string = SpannableString(src)
                // Both spans cover the same range of the first occurrence. For "Total 3 items"
                // with symbol "3", colour and scale both apply to [6,7).
                string.setSpan(
                    ForegroundColorSpan(color),
                    symbolIndex,
                    symbolIndex + symbol.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                string.setSpan(
                    RelativeSizeSpan(symbolScale),
                    symbolIndex,
                    symbolIndex + symbol.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return string
            }
            return SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * 设置给定的 symbol 进行字体的字号设置
         *
         * @param srcSpan             原始文本
         * @param symbol              要进行样式渲染的 symbol
         * @param symbolFontSize      要进行字体大小渲染的字号
         * @param isDp                是否 dp
         */
        @JvmStatic
        fun applyTargetTxtFontSizeStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSize: Int,
            isDp: Boolean = false
        ): SpannableString? {
            // For Kotlin callers isDp defaults to false. Java callers must pass every argument,
            // because there is no @JvmOverloads to generate the shorter overloads.
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(symbolFontSize, isDp))
        }

        /**
         * 对包含在起止符号之间的文本应用样式，并去掉起止符号
         */
        @JvmStatic
        fun applyEnclosedInBracketsStyle(
            src: String?,
            styleFun: (string: SpannableString, startIndex: Int, endIndex: Int) -> SpannableString = { string, _, _ -> string },
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // Null or blank input returns null, and every other path returns a non-null span.
            if (src == null || src.isBlankText()) {
                return null
            } else {
                // Both markers are counted over the whole string, and styling only happens when
                // each occurs exactly once. So "a{b}c{d}" comes back with its braces untouched and
                // no style.
                var countOfStarts = 0
                var countOfEnds = 0
                for (index in src.indices) {
                    if (src[index] == bracketsSymbolStart) {
                        countOfStarts++
                    }
                }
                for (index in src.indices) {
                    if (src[index] == bracketsSymbolEnd) {
                        countOfEnds++
                    }
                }
                // 起止符号都只出现一次才处理
                if (countOfStarts == 1 && countOfEnds == 1) {
                    val symbolStartIndex = src.indexOf(bracketsSymbolStart)
                    // The minus one accounts for removing the start marker. In "ab{cd}e" the start
                    // is 2 and the end marker is 5, so the range is [2,4), which is "cd" in the
                    // stripped "abcde".
                    val symbolEndIndex = src.indexOf(bracketsSymbolEnd) - 1
                    // At least one enclosed character is required, with the start before the end.
                    // "{}" gives 0 < 0 and "}a{" gives 2 < -1, and both fall through to return the
                    // text with its markers kept.
                    if (symbolStartIndex < symbolEndIndex) {
                        // replace would remove every occurrence, but the counts above ensure there
                        // is exactly one of each.
                        var parsedSrc = src.replace(bracketsSymbolStart.toString(), "")
                        parsedSrc = parsedSrc.replace(bracketsSymbolEnd.toString(), "")
                        val string = SpannableString(parsedSrc)

                        // As in applyTargetStyle, the return value is ignored, so the style must
                        // act on string in place.
                        styleFun(string, symbolStartIndex, symbolEndIndex)
                        return string
                    }
                }
            }
            return SpannableString(src)
        }

        /**
         * 将包含在 {}  之间的文本进行加粗显示
         *
         * @param      src
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        @JvmStatic
        fun applyEnclosedInBracketsBoldStyle(
            src: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            return applyEnclosedInBracketsStyle(
                src = src,
                styleFun = TextUtilCompanionApplyTargetTxtBoldStyleClosure2,
                bracketsSymbolStart = bracketsSymbolStart,
                bracketsSymbolEnd = bracketsSymbolEnd
            )
        }

        /**
         * 将包含在 {}  之间的文本进行高亮显示
         *
         * @param      src
         * @param      color                目标颜色
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(
            src: String?,
            @ColorInt color: Int,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            return applyEnclosedInBracketsStyle(
                src = src,
                styleFun = TextUtilCompanionApplyEnclosedInBracketsTxtHighLightStyleClosure(color),
                bracketsSymbolStart = bracketsSymbolStart,
                bracketsSymbolEnd = bracketsSymbolEnd
            )
        }

        /**
         * 将包含在 {}  之间的文本进行高亮显示
         *
         * @param      src
         * @param      colorStr             目标颜色
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        /** The text with its {…} parts in colorStr (brackets dropped); the text as is when the colour does not parse. */
        @JvmStatic
        fun highlight(src: String, colorStr: String): CharSequence =
            applyEnclosedInBracketsColorStringStyle(src, colorStr) ?: src

        /** The same as [highlight]: the {…} parts of the text in colorStr. */
        @JvmStatic
        fun applyColorStyle(src: String, colorStr: String): CharSequence = highlight(src, colorStr)

        /**
         * Parses colorStr and then delegates to applyEnclosedInBracketsTxtHighLightStyle. If
         * parsing throws, src comes back as a plain span with its braces kept, or null when src is
         * null. A blank src still yields null through applyEnclosedInBracketsStyle.
         */
        @JvmStatic
        fun applyEnclosedInBracketsColorStringStyle(
            src: String?,
            colorStr: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            return try {
                val colorInt = Color.parseColor(colorStr)
                applyEnclosedInBracketsTxtHighLightStyle(src = src, color = colorInt, bracketsSymbolStart = bracketsSymbolStart, bracketsSymbolEnd = bracketsSymbolEnd)
            } catch (e: Throwable) {
                src?.let { SpannableString(it) }
            }
        }

        /**
         * 将包含在 {} 之间的文本进行 字体大小设置
         *
         * @param      src
         * @param      symbolFontSize       目标字体大小
         * @param      isDp                 是否是 dp 计算
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        @JvmStatic
        fun applyEnclosedInBracketsFontSizeStyle(
            src: String?,
            symbolFontSize: Int,
            isDp: Boolean = false,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // The marker rules of applyEnclosedInBracketsStyle apply: exactly one of each marker
            // in order, or the text is returned unstyled.
            return applyEnclosedInBracketsStyle(
                src = src,
                styleFun = TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(symbolFontSize, isDp),
                bracketsSymbolStart = bracketsSymbolStart,
                bracketsSymbolEnd = bracketsSymbolEnd
            )
        }

        /**
         * 将包含在 {} 之间的文本进行 字体缩放
         *
         * @param      src
         * @param      symbolScale          缩放比
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        @JvmStatic
        fun applyEnclosedInBracketsScaleStyle(
            src: String?,
            symbolScale: Float,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            return applyEnclosedInBracketsStyle(
                src = src,
                styleFun = TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(symbolScale),
                bracketsSymbolStart = bracketsSymbolStart,
                bracketsSymbolEnd = bracketsSymbolEnd
            )
        }

        /**
         * 提取包含在 {} 之间的文本
         *
         * @param      src
         * @param      bracketsSymbolStart  {
         * @param      bracketsSymbolEnd    }
         *
         */
        @JvmStatic
        fun extractEnclosedText(
            src: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): String? {
            // Uses the same marker rules as applyEnclosedInBracketsStyle, but the end index is not
            // shifted, because nothing is removed. "pay {12} now" gives start 4 and end 7, and
            // returns "12".
            if (src == null || src.isBlankText()) {
                return null
            } else {
                var countOfStarts = 0
                var countOfEnds = 0
                for (index in src.indices) {
                    if (src[index] == bracketsSymbolStart) {
                        countOfStarts++
                    }
                }
                for (index in src.indices) {
                    if (src[index] == bracketsSymbolEnd) {
                        countOfEnds++
                    }
                }
                // 起止符号都只出现一次才处理
                if (countOfStarts == 1 && countOfEnds == 1) {
                    val symbolStartIndex = src.indexOf(bracketsSymbolStart)
                    val symbolEndIndex = src.indexOf(bracketsSymbolEnd)
                    // Unlike the styling path, "{}" passes here (0 < 1) and yields an empty string
                    // rather than null.
                    if (symbolStartIndex < symbolEndIndex) {
                        return src.substring(symbolStartIndex + 1, symbolEndIndex)
                    }
                }
            }
            return null
        }

        /**
         * 设置 以给定字符包含的文本样式，忽略其他部分
         */
        /**
         * Styles the {}-enclosed parts of the text as the style says (its colour, size and weight),
         * dropping the braces.
         */
        @JvmStatic
        fun formatRichText(input: String?, style: com.didi.sdk.business.api.AbTestConfig.RichTextStyle?): CharSequence? {
            // A null style returns input untouched, braces included.
            val s = style ?: return input
            return buildStyledText(input, s.sizeDp, s.color, s.bold)
        }

        @JvmStatic
        fun buildStyledText(
            input: String?,
            dp: Int,
            color: Int,
            bold: Boolean
        ): CharSequence? {
            if (input == null) {
                return null
            }
            // Braces are deleted from builder while input is scanned, so positions in the two
            // strings drift apart. indexOffset - 1 tracks where the current input character now
            // sits in builder.
            val builder = SpannableStringBuilder(input)
            // SpannableStringBuilder用来设置{}里面的颜色
            var tempLeft = -1
            var tempRight = -1
            val length = input.length
            var indexOffset = 0
            for (i in 0 until length) {
                indexOffset++
                val c = input[i]
                // A second '{' before any '}' moves tempLeft forward and leaves the earlier brace
                // in the text. A '}' with no open '{' is skipped and stays.
                if (c == '{') {
                    tempLeft = indexOffset - 1
                } else if (c == '}' && tempLeft != -1) {
                    tempRight = indexOffset - 1
                }
                // For "{}" the braces are still removed, but the spans are zero-length and style
                // nothing.
                if (tempLeft != -1 && tempRight != -1 && tempLeft < tempRight) {
                    // 去掉括号并设置样式
                    builder.delete(tempLeft, tempLeft + 1)
                    // Deleting '{' first shifts '}' left by one, hence the tempRight - 1 here and
                    // as the span end. For "a{bc}d", tempLeft is 1 and tempRight is 4, builder
                    // becomes "abcd", and the spans cover [1,3), which is "bc".
                    builder.delete(tempRight - 1, tempRight)
                    // Two characters are gone, so the offset drops from 5 to 3 in that example,
                    // and the next input character 'd' maps to builder position 3.
                    indexOffset -= 2
                    // A colour of 0 means no colour span, so this method cannot apply colour value
                    // 0.
                    if (color != 0) {
                        builder.setSpan(
                            ForegroundColorSpan(color),
                            tempLeft,
                            tempRight - 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    if (bold) {
                        builder.setSpan(StyleSpan(Typeface.BOLD), tempLeft, tempRight - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // The true argument makes AbsoluteSizeSpan read dp as density-independent
                    // pixels; a dp of zero or less leaves the size alone.
                    if (dp > 0) {
                        builder.setSpan(
                            AbsoluteSizeSpan(dp, true),
                            tempLeft,
                            tempRight - 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Clearing both markers lets the loop pick up later pairs in the same string.
                    tempLeft = -1
                    tempRight = -1
                }
            }
            return builder
        }

        /**
         * 将 {} 包含的文本加粗，忽略其他部分
         */
        @JvmStatic
        fun applyBracketsBoldStyle(input: String?): CharSequence? {
            // dp 0 and colour 0 switch off size and colour, leaving only StyleSpan(BOLD) on each
            // pair.
            return buildStyledText(input, 0, 0, true)
        }

        /**
         * 设置 颜色 以给定字符包含的文本高亮，忽略其他部分
         */
        @JvmStatic
        fun applyBracketsColorStyle(input: String?, color: Int): CharSequence? {
            // With dp 0 and bold false, only ForegroundColorSpan is added, and a colour of 0 adds
            // nothing, though the braces are still removed.
            return buildStyledText(input, 0, color, false)
        }

        @JvmStatic
        fun isSameText(first: CharSequence?, second: CharSequence?): Boolean {
            // TextUtils.equals compares characters, so spans do not matter and two nulls count as
            // equal.
            return TextUtils.equals(first, second)
        }

        /** True for null or "" (the platform's TextUtils.isEmpty). */
        @JvmStatic
        fun isEmpty(str: CharSequence?): Boolean = TextUtils.isEmpty(str)

        /**
         * This and the next two functions are aliases of isEmpty. Unlike isEmptyText, they treat "
         * " and "null" as non-empty.
         */
        @JvmStatic
        fun isEmptyStr(str: CharSequence?): Boolean = isEmpty(str)

        @JvmStatic
        fun isEmptyString(str: CharSequence?): Boolean = isEmpty(str)

        @JvmStatic
        fun isNullOrEmpty(str: CharSequence?): Boolean = isEmpty(str)

        /** True for null, "" or only whitespace. */
        @JvmStatic
        fun isBlank(str: CharSequence?): Boolean = str == null || str.isBlank()

        /**
         * Exposes the isBlankText extension to Java callers.
         */
        @JvmStatic
        fun isBlankText(str: CharSequence?): Boolean = str.isBlankText()

        /**
         * This and isSame are aliases of isSameText, so null equals null.
         */
        @JvmStatic
        fun isEqual(first: CharSequence?, second: CharSequence?): Boolean = isSameText(first, second)

        @JvmStatic
        fun isSame(first: CharSequence?, second: CharSequence?): Boolean = isSameText(first, second)

        /** Two order ids name the same order when both are non-empty and equal. */
        @JvmStatic
        fun isSameOrderId(first: CharSequence?, second: CharSequence?): Boolean =
            !isEmpty(first) && isSameText(first, second)

        /**
         * 判断是否为空（null、空白或 "null"）
         */
        @JvmStatic
        fun isEmptyText(str: CharSequence?): Boolean {
            // Examples: null, "", "  " and "null" give true; "0" and "nul" give false.
            return str == null || str.isBlank() || "null" == str
        }

        /**
         * 将 {}  之间的文本使用给定 color 进行颜色渲染
         */
        @JvmStatic
        fun toHtmlColorText(s: String?, color: String?): String? {
            // Empty text is returned as it came, possibly null or "null". Otherwise every brace is
            // swapped, whether paired or not: "Pay {5}" with "#FF6400" becomes "Pay <font
            // color='#FF6400'>5</font>".
            return if (isEmptyText(s)) {
                s
            } else s!!.replace("{", "<font color='$color'>")
                .replace("}", "</font>")
                .replace("\n", "<br>")
        }

        /**
         * 将 {}  之间的文本使用给定 color 进行颜色渲染并加粗
         * 同时将 \n 转换为 <br>
         */
        @JvmStatic
        fun toStrongHtmlColorText(s: String?, color: String?): String? {
            // "{5}\nmin" with "#333333" becomes "<strong><font
            // color='#333333'>5</font></strong><br>min".
            return if (isEmptyText(s)) {
                s
            } else s!!.replace("{", "<strong><font color='$color'>")
                .replace("}", "</font></strong>")
                .replace("\n", "<br>")
        }

        /**
         * 将 {}  之间的文本使用给定 color 进行颜色渲染，并解析为 Html 文本
         */
        @JvmStatic
        fun toHtmlText(str: String?, color: String?, isBold: Boolean): CharSequence? {
            // Empty input is returned as it came, without HTML parsing. Otherwise the tag string
            // is parsed by Html.fromHtml into a Spanned.
            return if (isEmptyText(str)) {
                str
            } else if (isBold) {
                Html.fromHtml(toStrongHtmlColorText(str, color))
            } else {
                Html.fromHtml(toHtmlColorText(str, color))
            }
        }

        /**
         * same [toHtmlText]，不加粗
         */
        @JvmStatic
        fun toHtmlColorCharSequence(str: String?, color: String?): CharSequence? {
            // isBold is fixed to false, so only font colour tags are produced.
            return toHtmlText(str, color, false)
        }

        /**
         * 将起止符号之间的文本转换为 Html 标签（颜色 / 加粗），并将 \n 转换为 <br>
         */
        @JvmStatic
        fun toEnclosedHtmlText(
            src: String?,
            fontColorStr: String? = null,
            isBold: Boolean = false,
            bracketsSymbolStart: String = "{",
            bracketsSymbolEnd: String = "}"
        ): String? {
            var result: String? = null
            // When isBlankText rejects src, text is null and result stays null.
            val text = src.takeUnless { it.isBlankText() }
            if (text != null) {
                // Newlines become <br> whether or not any marker is rewritten.
                result = text.replace("\n", "<br>")
                // Colour counts as absent for null, blank or "null". With neither colour nor bold,
                // the markers are left in the text.
                val noColor = isEmptyText(fontColorStr)
                if (!noColor && isBold) {
                    result = result.replace(bracketsSymbolStart, "<strong><font color='$fontColorStr'>")
                        .replace(bracketsSymbolEnd, "</font></strong>")
                } else if (!noColor) {
                    // Example: "{5} min" with colour "#333333" and isBold false gives "<font
                    // color='#333333'>5</font> min". Every occurrence of the marker strings is
                    // replaced, not only matched pairs.
                    result = result.replace(bracketsSymbolStart, "<font color='$fontColorStr'>")
                        .replace(bracketsSymbolEnd, "</font>")
                } else if (isBold) {
                    result = result.replace(bracketsSymbolStart, "<strong>")
                        .replace(bracketsSymbolEnd, "</strong>")
                }
            }
            return result
        }
    }
}
