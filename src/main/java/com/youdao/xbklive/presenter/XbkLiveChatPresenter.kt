/*
 * Connects the live chat view to two synchronized signal collections from the XBK SDK.
 * Construction subscribes at once. New entries in the public chat list are parsed into Message
 * objects and handed to the view in batches, while the chat admin set switches the view's muted
 * state. Outgoing text is appended to that same chat list rather than shown directly. addTimeLine
 * inserts time separator entries into a message list supplied by the caller.
 */
package com.youdao.xbklive.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.DateUtils
import com.youdao.xbklive.base.XbkLiveBasePresenter
import com.youdao.xbklive.data.ImMessageBean
import com.youdao.xbklive.data.Message
import com.youdao.xbklive.iview.ILiveChatView
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.signal.SignalType
import com.youdao.yjson.YJson
import io.reactivex.functions.Consumer
import java.util.UUID

/*
Presenter for Chat room
 */
class XbkLiveChatPresenter : XbkLiveBasePresenter<ILiveChatView>() {
    /**
     * Subscriptions start during construction, so they are live before any view attaches; each
     * callback drops signals while view is null.
     */
    init {
        initData()
    }

    fun initData() {
        val clSignals = XBKSodaSDK.getInstance().signalService.getSyncList("public.chatmessages")
        val disposable = clSignals.recvRealTime.subscribe(Consumer { msg ->
            if (view == null) {
                return@Consumer
            }
            // Only Insert signals are handled. One signal can carry several entries in listValue,
            // and these are converted together into one batch.
            if (msg.type == SignalType.Insert) {
                val chatList = java.util.ArrayList<Message>()
                Log.d(XbkLiveRoomPresenter.TAG, "accept() called with: msg = [$msg]")
                var isSysMessage = false
                for (chatMsg in msg.listValue) {
                    var href: String? = null
                    var message: Message? = null
                    val im: ImMessageBean = YJson.getObj(chatMsg, ImMessageBean::class.java)
                    // Type "0" is a user message and "1" is a system message; any other type
                    // produces no Message and is skipped.
                    when (im.type) {
                        "0" ->  //普通消息
                            if (im.name.equals(LiveRoomManager.getInstance()?.mUserName, true)) {
                                message = Message.createTxtSendMessage(im.content, LiveRoomManager.getInstance()?.mUserName)
                                message.setMessageTime(im.time)
                                message.from = im.name
                            } else {
                                message = Message.createReceiveMessage(Message.Type.TXT)
                                href = im.content
                                message.body = href
                                message.msgId = UUID.randomUUID().toString()
                                message.setMessageTime(im.time)
                                message.from = im.name
                                message.userRole = im.role
                            }
                        "1" ->  //系统消息
                        {
                            isSysMessage = true
                            // System messages are stamped with the local receive time rather than
                            // im.time, and the mute-all or unmute text also toggles the view's
                            // input state.
                            message = Message.createSystemMessage(im.content, Message.Type.SYSTEM)
                            message.setMessageTime(System.currentTimeMillis())
                            if ("全体禁言".equals(im.content, true)) {
                                view!!.forbiddenWords(true)
                            } else if ("解除禁言".equals(im.content, true)) {
                                view!!.forbiddenWords(false)
                            }
                        }
                        else -> {
                        }
                    }
                    // After the loop the whole batch, even if empty, goes to loadData together
                    // with whether any entry was a system message.
                    if (message != null) {
                        chatList.add(message)
                    }
                }
                //是否系统消息，刷新下禁言
                view!!.loadData(chatList, isSysMessage)
            }
        })
        // Kept in mDisposable together with the mute subscription below.
        mDisposable.add(disposable)

        val gSignals = XBKSodaSDK.getInstance().signalService.getSyncSet("public.chatadmin")
        // Every non-Error change of the admin set takes muting from its value. "1" (ignoring case)
        // mutes, and any other value, including null, unmutes.
        val muteDisposable = gSignals.recv.subscribe(Consumer { msg ->
            if (view == null) return@Consumer
            Log.d(XbkLiveRoomPresenter.TAG, "Signal set mute, key:" +
                    msg.key + " value:" + msg.value
                    + " type:" + msg.type + " list value:" + msg.listValue)
            if (msg.type != SignalType.Error) {
                view!!.forbiddenWords("1".equals(msg.value, true)) //mute or du-mute
            }
        })
       mDisposable.add(muteDisposable)
    }

    //send message to the public chat list
    fun sendMessage(text: String?) {
        // Null or empty text shows a toast and sends nothing.
        if (TextUtils.isEmpty(text)) {
            AppTools.showMsg(AppTools.GetApp() as Context, "消息为空")
            return
        }
        // The entry uses type "0" and the current user's id and name. If it comes back through the
        // list subscription in initData, the name check there treats it as sent by this user.
        val im = ImMessageBean("0",
                LiveRoomManager.getInstance()?.mUserId,
                LiveRoomManager.getInstance()?.mUserName,
                0,
                text,
                System.currentTimeMillis());
        // Appended to the same public.chatmessages list that initData subscribes to; the view is
        // not updated here.
        XBKSodaSDK.getInstance().signalService.getSyncList("public.chatmessages")
                .Add(YJson.getString(im, ImMessageBean::class.java));
    }

    /**
     * Lists of zero or one entries are left untouched. Otherwise existing time-line entries are
     * removed first, walking backwards so removals don't shift indices still to be visited. A
     * second pass then inserts a separator after any pair whose DateUtils.diff is 5 or more.
     */
    fun addTimeLine(list: MutableList<Message>?) {
        if (list != null && list!!.size > 1) {
            for (i in list!!.indices.reversed()) {
                if (list!!.get(i).isShowTimeLine()) {  //存在timeline，往前移一位
                    list!!.removeAt(i)
                }
            }
            // list.indices is evaluated once, so inserts don't extend this loop: with three
            // messages, i takes 0, 1 and 2 even if separators are added.
            for (i in list!!.indices) {
                val lastMsg: Message
                val followMsg: Message
                // The last index is compared with its predecessor, since it has no next entry;
                // every other index is compared with the following entry.
                if (i == list!!.size - 1 && list!!.size > 1) {
                    lastMsg = list!!.get(i - 1)
                    followMsg = list!!.get(i)
                } else {  //不是最后一项 或只有一项数据
                    lastMsg = list!!.get(i)
                    followMsg = list!!.get(i + 1)
                }
                val min = DateUtils.diff(followMsg.messageTime(), lastMsg.messageTime())
                if (min >= 5) {
                    // The separator is an empty sent message that carries the later message's time
                    // and has the time-line flag set. It is placed right after index i.
                    val timeLineMessage = Message.createTxtSendMessage("", "")
                    timeLineMessage.setMessageTime(followMsg.messageTime())
                    timeLineMessage.setShowTimeLine(true)
                    list!!.add(i + 1, timeLineMessage)
                }
            }
        }

    }
}
