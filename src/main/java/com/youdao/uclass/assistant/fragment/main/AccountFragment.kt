/*
 * Shows the account tab: it binds the nickname and avatar held in the activity-shared
 * MainViewModel to the header, and routes taps to profile, orders, about, contact and logout. Data
 * flows one way. onResume or an EventBus "login_success" string calls getProfileData. The forever
 * observer parses the response, stores it through AccountUtil and writes nickname and avatar into
 * userNick and userAvatar, whose lifecycle observers redraw the header. initControls registers
 * everything, and onDetach undoes it. Most tap targets check login state and open LoginActivity
 * when logged out.
 */
package com.youdao.uclass.assistant.fragment.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.uclass.account.activity.AboutUsActivity
import com.youdao.uclass.account.activity.EditProfileActivity
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.account.util.AccountUtil
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.databinding.FragmentAccountBinding
import com.youdao.uclass.assistant.repository.MainRepository
import com.youdao.uclass.assistant.viewmodel.MainViewModel
import com.youdao.uclass.assistant.viewmodel.MainViewModelFactory
import com.youdao.uclass.base.fragment.BaseVBFragment
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.view.KeDialogShort
import com.youdao.tools.Toaster
import com.youdao.ydaccount.login.YDLoginManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AccountFragment : BaseVBFragment<FragmentAccountBinding>() {

    /**
     * activityViewModels hands every fragment of the host activity the same MainViewModel; the
     * factory runs only when the activity has no instance yet.
     */
    private val mViewModel by activityViewModels<MainViewModel> {
        MainViewModelFactory(MainRepository())
    }
    private var mBottomPopupWindow: PopupWindow? = null
    /**
     * Kept in a field so removeObserver can detach exactly this instance, since observeForever is
     * not tied to any lifecycle.
     */
    private var profileDataObserver: Observer<String>? = null

    override fun readIntent() {
    }

    override fun initControls(savedInstanceState: Bundle?) {

        // EventBus throws when the same subscriber registers twice, so the check guards against
        // initControls running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        addObserve()
    }

    private fun addObserve() {
        // An empty nickname falls back to the account's userId, so setting userNick to "" still
        // shows an identifier.
        mViewModel.userNick.observe(this, {
            viewBinding.tvUsername.text = if (TextUtils.isEmpty(it)) YDAccountInfoManager.getInstance()
                .userId
            else it
        })
        mViewModel.userAvatar.observe(this, {
            // context is null once the fragment is detached, and Glide is then skipped; an empty
            // URL selects the bundled default avatar.
            context?.let { mContext ->
                if (!TextUtils.isEmpty(it)) {
                    Glide.with(mContext).load(it).into(viewBinding.ivAvatar)
                }else {
                    Glide.with(mContext).load(R.drawable.icon_account_default_avatar).into(viewBinding.ivAvatar)
                }
            }
        })

        // Expects a JSON object and passes its "data" field on; optString gives "" when the field
        // is absent, and non-JSON text throws and lands in the catch, leaving both LiveData values
        // unchanged.
        profileDataObserver = Observer { result ->
            try {
                val data = JSONObject(result).optString("data")
                AccountUtil.updateProfileData(data)
                // Login state is checked again after storing. When logged out, both values become
                // "", which the observers turn into the userId text and the default avatar.
                if (YDLoginManager.getInstance(context).isLogin) {
                    mViewModel.userNick.setValue(YDAccountInfoManager.getInstance().nickName)
                    mViewModel.userAvatar.setValue(YDAccountInfoManager.getInstance().userImageUrl)
                } else {
                    mViewModel.userNick.setValue("")
                    mViewModel.userAvatar.setValue("")
                }
            } catch (e: Exception) {
                Degod.e(e)
            }
        }
        // observeForever keeps delivering while the fragment is stopped, so a profile result
        // arriving in the background still updates the values; it must be paired with
        // removeObserver in onDetach.
        mViewModel.profileData.observeForever(profileDataObserver!!)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: String) {
        // Every String posted on EventBus reaches this method on the main thread, but only
        // "login_success" triggers a profile reload; other strings are ignored.
        when (event) {
            "login_success" -> {
                mViewModel.getProfileData()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Cached nickname and avatar are shown at once, and the fetched
        // profile overwrites them later through the forever observer.
        if (YDLoginManager.getInstance(context).isLogin) {
            mViewModel.getProfileData()
            mViewModel.userNick.setValue(YDAccountInfoManager.getInstance().nickName)
            mViewModel.userAvatar.setValue(YDAccountInfoManager.getInstance().userImageUrl)
            viewBinding.tvUserHint.text = getString(R.string.account_tab_log_in_welcome_hint)
            viewBinding.tabLogOut.visibility = View.VISIBLE
            viewBinding.ivLogInArrow.visibility = View.GONE

        } else {
            // Logged out: the default username string replaces the nickname, and the empty avatar
            // string selects the default drawable.
            mViewModel.userNick.setValue(context?.getString(R.string.account_tab_default_username))
            mViewModel.userAvatar.setValue("")
            viewBinding.tvUserHint.text = getString(R.string.account_tab_log_out_welcome_hint)
            viewBinding.tabLogOut.visibility = View.GONE
            viewBinding.ivLogInArrow.visibility = View.VISIBLE

        }
    }

    /**
     * Mirrors initControls: it drops the forever observer and the EventBus registration before the
     * fragment loses its context.
     */
    override fun onDetach() {
        removeObserver()
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    private fun removeObserver() {
        profileDataObserver?.let {
            mViewModel.profileData.removeObserver(it)
        }
    }

    override fun setListeners() {
        viewBinding.ivAvatar.setOnClickListener {
            context?.let { mContext ->
                if (YDLoginManager.getInstance(mContext).isLogin) {
                    EditProfileActivity.startActivity(mContext)
                } else {
                    LoginActivity.startActivity(mContext)
                }
            }
        }
        viewBinding.tabOrders.setOnClickListener {
            context?.let { mContext ->
                if (YDLoginManager.getInstance(mContext).isLogin) {
                    WebViewActivity.startActivity(mContext, HttpConsts.ACCOUNT_ORDER_WEB, mContext.getString(R.string.order_details_web_title))
                } else {
                    LoginActivity.startActivity(mContext)
                }
            }

        }
        viewBinding.tabEditProfile.setOnClickListener {
            context?.let { mContext ->
                if (YDLoginManager.getInstance(mContext).isLogin) {
                    EditProfileActivity.startActivity(mContext)
                } else {
                    LoginActivity.startActivity(mContext)
                }
            }
        }
        viewBinding.tabAboutUs.setOnClickListener {
            context?.let { mContext ->
                AboutUsActivity.startActivity(mContext)
            }
        }

        viewBinding.tabContactUs.setOnClickListener {
            context?.let { _ ->
                showContactUsPopupWindow()
            }
        }
        viewBinding.tabLogOut.setOnClickListener {
            context?.let { _ ->
                val kds = KeDialogShort(requireActivity())
                kds.setTitle(getString(R.string.account_tab_logout_confirm_msg))
                kds.setNegativeButton(getString(R.string.account_tab_cancel_value), Color.parseColor("#4D72F4")) { kds.dismiss() }
                // Logs out without finishing the host activity and then opens LoginActivity; both
                // steps are skipped if GlobalUtils.isLegalActivity rejects the current activity.
                kds.setPositiveButton(getString(R.string.account_tab_confirm_value), Color.WHITE) {
                    if (GlobalUtils.isLegalActivity(activity)) {
                        AccountUtil.logoutWithoutFinish(requireActivity())
                        LoginActivity.startActivity(requireActivity())
                    }
                }
                kds.show()
            }
        }
    }

    /**
     * Dims the host window to half opacity while the popup is shown; the dismiss listener restores
     * it to 1.0.
     */
    private fun showContactUsPopupWindow() {
        context?.let { mContext ->
            // Dim the activity while the popup is shown
            val lp: WindowManager.LayoutParams? = activity?.window?.attributes
            lp?.alpha = 0.5f
            activity?.window?.attributes = lp
            val view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_account_contact_us, null)
            val tvEmail = view.findViewById<TextView>(R.id.tv_email_account)
            mBottomPopupWindow = PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The background drawable together with isFocusable lets outside taps and Back dismiss
            // the popup, so the alpha-restoring listener still runs.
            mBottomPopupWindow?.setBackgroundDrawable(ColorDrawable())
            mBottomPopupWindow?.isFocusable = true

            mBottomPopupWindow?.setOnDismissListener {
                val lp1 = activity?.window?.attributes
                lp1?.alpha = 1.0f
                activity?.window?.attributes = lp1
            }
            // Copies the contact email string to the clipboard, confirms with a toast, then
            // dismisses the popup, which also restores the window alpha.
            tvEmail.setOnClickListener {
                val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.account_tab_contact_us_clip_label), mContext.getString(R.string.account_tab_contact_us_email)))
                Toaster.showMsg(mContext, mContext.getString(R.string.account_tab_copy_success))
                mBottomPopupWindow?.dismiss()
            }
            // Anchored to the fragment's root view at the bottom with zero offsets, spanning the
            // full width set by MATCH_PARENT.
            mBottomPopupWindow?.showAtLocation(this@AccountFragment.view, Gravity.BOTTOM, 0, 0)
        }
    }
}
