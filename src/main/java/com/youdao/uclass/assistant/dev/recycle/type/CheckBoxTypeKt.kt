/*
 * Lets callers build a CheckBoxType with a lambda that configures the Builder.
 */
@file:JvmName("CheckBoxTypeKt")

package com.youdao.uclass.assistant.dev.recycle.type

fun CheckBoxType(title: String, init: CheckBoxType.Builder.() -> Unit): CheckBoxType {
    val builder = CheckBoxType.Builder(title)
    builder.init()
    return builder.build()
}
