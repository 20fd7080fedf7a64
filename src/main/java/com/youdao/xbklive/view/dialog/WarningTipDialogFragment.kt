/*
 * Shows a landscape notice dialog with a message and a single acknowledge button. newInstance
 * stores the message, a drawable id and the button text in the fragment arguments, onCreate copies
 * them into fields, and onViewCreated binds the texts to the inflated layout. Whenever the dialog
 * is dismissed, onDismiss notifies the parent fragment if it implements OnDismissListener, or else
 * the hosting activity. Unlike the exit dialog, it carries no result.
 */
package com.youdao.xbklive.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.youdao.xbklive.R
import com.youdao.xbklive.view.base.BaseLandscapeDialogFragment

class WarningTipDialogFragment : BaseLandscapeDialogFragment() {

    interface OnDismissListener {
        /**
         * Called without an outcome, since the dialog offers only one choice.
         */
        fun onDismiss()
    }

    companion object {

        private const val KEY_CONTENT = "key_content"
        private const val KEY_INDICATOR_RES = "key_indicator_res"
        private const val KEY_CONFIRM_TEXT = "key_confirm_text"

        fun newInstance(content: String,
                        @DrawableRes indicatorRes: Int = R.drawable.ke_net_error_img,
                        confirmText: String = "知道了"): WarningTipDialogFragment {
            // The values go into the arguments Bundle so they survive the system recreating the
            // fragment.
            val args = Bundle().apply {
                putString(KEY_CONTENT, content)
                putInt(KEY_INDICATOR_RES, indicatorRes)
                putString(KEY_CONFIRM_TEXT, confirmText)
            }
            return WarningTipDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Holds the drawable id from the arguments, or the network error image when the key is
     * missing.
     */
    @DrawableRes
    private var indicatorRes = 0
    private lateinit var content: String
    private lateinit var confirmText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance: with null arguments content and
        // confirmText stay unset, and onViewCreated fails when it reads them.
        arguments?.apply {
            indicatorRes = getInt(KEY_INDICATOR_RES, R.drawable.ke_net_error_img)
            content = getString(KEY_CONTENT, "")
            confirmText = getString(KEY_CONFIRM_TEXT, "知道了")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_room_warning_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = content

        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm.text = confirmText
        // The button only dismisses. The listener call lives in onDismiss, so every dismissal path
        // reaches it.
        btnConfirm.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val parent = parentFragment
        val host = activity
        // The parent fragment takes precedence over the activity, so at most one listener is
        // notified.
        if (parent is OnDismissListener) {
            parent.onDismiss()
        } else if (host is OnDismissListener) {
            host.onDismiss()
        }
    }

}
