/*
 * Turns signals from the live room's sync sets and lists into LiveData updates for the board UI.
 * These cover the cursor, pushed web and question pages, courseware address, authorization and
 * operations, the answer sheet, recorded video, the timer and courseware whiteboard strokes.
 * initData subscribes once to the room-wide sets and ends with the whiteboard sets, while
 * initCourseWare and startObserveTimer add their own subscriptions when called; every subscription
 * goes into the base class's mDisposable. Several handlers share state: interactId from a pushed
 * page is later stamped on answers, and one reused coursewareDrawLineBean carries every courseware
 * stroke. The courseware.info handler registers public.courseware, whose operations reach the
 * subscription made by initCourseWare.
 */
package com.youdao.xbklive.viewmodel

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.xbkcommon.base.mvvm.LiveDataUtils
import com.youdao.xbklive.base.XbkLiveBaseViewModel
import com.youdao.xbklive.data.CoursewareAuthorizeBean
import com.youdao.xbklive.data.CoursewareOperBean
import com.youdao.xbklive.data.CursorBean
import com.youdao.xbklive.data.DrawLineBean
import com.youdao.xbklive.data.PageHandwriting
import com.youdao.xbklive.data.ShapeBean
import com.youdao.xbklive.data.VideoBean
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.manager.XbkLiveToolsManager
import com.youdao.xbklive.view.board.questionboard.Question
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.signal.SignalType
import com.youdao.yjson.YJson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class XbkLiveBoardViewModel : XbkLiveBaseViewModel() {
    var TAG : String = "XbkLiveBoardPresenter"
    /**
     * drawLineBean is a single mutable instance sent through drawLineObs for every replayed shape.
     * Observers must read its fields when notified rather than keep the reference.
     */
    var drawLineObs = MutableLiveData<DrawLineBean>()
    var drawLineBean = DrawLineBean()
    private var currentPage: Int = 0
    /**
     * Handwriting kept per page: each PageHandwriting pairs a page number with its shapes.
     * updateHandWritingData maintains the lists and drawCurrentPageLine replays the ones for
     * currentPage.
     */
    var allPageHandwirting = mutableListOf<PageHandwriting>()
    /**
     * Shared by four sources: the clear command, the whiteboard snapshot, the line list and the
     * shape set. Each handler overwrites shapeBean and isPre before sending, so observers see only
     * the latest values.
     */
    var coursewareDrawLineBean = DrawLineBean()
    var coursewareDrawLineObs = MutableLiveData<DrawLineBean>()
    var questionUrlObs = MutableLiveData<String>()
    var webUrlObs = MutableLiveData<String>()
    var removeQuestionObs = MutableLiveData<Boolean>()
    var cursorObs = MutableLiveData<CursorBean>()
    var coursewareUrlObs = MutableLiveData<String>()
    var coursewareAuthorizeObs = MutableLiveData<CoursewareAuthorizeBean>()
    var coursewareOperaObs = MutableLiveData<CoursewareOperBean>()
    var coursewareInitObs = MutableLiveData<JsonObject>()
    var coursewareRemoveObs = MutableLiveData<String>()
    /**
     * Set from the latest pushed page info and copied into each answer by insertAnswerData, so it
     * stays null until such info arrives.
     */
    var interactId: String? = null
    var receiveShareScreen: Boolean = false
    var removeCoursewareObs = MutableLiveData<Boolean>()
    val problemContent = MutableLiveData<String>()
    val myAnswer = MutableLiveData<String>()
    val timerObs = MutableLiveData<String>()
    val videoObs = MutableLiveData<VideoBean>()
    /**
     * Handed together with videoObs to XbkLiveToolsManager.manageVideo on every local video
     * signal.
     */
    val videoBean: VideoBean = VideoBean()
    /**
     * Lets startObserveTimer subscribe to public.timer at most once for the lifetime of this view
     * model.
     */
    private var timerObserved = false

    /**
     * Subscribes to the room-wide sets and, last of all, to the whiteboard sets. It must run
     * before the LiveData here receive room data, except those fed by initCourseWare and
     * startObserveTimer.
     */
    fun initData() {
        // the view model outlives its fragment: a fragment created again keeps its subscriptions
        if (mDisposable.size() > 0) return
        //监听光标
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.cursor").recv
                .subscribe {
                    // Unlike the other subscriptions in this method, this one has no observeOn and
                    // sends with postSetValue instead of setValue. Error signals are dropped; the
                    // signal key becomes cursorType and the value becomes cursorValue.
                    Log.d(TAG, "Signal set cursor, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    if (it.type != SignalType.Error) {
                        val cursorBean = CursorBean()
                        cursorBean.apply {
                            cursorType = it.key
                            cursorValue = it.value
                        }
                        LiveDataUtils.postSetValue(cursorObs, cursorBean)
                    }
                }.run { mDisposable.add(this) }

        //监听课件地址
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseaware").recv
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set course aware, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    if (!TextUtils.isEmpty(it.value)) {
                        val url =
                                String.format("%s?sessionId=%s&liveId=%s", it.value, LiveRoomManager.instance?.mSessionId, LiveRoomManager.instance?.mLiveId)
                    }
                }.run { mDisposable.add(this) }

        //监听问答课件地址
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.pushwebs").recv
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public.pushwebs, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    when (it.type) {
                        // Only key info is handled. Its JSON gives type, a Base64-encoded url and
                        // interactId, and getString throws on a missing field, which the catch
                        // below logs. interactId is assigned before the url is decoded, so a bad
                        // Base64 url still leaves the new interactId in place.
                        SignalType.Insert, SignalType.Inited -> {
                            try {
                                if ("info" == it.key) {
                                    val jsonObj = JSONObject(it.value)
                                    val type = jsonObj.getInt("type")
                                    val url = jsonObj.getString("url")
                                    interactId = jsonObj.getString("interactId")
                                    val bytes = Base64.decode(url, Base64.DEFAULT)
                                    val urlString = String(bytes)
                                    // Type 0 opens a web page, types 1 and 2 both open a question
                                    // page, and any other type is ignored.
                                    if (type == 0) {
                                        LiveDataUtils.setValue(webUrlObs, urlString)
                                    } else if (type == 1) {
                                        LiveDataUtils.setValue(questionUrlObs, urlString)
                                    } else if (type == 2) {
                                        LiveDataUtils.setValue(questionUrlObs, urlString)
                                    }
                                }
                            } catch (e: Exception) {
                                Log.d(TAG, "Signal set public.pushweb, e = $e")
                            }
                        }
                        // Removal of any key in this set closes the page, because the key is not
                        // checked.
                        SignalType.Remove -> {
                            LiveDataUtils.setValue(removeQuestionObs, true)
                        }
                        else -> {
                        }
                    }
                }.run { mDisposable.add(this) }

        //监听课件地址2
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseware.info").recv
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public.courseware.info, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    when (it.type) {
                        SignalType.Insert, SignalType.Inited -> {
                            try {
                                if ("info" == it.key) {
                                    // The courseware set is registered when its info arrives and
                                    // unregistered when that info is removed, so operations on
                                    // "public.courseware" are only received while a courseware is
                                    // shown. A later info (another courseware) registers it anew.
                                    XBKSodaSDK.getInstance().signalService.unRegister("public.courseware")
                                    XBKSodaSDK.getInstance().signalService
                                            .register("SYNC_SET", "public.courseware", false, false, true)
                                    val jsonObj = JSONObject(it.value)
                                    val url = jsonObj.getString("url")
                                    LiveDataUtils.setValue(coursewareUrlObs, url)
                                } else if ("clear" == it.key) {
                                    // A clear command sends the shared bean with no shape and
                                    // isPre true, the same flag the full-canvas snapshot uses.
                                    coursewareDrawLineBean.shapeBean = null
                                    coursewareDrawLineBean.isPre = true
                                    LiveDataUtils.setValue(coursewareDrawLineObs, coursewareDrawLineBean)
                                }
                            } catch (e: Exception) {
                                Log.d(TAG, "Signal setpublic.courseware.info, e = $e")
                            }
                        }
                        // Only the removal of info tears the courseware down; removals of other
                        // keys are ignored.
                        SignalType.Remove -> {
                            if ("info" == it.key) {
                                XBKSodaSDK.getInstance().signalService.unRegister("public.courseware")
                                LiveDataUtils.setValue(removeCoursewareObs, true)
                            }
                        }
                        else -> {
                        }
                    }
                }.run { mDisposable.add(this) }

        //监听文件授权回调
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseware.auth").recv
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public.courseware.auth, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    try {
                        when (it.type) {
                            SignalType.Insert, SignalType.Inited -> {

                                // An empty value yields status "2" with no key set. Otherwise the
                                // status is the JSON field status, with optInt giving 0 when the
                                // field is absent: {"status":3} gives "3". A non-empty value that
                                // is not JSON throws and is logged below.
                                if (TextUtils.isEmpty(it.value)) {
                                    val bean = CoursewareAuthorizeBean()
                                    bean.value = "2"
                                    LiveDataUtils.setValue(coursewareAuthorizeObs, bean)
                                } else {
                                    val bean = CoursewareAuthorizeBean()
                                    bean.key = it.key
                                    bean.value = JSONObject(it.value).optInt("status").toString()
                                    LiveDataUtils.setValue(coursewareAuthorizeObs, bean)
                                }
                            }
                            // Removing a key always reports status "1" for that key.
                            SignalType.Remove -> {
                                val bean = CoursewareAuthorizeBean()
                                bean.key = it.key
                                bean.value = "1"
                                LiveDataUtils.setValue(coursewareAuthorizeObs, bean)
                            }
                            else -> {
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "Signal setpublic.courseware.auth, e = $e")
                    }
                }.run { mDisposable.add(this) }

        //监听答题卡
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.answersheet").recvMap
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public.answersheet, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    // Answer-sheet and local-video maps are handed to XbkLiveToolsManager together
                    // with the LiveData to update.
                    XbkLiveToolsManager.manageAnswerCard(it, problemContent, myAnswer)
                }.run { mDisposable.add(this) }

        //监听录播
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.localvideo").recvMap
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public.localvideo, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    XbkLiveToolsManager.manageVideo(it, videoObs, videoBean)
                }.run { mDisposable.add(this) }


        // Called last, so the whiteboard subscriptions fall under the same early-return guard. A
        // second initData sees a non-empty mDisposable and adds nothing.
        observeCoursewareWhiteboard()
    }

    /**
     * Stamps the answer with the interactId of the latest pushed page (null if none has arrived).
     * It then serializes the answer with YJson and inserts it under key info in
     * public.interactAnswer.
     */
    fun insertAnswerData(question: Question) {
        question.interactId = interactId
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.interactAnswer").insert("info", YJson.getString(question, Question::class.java))
    }

    /**
     * Splits a key of the form first^second. The part after the caret becomes
     * coursewareOperBean.key and the part before it is returned: "u7^p3" returns "u7" and sets key
     * "p3". Null, empty or caret-less keys return "" and leave key untouched. A key containing a
     * caret always splits into at least two parts, so array[1] exists; with more carets only the
     * first two parts count.
     */
    private fun getUserIdFromKey(coursewareOperBean: CoursewareOperBean, key: String?): String {
        key?.run {
            if (this.isNotEmpty() && contains("^")) {
                val array = this.split("^").toTypedArray()
                return if (array.isNotEmpty()) {
                    coursewareOperBean.key = array[1].toString()
                    array[0].toString()
                } else ""
            }
            return ""
        }
        return ""
    }

    /**
     * Returns the integer before the first #: "4#a1" gives 4, while null, empty or #-less strings
     * give -1. A non-numeric prefix, as in "#a" or "x#1", makes toInt throw NumberFormatException,
     * which is not caught here.
     */
    fun getPageNum(str: String?): Int {
        str?.let { _ ->
            if (str.isNotEmpty() && str.contains("#")) {
                val array = str.split("#").toTypedArray()
                return if (array.isNotEmpty()) {
                    array[0].toInt()
                } else -1
            }
            return -1
        }
        return -1
    }

    /**
     * Builds the courseware init map, starting with nickName from the account. Each signal entry
     * whose key has a caret is then stored under the part after the first caret, so
     * {"u1^score":"9"} adds score=9. Keys without a caret are dropped. When two keys share a
     * suffix, the one iterated last wins, and a suffix of nickName replaces the account name.
     */
    fun getCourseWareMap(signalMap: Map<String, String>?): Map<String, String> {
        val map = HashMap<String, String>()
        val nickName = YDAccountInfoManager.getInstance().nickName
        map["nickName"] = nickName
        if (!signalMap.isNullOrEmpty()) {
            for ((key, value) in signalMap) {
                if (key.contains("^")) {
                    val array = key.split("^").toTypedArray()
                    if (array.isNotEmpty()) {
                        map[array[1]] = value
                    }
                }
            }
        }
        return map
    }

    /**
     * Applies one shape to the stored handwriting of a page; negative page numbers are ignored.
     */
    private fun updateHandWritingData(pageNum: Int, shapeBean: ShapeBean?) {
        if (pageNum < 0) {
            return
        }
        // A null shape clears every stored list for that page but keeps the page entries
        // themselves.
        shapeBean ?: run {
            if (allPageHandwirting.isNotEmpty()) {
                for (item in allPageHandwirting) {
                    if (item.pageNum == pageNum) {
                        item.handwritingList.clear()
                    }
                }
            }
        }
        shapeBean?.run {
            var hasHandwritingInfo = false
            for (item in allPageHandwirting) {
                if (item.pageNum == pageNum) {
                    hasHandwritingInfo = true
                    // An erase shape removes every stored shape with the same id. Iterating from
                    // the end keeps the remaining indices valid while items are removed.
                    if (this.erased) {
                        if (item.handwritingList.isNotEmpty()) {
                            for (i in item.handwritingList.size - 1 downTo 0) {
                                if (shapeBean.id == item.handwritingList[i].id) {
                                    item.handwritingList.removeAt(i)
                                }
                            }
                        }
                    } else {
                        // An empty list is replaced by a fresh one before adding; a non-empty list
                        // is appended to in place.
                        if (item.handwritingList.isNullOrEmpty()) {
                            item.handwritingList = mutableListOf()
                            item.handwritingList.add(this)
                        } else {
                            item.handwritingList.add(this)
                        }
                    }
                }
            }
            // If no entry exists for the page yet, a new one is created that holds only this
            // shape.
            if (!hasHandwritingInfo) {
                val handWritingInfo = PageHandwriting()
                handWritingInfo.pageNum = pageNum
                handWritingInfo.handwritingList = mutableListOf()
                handWritingInfo.handwritingList.add(shapeBean)
                allPageHandwirting.add(handWritingInfo)
            }
        }
    }

    /**
     * Replays every stored shape of currentPage through drawLineObs with isPre true. It makes one
     * send per shape and reuses drawLineBean each time.
     */
    private fun drawCurrentPageLine() {
        if (allPageHandwirting.isNotEmpty()) {
            for (item in allPageHandwirting) {
                if (item.pageNum == currentPage) {
                    if (item.handwritingList.isNotEmpty()) {
                        for (shapeBean in item.handwritingList) {
                            drawLineBean.shapeBean = shapeBean
                            drawLineBean.isPre = true
                            LiveDataUtils.setValue(drawLineObs, drawLineBean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Subscribes to the public.courseware map. Inited delivers the whole state as one JsonObject,
     * while other updates are sent entry by entry. Each call adds another subscription to
     * mDisposable.
     */
    fun initCourseWare() {
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseware").recvMap
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "Signal set public." +
                            "courseware, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    try {
                        when (it.type) {
                            SignalType.Error -> {

                            }
                            // The init object holds nickName, the suffix-keyed values from
                            // getCourseWareMap and the number role 2, for example nickName, score
                            // "9" and role 2.
                            SignalType.Inited -> {
                                val map = getCourseWareMap(it.value)
                                val obj = JsonObject()
                                for ((key, value) in map) {
                                    obj.addProperty(key, value)
                                }
                                obj.addProperty("role", 2)
                                LiveDataUtils.setValue(coursewareInitObs, obj)
                            }
                            else -> {
                                // For every other non-error type, getUserIdFromKey splits each
                                // entry key so that operBean.key holds the part after the caret. A
                                // removal sends only that key, or "" for a caret-less key;
                                // anything else sends both key and value.
                                for ((key, value) in it.value) {
                                    val operBean = CoursewareOperBean()
                                    getUserIdFromKey(operBean, key)
                                    if (it.type == SignalType.Remove) {
                                        LiveDataUtils.setValue(coursewareRemoveObs, operBean.key ?: "")
                                    } else {
                                        operBean.value = value
                                        LiveDataUtils.setValue(coursewareOperaObs, operBean)
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        Log.d(TAG, "Signal setpublic.courseware, e = $e")
                    }
                }.run { mDisposable.add(this) }
    }

    /**
     * Subscribes once to public.timer: a timer key with a non-empty value starts the countdown
     * into timerObs, and any removal stops it. The safe calls mean nothing is subscribed when the
     * service, the set or its stream is null.
     */
    fun startObserveTimer() {
        // asked for both by the room (server time known) and by the fragment's creation
        if (timerObserved) return
        timerObserved = true
        XBKSodaSDK.getInstance().signalService?.run {
            getSyncSet("public.timer")?.apply {
                recv?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                    Log.d(TAG, "Signal set public.timer, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    when (it.type) {
                        SignalType.Inited, SignalType.Insert -> {
                            if ("timer" == it.key && !TextUtils.isEmpty(it.value)) {
                                XbkLiveToolsManager.startCountTime(it.value, timerObs)
                            }
                        }
                        SignalType.Remove -> {
                            XbkLiveToolsManager.stopCountTime(timerObs)
                        }
                        else -> {

                        }
                    }
                }?.run { mDisposable.add(this) }
            }
        }
    }

    /**
     * Subscribes to the three courseware whiteboard sources, which all send through
     * coursewareDrawLineBean and coursewareDrawLineObs. isPre is true for snapshot data and false
     * for single incoming lines and shapes, so observers can tell the two apart.
     */
    private fun observeCoursewareWhiteboard() {
        //接收完整画布数据
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseware.whiteboard")
                .recvMap.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    Log.d(TAG, "Signal set public.courseware.whiteboard, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    // Each map value is a ShapeBean in JSON; values that parse to null are
                    // skipped. An exception on any entry ends the loop, so the remaining entries
                    // of that map are not sent.
                    val updateProgramMap = it.value

                    try {
                        for ((_, value) in updateProgramMap) {
                            val drawIdBean = YJson.getObj(
                                    value,
                                    ShapeBean::class.java
                            )
                            drawIdBean?.run {
                                coursewareDrawLineBean.shapeBean = drawIdBean
                                coursewareDrawLineBean.isPre = true
                                LiveDataUtils.setValue(coursewareDrawLineObs, coursewareDrawLineBean)
                            }
                        }

                    } catch (e: Exception) {
                        Log.e(TAG, e.toString())
                    }
                }.run { mDisposable.add(this) }
        //接收画线
        XBKSodaSDK.getInstance().signalService
                .getSyncList("public.courseware.whiteboard.line").recv
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    Log.d(TAG, "Signal list public.courseware.whiteboard.line, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    // Only inserts are drawn, each item of the inserted list in order. Unlike its
                    // neighbours, this handler has no try block.
                    if (it.type == SignalType.Insert) {
                        val listValues = it.listValue
                        for (value in listValues) {
                            val drawIdBean = YJson.getObj(
                                    value,
                                    ShapeBean::class.java
                            )
                            coursewareDrawLineBean.shapeBean = drawIdBean
                            coursewareDrawLineBean.isPre = false
                            LiveDataUtils.setValue(coursewareDrawLineObs, coursewareDrawLineBean)
                        }
                    }
                }.run { mDisposable.add(this) }

        // Unlike the other two, this subscription has no observeOn, so it sends on whatever thread
        // the set emits on. Insert and Inited values are each a single ShapeBean in JSON.
        XBKSodaSDK.getInstance().signalService
                .getSyncSet("public.courseware.whiteboard.shape")
                .recv.subscribe {
                    Log.d(TAG, "Signal set public.courseware.whiteboard.shape, key:${it.key} value:${it.value} type:${it.type} list value:${it.listValue}")
                    try {
                        if (it.type == SignalType.Insert || it.type == SignalType.Inited) {
                            val drawIdBean = YJson.getObj(it.value, ShapeBean::class.java)
                            coursewareDrawLineBean.shapeBean = drawIdBean
                            coursewareDrawLineBean.isPre = false
                            LiveDataUtils.setValue(
                                    coursewareDrawLineObs,
                                    coursewareDrawLineBean
                            )
                        }

                    } catch (e: Exception) {
                        Log.e(TAG, e.toString())
                    }
                }.run { mDisposable.add(this) }
    }
}
