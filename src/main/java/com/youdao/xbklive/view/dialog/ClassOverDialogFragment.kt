/*
 * Shows a fixed class-over message with one confirm button that dismisses the dialog. Every
 * dismissal, by the button or otherwise, then calls onDismiss on one host. That host is the parent
 * fragment if it implements OnDismissListener, otherwise the activity if that does.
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

/**
 * Tells the student the class is over; closing it tells the host (parent fragment or activity).
 */
class ClassOverDialogFragment : BaseLandscapeDialogFragment() {

    /**
     * The host implements this to react when the dialog closes. Only one host is told.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_room_class_over, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title, text and button label are set from string resources when the view is created,
        // replacing whatever the layout holds.
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.room_abnormal_tile_classover)
        view.findViewById<TextView>(R.id.tv_content).setText(R.string.room_abnormal_msg_classover)
        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm.setText(R.string.room_abnormal_confirm_classover)
        btnConfirm.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The parent fragment is checked before the activity, so a dialog shown from a child
        // fragment reports to that fragment. When neither implements the interface, nobody is
        // told.
        val parent = parentFragment
        val host = activity
        if (parent is OnDismissListener) {
            parent.onDismiss()
        } else if (host is OnDismissListener) {
            host.onDismiss()
        }
    }
}
