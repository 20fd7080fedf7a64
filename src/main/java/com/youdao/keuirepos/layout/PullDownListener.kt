/*
 * Callback interface with one method; implementers decide what a pull-down does.
 */
package com.youdao.keuirepos.layout

/** Told when the user pulls a scrolled-to-top view further down. */
interface PullDownListener {
    fun onPullDown()
}
