/*
 * Shows a Toast whose content is either inflated from a layout resource or passed in as a ready
 * View. The layout overload without an action delegates with null, so no customization runs.
 */
package com.youdao.keuirepos.toast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

object Toaster {

    fun show(context: Context, layoutRes: Int) {
        show(context, layoutRes, null)
    }

    /**
     * The layout is inflated with no parent, so its root's layout params are dropped. The optional
     * action gets the fresh view before the toast shows, letting callers fill in its content.
     */
    fun show(context: Context, layoutRes: Int, action: ((View) -> Unit)?) {
        val toast = Toast(context)
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(layoutRes, null)
        action?.let { action.invoke(contentView) }
        toast.view = contentView
        toast.show()
    }

    fun show(context: Context, view: View) {
        val toast = Toast(context)
        toast.view = view
        toast.show()
    }
}
