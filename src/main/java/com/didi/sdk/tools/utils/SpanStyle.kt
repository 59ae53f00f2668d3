package com.didi.sdk.tools.utils

/*
 * Text checks that span and style code reads as top-level functions (SpanStyleKt): the same as
 * TextUtil's.
 */

fun isEmptyText(text: CharSequence?): Boolean = TextUtil.isEmptyText(text)

fun isBlank(text: CharSequence?): Boolean = TextUtil.isBlank(text)
