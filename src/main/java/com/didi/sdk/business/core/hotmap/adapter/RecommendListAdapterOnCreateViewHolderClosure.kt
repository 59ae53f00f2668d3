/*
 * Bound mutable property reference to the mInflater field of a given RecommendListAdapter. get and
 * set read and write that field on the receiver, while owner, name and signature describe the
 * property to Kotlin reflection.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.LayoutInflater

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RecommendListAdapterOnCreateViewHolderClosure(receiver: RecommendListAdapter) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as RecommendListAdapter).mInflater
    }

    /**
     * Casting to a non-null LayoutInflater makes a null or wrongly typed value throw.
     */
    override fun set(value: Any?) {
        (this.receiver as RecommendListAdapter).mInflater = value as LayoutInflater
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RecommendListAdapter::class.java)
    }

    override fun getSignature(): String {
        return "getMInflater()Landroid/view/LayoutInflater;"
    }

    override fun getName(): String {
        return "mInflater"
    }
}
