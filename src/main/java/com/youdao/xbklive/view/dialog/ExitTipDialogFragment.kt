/*
 * Shows a landscape confirm dialog with a message and cancel and confirm buttons, and reports
 * which button closed it. newInstance packs the three texts into the fragment arguments, onCreate
 * copies them into fields, and onViewCreated binds them to the inflated layout. Confirm sets
 * result to true before dismissing. onDismiss then passes result to the parent fragment if it
 * implements OnDismissListener, or else to the hosting activity.
 */
package com.youdao.xbklive.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.youdao.xbklive.R
import com.youdao.xbklive.view.base.BaseLandscapeDialogFragment

class ExitTipDialogFragment : BaseLandscapeDialogFragment() {

    interface OnDismissListener {
        /**
         * Receives true only when the confirm button closed the dialog; the cancel button and any
         * other dismissal report false.
         */
        fun onDismiss(result: Boolean)
    }

    companion object {

        private const val KEY_CONTENT = "key_content"
        private const val KEY_CANCEL_TEXT = "key_cancel_text"
        private const val KEY_CONFIRM_TEXT = "key_confirm_text"

        fun newInstance(content: String,
                        cancelText: String = "取消",
                        confirmText: String = "确定"): ExitTipDialogFragment {
            // The texts travel in the arguments Bundle rather than in constructor fields, so they
            // are still there when the system recreates the fragment.
            val args = Bundle().apply {
                putString(KEY_CONTENT, content)
                putString(KEY_CANCEL_TEXT, cancelText)
                putString(KEY_CONFIRM_TEXT, confirmText)
            }
            return ExitTipDialogFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var content: String
    private lateinit var cancelText: String
    private lateinit var confirmText: String

    /**
     * Starts false and is set only by the confirm click, so every other way of dismissing reports
     * false.
     */
    private var result: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance: with null arguments the lateinit fields
        // are never set, and onViewCreated fails when it reads them. The fallback strings only
        // cover missing keys.
        arguments?.apply {
            content = getString(KEY_CONTENT, "")
            cancelText = getString(KEY_CANCEL_TEXT, "取消")
            confirmText = getString(KEY_CONFIRM_TEXT, "确定")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_room_exit_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = content

        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = cancelText
        btnCancel.setOnClickListener {
            dismiss()
        }

        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm.text = confirmText
        btnConfirm.setOnClickListener {
            result = true
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val parent = parentFragment
        val host = activity
        // The parent fragment takes precedence. The activity is told only when the parent does not
        // implement the interface, so at most one listener hears each dismissal.
        if (parent is OnDismissListener) {
            parent.onDismiss(result)
        } else if (host is OnDismissListener) {
            host.onDismiss(result)
        }
    }


}
