/*
 * Builds a developer settings screen as a RecyclerView list of three entries: the main server base
 * URL, the web server base URL, and a field that opens any entered URL in WebViewActivity.
 * setUpData fills mData before initControls hands it to DevAdapter. Each URL entry gets two
 * lambdas: one saves a preset picked from a RadioGroup, the other saves a typed URL from a
 * SimpleEditDialog. Choices are persisted through KVUtil under the dev_mode_base_url and
 * dev_mode_base_web_url keys.
 */
package com.youdao.uclass.assistant.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.youdao.tools.Toaster
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.databinding.ActivityDevModeBinding
import com.youdao.uclass.assistant.dev.recycle.DevAdapter
import com.youdao.uclass.assistant.dev.recycle.TypeInterface
import com.youdao.uclass.assistant.dev.recycle.type.RadioGroupType
import com.youdao.uclass.assistant.dev.recycle.type.SimpleTextType
import com.youdao.uclass.assistant.dev.view.IDialogFragmentListener
import com.youdao.uclass.assistant.dev.view.SimpleEditDialog
import com.youdao.uclass.base.activity.BaseVBActivity
import com.youdao.uclass.common.util.KVUtil

class DevModeActivity : BaseVBActivity<ActivityDevModeBinding>() {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, DevModeActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Request code passed to SimpleEditDialog.newInstance; the positive-click wrapper in
         * showEditDialog ignores the code it receives back.
         */
        private const val SHOW_INPUT_DIALOG = -1
    }

    /**
     * Rows shown by DevAdapter; it is cleared and refilled by setUpData and always holds three
     * entries afterwards.
     */
    private val mData: ArrayList<TypeInterface> = arrayListOf()
    private var mLayoutManager: LinearLayoutManager? = null
    private var mAdapter: DevAdapter? = null

    /**
     * setUpData must run first, because the cache size and the adapter both read mData right
     * after.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        setUpData()

        viewBinding.rvDevOptionsList.run {
            // With mData.size equal to 3, all three rows stay cached, so their RadioGroup and
            // TextView state is kept while scrolling.
            setItemViewCacheSize(mData.size)
            val divider = DividerItemDecoration(viewBinding.rvDevOptionsList.context, DividerItemDecoration.VERTICAL)
            mLayoutManager = LinearLayoutManager(viewBinding.rvDevOptionsList.context)
            addItemDecoration(divider)
            layoutManager = mLayoutManager
        }

        mAdapter = DevAdapter(mData, viewBinding.rvDevOptionsList.context)
        viewBinding.rvDevOptionsList.adapter = mAdapter
    }

    override fun readIntent() {

    }

    override fun setListeners() {

    }

    private fun setUpData() {
        mData.clear()
        //设置主站服务器地址
        val urls = listOf("https://api.service.example/", "https://api-test.service.example/")
        // Falls back to HttpConsts.getBaseUrl() when no base URL has been saved yet.
        val baseUrl = KVUtil.kv.decodeString("dev_mode_base_url", HttpConsts.getBaseUrl())
        // ViewGroup.get from androidx.core.view reads a child by position, so checkedId is used as
        // a child index here. The button's label is stored as the new base URL, and the toast asks
        // for a restart before it takes effect.
        val urlBaseQuick = { selectGroup: RadioGroup, checkedId: Int ->
            val checkedRadioButton: RadioButton = selectGroup[checkedId] as RadioButton
            val checkedText = checkedRadioButton.text.toString()
            KVUtil.kv.encode("dev_mode_base_url", checkedText)
            toast("切换成功，请重新启动应用")
        }
        // Opens an input dialog; only text that passes isUrlValid is saved, and the row's TextView
        // shows it.
        val urlBaseEdit = { mTextView: TextView, selectGroup: RadioGroup ->
            showEditDialog(
                "设置服务器地址",
                "输入完整服务器地址",
                "http:// 或者 https://",
                positiveBtnClickListener = {
                    if (isUrlValid(it)) {
                        // Unchecks every preset so that no radio button appears selected while a
                        // custom URL is active.
                        selectGroup.clearCheck()
                        mTextView.text = it
                        KVUtil.kv.encode("dev_mode_base_url", it)
                    }
                }
            )
        }
        mData.add(RadioGroupType("设置主站服务器地址", urls, baseUrl, urlBaseQuick, urlBaseEdit))
        //设置web服务器地址
        val urlsWeb = listOf("https://www.service.example/", "https://test.service.example/")
        // Default for the web row, used only when no value has been saved under
        // dev_mode_base_web_url.
        val baseUrlWeb = HttpConsts.getBaseWebUrl()
        // Falls back to HttpConsts.getBaseWebUrl() when no web URL has been saved under
        // dev_mode_base_web_url.
        val baseWeb = KVUtil.kv.decodeString("dev_mode_base_web_url", baseUrlWeb)
        // Works like urlBaseQuick but writes the dev_mode_base_web_url key, so the main and web
        // addresses are stored independently.
        val urlBaseQuickWeb = { selectGroup: RadioGroup, checkedId: Int ->
            val checkedRadioButton: RadioButton = selectGroup[checkedId] as RadioButton
            val checkedText = checkedRadioButton.text.toString()
            KVUtil.kv.encode("dev_mode_base_web_url", checkedText)
            toast("切换成功，请重新启动应用")
        }
        val urlBaseEditWeb = { mTextView: TextView, selectGroup: RadioGroup ->
            showEditDialog(
                "设置服务器地址",
                "输入完整服务器地址",
                "http:// 或者 https://",
                positiveBtnClickListener = {
                    if (isUrlValid(it)) {
                        selectGroup.clearCheck()
                        mTextView.text = it
                        KVUtil.kv.encode("dev_mode_base_web_url", it)
                    }
                }
            )
        }
        mData.add(RadioGroupType("设置web服务器地址", urlsWeb, baseWeb, urlBaseQuickWeb, urlBaseEditWeb))
        // Unlike the URL rows, the entered text goes straight to WebViewActivity without
        // isUrlValid, so any string is opened as typed.
        val urlH5 = { _: View ->
            showEditDialog(
                "url跳转",
                "输入url",
                "记得加http://或者https://",
                positiveBtnClickListener = {
                    WebViewActivity.startActivity(this, it)
                }
            )
        }
        mData.add(SimpleTextType("url跳转webview", "点击输入url", urlH5))
    }

    private fun isUrlValid(urlStr: String?): Boolean {
        return if (urlStr != null && (urlStr.startsWith("http://") || urlStr.startsWith("https://"))) {
            true
        } else {
            toast("请输入合法的服务器地址，以\"http://\"或者\"https://\"开头")
            false
        }
    }

    /**
     * Only the first three parameters and the positive listener are passed by the callers here, so
     * the extra-input flags stay false and the dialog starts with empty text.
     */
    private fun showEditDialog(
        firstTitle: String,
        secondTitle: String,
        editHint: String,
        dialogText: String = "",
        isHasOtherInput: Boolean = false,
        isAiMathInput: Boolean = false,
        negativeBtnClickListener: (() -> Unit)? = null,
        positiveBtnClickListener: ((String) -> Unit)
    ) {
        val dialogInfo = SimpleEditDialog.DialogInfo(firstTitle, secondTitle, editHint)
        if (isHasOtherInput) {
            dialogInfo.isHasOtherInput = true
        }
        if (isAiMathInput) {
            dialogInfo.isAiMathInput = true
        }
        val alertDialog = SimpleEditDialog.newInstance(SHOW_INPUT_DIALOG, dialogInfo)
        alertDialog.setText(dialogText)
        // The dialog's message is force-unwrapped, so a null msg throws before
        // positiveBtnClickListener runs.
        setDialogBtnListener(alertDialog, negativeBtnClickListener) { _, msg, _ ->
            positiveBtnClickListener.invoke(msg!!)
        }
        alertDialog.show(supportFragmentManager, "")
    }

    /**
     * Adapts IDialogFragmentListener to plain lambdas. The positive callback receives requestCode,
     * msg and pos unchanged.
     */
    private fun setDialogBtnListener(
        dialog: SimpleEditDialog,
        negativeBtnClickListener: (() -> Unit)?,
        positiveBtnClickListener: ((Int, String?, Int) -> Unit)
    ) {
        dialog.setListener(object : IDialogFragmentListener {
            override fun onPositiveBtnClick(requestCode: Int, msg: String?, pos: Int) {
                positiveBtnClickListener.invoke(requestCode, msg, pos)
            }

            // When negativeBtnClickListener is null, cancelling does nothing here.
            override fun onNegativeBtnClick(requestCode: Int, msg: String?) {
                negativeBtnClickListener?.invoke()
            }
        })
    }


    private fun toast(msg: String) {
        Toaster.showMsg(this, msg)
    }
}
