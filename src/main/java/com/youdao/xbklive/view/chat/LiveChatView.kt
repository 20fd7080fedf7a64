/*
 * Renders the room's chat and passes typed text to XbkLiveChatPresenter.sendMessage. The presenter
 * calls back forbiddenWords and loadData, and both post their work to the UI thread. Every message
 * ever received is kept in mMessages, and each loadData rebuilds all rows after the presenter has
 * marked the time lines on that list.
 */
package com.youdao.xbklive.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.youdao.xbkcommon.base.mvp.BaseMvpView
import com.youdao.xbkcommon.utils.DateUtils
import com.youdao.xbklive.R
import com.youdao.xbklive.data.Message
import com.youdao.xbklive.iview.ILiveChatView
import com.youdao.xbklive.presenter.XbkLiveChatPresenter

/**
 * The live room's chat: the room's messages (sender and text, system notices and time lines), an
 * input and a send button, both disabled while the teacher forbids words. Its presenter lives
 * while the view is attached to the room's window.
 */
class LiveChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseMvpView<XbkLiveChatPresenter>(context, attrs), ILiveChatView {

    /**
     * Nothing removes entries, so each loadData redraws every message received so far.
     */
    private val mMessages: MutableList<Message> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_chat, this)
        initView(context, attrs, this)
        // With no presenter the text is not sent, yet the input is still cleared.
        findViewById<View>(R.id.btn_send).setOnClickListener {
            val input = findViewById<EditText>(R.id.et_chat_input)
            presenter?.sendMessage(input.text.toString())
            input.text.clear()
        }
    }

    override fun createPresenter(): XbkLiveChatPresenter {
        return XbkLiveChatPresenter()
    }

    override fun onDetachedFromWindow() {
        // the presenter's subscriptions to the room's chat end with the room
        presenter?.mDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    // the presenter calls the view on the signal's thread
    override fun forbiddenWords(forbidden: Boolean) {
        post {
            findViewById<View>(R.id.et_chat_input).isEnabled = !forbidden
            findViewById<View>(R.id.btn_send).isEnabled = !forbidden
        }
    }

    /**
     * New messages go after the ones shown, the presenter sets the time lines over the whole list,
     * and the list is shown again, scrolled to the newest.
     */
    override fun loadData(datas: List<Message>, isSystem: Boolean) {
        post {
            // Appending and redrawing run inside one post, so the list is touched only on the UI
            // thread and in the order the batches arrived.
            mMessages.addAll(datas)
            // Time lines are set after appending, so the presenter sees the whole list including
            // the new messages.
            presenter?.addTimeLine(mMessages)
            val list = findViewById<LinearLayout>(R.id.ll_chat_messages)
            // All rows are removed and inflated again, so no row keeps a stale time-line state.
            // The cost grows with the number of messages.
            list.removeAllViews()
            for (message in mMessages) {
                val item = LayoutInflater.from(context).inflate(R.layout.item_live_chat, list, false)
                val name = item.findViewById<TextView>(R.id.tv_name)
                val content = item.findViewById<TextView>(R.id.tv_content)
                // A time-line entry takes precedence over the message type. It shows only the
                // centred date of messageTime, without name or body.
                if (message.isShowTimeLine) {
                    name.visibility = View.GONE
                    content.gravity = Gravity.CENTER
                    content.text = DateUtils.getDateTime(message.messageTime())
                } else if (message.type == Message.Type.SYSTEM) {
                    name.visibility = View.GONE
                    content.text = message.body()
                } else {
                    name.text = message.from()
                    content.text = message.body()
                }
                list.addView(item)
            }
            val scroll = findViewById<ScrollView>(R.id.sv_chat_messages)
            // The scroll is posted once more so it runs after the new rows are laid out; scrolling
            // at once would use the old height.
            scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
        }
    }

    override fun showLoading(show: Boolean) {
    }

    override fun showError(msg: String) {
    }
}
