/*
 * Runs a profile editing screen that loads the user's profile through EditProfileViewModel, fills
 * the form, lets the user replace the avatar, and saves the edited fields. When profile data
 * arrives, two models are kept. mCurrentProfile is a separate snapshot used as the baseline for
 * change detection. mProfileModel is the delivered object itself, which is then updated with
 * contact-app values and the uploaded avatar URL. The avatar path runs from onActivityResult into
 * compressAndUpload, which rewrites the image as a JPEG, previews it, and uploads it. The save
 * button builds a string map from the views and mProfileModel and hands it to setProfile.
 */
package com.youdao.uclass.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.activity.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youdao.tools.FileUtil
import com.youdao.tools.Toaster
import com.youdao.uclass.account.R
import com.youdao.uclass.account.model.ProfileModel
import com.youdao.uclass.account.repository.EditProfileRepository
import com.youdao.uclass.account.viewmodel.EditProfileViewModel
import com.youdao.uclass.account.viewmodel.EditProfileViewModelFactory
import com.youdao.uclass.base.activity.BaseVBLActivity
import com.youdao.uclass.account.databinding.ActivityEditProfileBinding
import com.youdao.uclass.common.constant.FileConst
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.view.KeDialogShort
import com.youdao.uclass.common.view.SelectPhotoPopWindow

import java.io.File
import java.io.IOException
import java.io.OutputStream

import org.json.JSONObject

class EditProfileActivity : BaseVBLActivity<ActivityEditProfileBinding>() {

    /**
     * Starts the screen with an intent that carries no extras, which matches readIntent reading
     * nothing.
     */
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, EditProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The factory gives the view model a fresh EditProfileRepository; viewModels keeps the same
     * instance for the activity's ViewModelStore.
     */
    private val mViewModel by viewModels<EditProfileViewModel> {
        EditProfileViewModelFactory(EditProfileRepository())
    }

    /**
     * Working copy: the object last delivered by profileData, mutated as contact values and the
     * avatar URL change; save reads wechat, whatsapp, avatar and classinId from it.
     */
    private var mProfileModel: ProfileModel? = null
    /**
     * Baseline snapshot for isModified, with an empty areaCode or language replaced by the
     * defaults below.
     */
    private var mCurrentProfile: ProfileModel? = null
    /**
     * Shows icon_profile_avatar while loading and on failure, for both the remote URL and the
     * local compressed file.
     */
    private val ivAvatarErrorOptions = RequestOptions()
        .placeholder(R.drawable.icon_profile_avatar)
        .error(R.drawable.icon_profile_avatar)

    /**
     * Fills a missing area code in the snapshot; initControls starts the picker on phone code 1,
     * matching this value.
     */
    private var mDefaultAreaCode = "+1"
    private var mDefaultLanguage = "English"
    /**
     * Index of the contact app whose value edtContactApp showed before the latest spinner
     * selection: 0 is WeChat, 1 is WhatsApp, following contactAppArray.
     */
    private var oldPosition = 0

    //---------------------- ↓↓↓↓↓↓ override ↓↓↓↓↓↓ ----------------------
    override fun initControls(savedInstanceState: Bundle?) {
        // Initial picker state; the profileData observer replaces it when a usable area code
        // arrives.
        viewBinding.tvCountryCode.setCountryForPhoneCode(1)

        initSpinner()
        addObserve()

        // The load is requested after the observers are registered, so its states and data reach
        // them.
        mViewModel.getProfileData()
    }

    override fun onBackPressed() {
        // Prompts only when there are edits; the positive button calls super.onBackPressed
        // directly, so the check is not run again and the dialog does not reopen.
        if (isModified() && GlobalUtils.isLegalActivity(this)) {
            val keDialogShort = KeDialogShort(this)
            keDialogShort.setTitle(getString(R.string.profile_discard_changes_title))
            keDialogShort.setMsg(getString(R.string.profile_discard_changes_hint))
            keDialogShort.setNegativeButton(
                getString(R.string.cancel_value),
                Color.parseColor("#4D72F4")
            ) { keDialogShort.dismiss() }
            keDialogShort.setPositiveButton(
                getString(R.string.profile_discard_confirm),
                Color.WHITE
            ) {
                keDialogShort.dismiss()
                super.onBackPressed()
            }
            keDialogShort.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns true at the first field where the snapshot differs from the screen. Example:
     * snapshot areaCode "+86" with the picker on code 1 compares "+86" to "+1" and counts as
     * modified. WeChat, WhatsApp and avatar are compared against mProfileModel instead of views.
     */
    private fun isModified(): Boolean {
        //名字是否更改
        if (!isEqualString(mCurrentProfile?.name, viewBinding.etNickname.text.toString())) return true
        //ID是否修改
        if (!isEqualString(mCurrentProfile?.userId, viewBinding.edtId.text.toString())) return true
        //手机号是否修改
        if (!isEqualString(mCurrentProfile?.mobile, viewBinding.edtPhoneNumber.text.toString())) return true
        //国家码是否修改
        if (!isEqualString(mCurrentProfile?.areaCode, "+" + viewBinding.tvCountryCode.selectedCountryCode)) return true
        //邮箱是否修改
        if (!isEqualString(mCurrentProfile?.email, viewBinding.edtEmail.text.toString())) return true
        //微信号是否修改
        if (!isEqualString(mCurrentProfile?.wechat, mProfileModel?.wechat)) return true
        //WhatsApp是否修改
        if (!isEqualString(mCurrentProfile?.whatsapp, mProfileModel?.whatsapp)) return true
        //语言是否修改
        if (!isEqualString(mCurrentProfile?.language, viewBinding.snServiceLanguage.selectedItem.toString())) return true
        //头像是否修改
        if (!isEqualString(mCurrentProfile?.avatar, mProfileModel?.avatar)) return true

        return false
    }

    /**
     * Null and "" count as equal, so a field the server left null matches an empty input. Example:
     * (null, "") gives true, ("a", "") gives false, ("a", "a") gives true.
     */
    private fun isEqualString(strA: String?, strB: String?): Boolean {
        if (TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) return true
        if (!TextUtils.isEmpty(strA) && !TextUtils.isEmpty(strB)) {
            return strA == strB
        }

        return false
    }

    private fun addObserve() {
        // Status 2 shows the loading dialog, 3 dismisses it and reports an upload failure, and 1
        // dismisses it; any other value is ignored.
        mViewModel.postImageUIState.observe(this, { status ->
            if (status == 2) {
                showLoadingDialog()
            } else if (status == 3) {
                dismissLoadingDialog()
                Toaster.showMsg(this, getString(R.string.profile_upload_avatar_failed))
            } else if (status == 1) {
                dismissLoadingDialog()
            }
        })
        // On success the screen closes; on failure it stays open, so the user's edits remain.
        mViewModel.setProfileUIState.observe(this, { status ->
            if (status == 2) {
                showLoadingDialog()
            } else if (status == 3) {
                dismissLoadingDialog()
                Toaster.showMsg(this, getString(R.string.profile_save_failed))
            } else if (status == 1) {
                dismissLoadingDialog()
                Toaster.showMsg(this, getString(R.string.profile_save_success))
                finish()
            }
        })
        // Loading states only toggle the dialog; on failure the fields keep whatever they already
        // showed.
        mViewModel.getProfileUIState.observe(this, { status ->
            if (status == 2) {
                showLoadingDialog()
            } else if (status == 3) {
                dismissLoadingDialog()
            } else if (status == 1) {
                dismissLoadingDialog()
            }
        })
        mViewModel.profileData.observe(this, { data ->

            mCurrentProfile = ProfileModel(
                data.name, data.userId,
                data.mobile, data.areaCode,
                data.email, data.wechat,
                data.whatsapp, data.language, data.registerTime, data.avatar, data.classinId
            )

            if(TextUtils.isEmpty(mCurrentProfile?.areaCode)){
                mCurrentProfile?.areaCode = mDefaultAreaCode
            }
            if(TextUtils.isEmpty(mCurrentProfile?.language)){
                mCurrentProfile?.language = mDefaultLanguage
            }

            mProfileModel = data
            // Empty values leave the view's current content in place.
            if (!TextUtils.isEmpty(data.userId)) {
                viewBinding.edtId.text = data.userId
            }
            if (!TextUtils.isEmpty(data.name)) {
                viewBinding.etNickname.setText(data.name)
            }
            if (!TextUtils.isEmpty(data.avatar)) {
                Glide.with(this).load(data.avatar).apply(ivAvatarErrorOptions)
                    .into(viewBinding.ivAvatar)
            } else {
                viewBinding.ivAvatar.setImageResource(R.drawable.icon_profile_avatar)
            }
            // Strips the first character before parsing, e.g. "+86" becomes 86; a one-character
            // code is skipped, and a non-numeric remainder makes toInt throw.
            if (!TextUtils.isEmpty(data.areaCode)) {
                if ((data.areaCode?.length ?: 0) > 1) {
                    data.areaCode?.substring(1)?.let {
                        viewBinding.tvCountryCode.setCountryForPhoneCode(
                            it.toInt()
                        )
                    }
                }
            }
            if (!TextUtils.isEmpty(data.mobile)) {
                viewBinding.edtPhoneNumber.setText(data.mobile)
            }
            if (!TextUtils.isEmpty(data.email)) {
                viewBinding.edtEmail.setText(data.email)
            }
            // Only the WeChat value is loaded into the shared field, matching the spinner's
            // starting position 0.
            if (!TextUtils.isEmpty(data.wechat)) {
                viewBinding.edtContactApp.setText(data.wechat)
            }
            // Matches string resources to spinner indexes 0 (English) and 1 (Chinese); any other
            // value leaves the selection unchanged.
            if (!TextUtils.isEmpty(data.language)) {
                if (data.language == getString(R.string.profile_language_english_value)) {
                    viewBinding.snServiceLanguage.setSelection(0)
                } else if (data.language == getString(R.string.profile_language_chinese_value)) {
                    viewBinding.snServiceLanguage.setSelection(1)
                }
            }
        })
    }

    private fun initSpinner() {

        val contactAppArray = arrayListOf(
            getString(R.string.profile_contact_app_wechat_value),
            getString(R.string.profile_contact_app_whatsapp_value)
        )


        // The order of this list defines the positions that oldPosition and the save handler rely
        // on.
        val contactAppAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.view_spinner_icon, contactAppArray)

        contactAppAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewBinding.snContactApp.adapter = contactAppAdapter
        viewBinding.snContactApp.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Degod.e(parent, view, position, id)

                    // One text field serves both apps, so before switching, the typed text is
                    // stored under the app that was showing. Example: the user types "abc" on
                    // WeChat, then picks WhatsApp; wechat becomes "abc" and the field shows the
                    // whatsapp value.
                    when (oldPosition) {
                        0 -> {
                            mProfileModel?.wechat =
                                viewBinding.edtContactApp.text.toString();
                        }
                        1 -> {
                            mProfileModel?.whatsapp =
                                viewBinding.edtContactApp.text.toString();
                        }
                    }

                    oldPosition = position
                    when (position) {
                        0 -> {
                            viewBinding.edtContactApp.setText(mProfileModel?.wechat)
                        }
                        1 -> {
                            viewBinding.edtContactApp.setText(mProfileModel?.whatsapp)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    override fun setListeners() {
        // Camera and picker results come back through onActivityResult with request codes 100 and
        // 101.
        viewBinding.llAvatar.setOnClickListener {
            val pop = LayoutInflater.from(this)
                .inflate(R.layout.pop_window_account_select_photo, null)
            val popupWindow: PopupWindow = SelectPhotoPopWindow(
                pop, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            popupWindow.showAtLocation(
                viewBinding.root,
                Gravity.BOTTOM,
                0, 0
            )
        }

        viewBinding.toolbar.leftButtonTextView.setOnClickListener {
            onBackPressed()
        }
        viewBinding.toolbar.rightButtonTextView.setOnClickListener {
            //保留弹窗切换不同咨询APP的值
            if(viewBinding.snContactApp.selectedItemId == 0L){
                mProfileModel?.wechat = viewBinding.edtContactApp.text.toString()
            }else{
                mProfileModel?.whatsapp = viewBinding.edtContactApp.text.toString()
            }

            // Null model values become ""; the area code gets its "+" back so it has the same form
            // as the loaded value.
            val params: HashMap<String, String> = HashMap()
            params["userId"] = viewBinding.edtId.text.toString()
            params["name"] = viewBinding.etNickname.text.toString()
            params["classinId"] = mProfileModel?.classinId ?: ""
            params["mobile"] = viewBinding.edtPhoneNumber.text.toString()
            params["areaCode"] = "+" + viewBinding.tvCountryCode.selectedCountryCode
            params["email"] = viewBinding.edtEmail.text.toString()
            params["wechat"] = mProfileModel?.wechat ?: ""
            params["whatsapp"] = mProfileModel?.whatsapp ?: ""
            params["language"] = viewBinding.snServiceLanguage.selectedItem.toString()
            params["avatar"] = mProfileModel?.avatar ?: ""

            mViewModel.setProfile(params)
        }

    }

    override fun onDestroy() {
        // Closes the loading dialog so it does not outlive the activity's window.
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //拍照的回调
                100 -> {
                    // Reads FileConst.PHOTO_CACHE_FILE, the same path compressAndUpload writes to,
                    // so the decoded image is rewritten in place.
                    val path = FileConst.PHOTO_CACHE_FILE
                    compressAndUpload(path)
                }

                //图片选择器的回调
                101 -> {
                    val uri = data?.data
                    val path = FileUtil.getRealFilePathFromUri(this, uri)
                    compressAndUpload(path)
                }
            }
        }
    }

    private fun compressAndUpload(filePath: String) {
        // An undecodable file returns early: no preview, no upload.
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return
        val file = File(FileConst.PHOTO_CACHE_FILE)
        // Creates the cache directory if it is missing, so opening the output stream can succeed.
        file.parentFile?.mkdirs()
        val uri = Uri.fromFile(file)

        var outputStream: OutputStream? = null

        if (uri != null) {
            try {
                outputStream = contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    // Writes a JPEG at quality 50 over the cache file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
                }
            } catch (e: IOException) {
                Degod.e(e)
            } finally {
                // The stream is closed even after a write error; errors from closing are only
                // passed to Degod.e.
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                    Degod.e(e)
                }
            }
        }

        // The preview appears at once, but mProfileModel.avatar changes only when the upload
        // returns a URL. Until then isModified and save still use the old avatar.
        Glide.with(this).load(file).apply(ivAvatarErrorOptions).into(viewBinding.ivAvatar)
        // Each call adds an observer to the LiveData returned by postImage. A missing "data" key
        // yields "" from optString, and parse errors go to Degod.e; both leave the avatar
        // unchanged.
        this.mViewModel.postImage(file).observe(this, { result ->
            try {
                val json = JSONObject(result)
                val url = json.optString("data")
                if (!TextUtils.isEmpty(url)) {
                    mProfileModel?.avatar = url
                }
            } catch (e: Exception) {
                Degod.e(e)
            }
        })


    }

    //---------------------- ↓↓↓↓↓↓ System ↓↓↓↓↓↓ ----------------------
    override fun readIntent() {
    }
}
