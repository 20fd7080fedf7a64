/*
 * A non-cancelable permission prompt with a header image, title, scrollable subtitle and positive
 * button, at a fixed 260×296 dp. Both constructors inflate and bind the layout, then show the
 * dialog, so callers fill in content while it is already on screen. setType stores the type and
 * calls dealType, which sizes the header image from the stored width and fills image, title and
 * subtitle for the six type constants. Any other type only resizes the image.
 */
package com.youdao.keuirepos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil

import com.youdao.keuirepos.R
import com.youdao.keuirepos.databinding.KeDialogPermissionBinding
import com.youdao.keuirepos.util.DensityUtils

class KePermissionDialog : Dialog {

    private lateinit var mContext: Context
    /**
     * Starts at -1, which matches no constant, until setType is called.
     */
    var permissionType: Int = -1


    companion object {
        var PERMISSIONS_FLOAT = 1   //浮窗权限
        var PERMISSIONS_LOCATION = 2  //位置权限
        var PERMISSIONS_STORAGE = 3   //存储权限
        var PERMISSIONS_CAMERA = 4   //相机权限
        var PERMISSIONS_RECORD = 5  //录音权限
        var PERMISSIONS_CALENDAR = 6  //日历权限
    }




    private var  mBinding: KeDialogPermissionBinding?=null
    /**
     * Pixel width, set to 260 dp in initView; dealType reads it to size the header image.
     */
    private var width: Int = 0


    @JvmOverloads
    constructor(context: Context, @StyleRes themeResId: Int = R.style.ImageDialog) : super(
        context,
        themeResId
    ) {
        mContext = context
        initView()



        // Showing inside the constructor means every later setter updates a dialog that is already
        // visible.
        show()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        // initView runs after super, so its setCancelable(false) overrides the cancelable argument
        // passed here.
        mContext = context
        initView()

        show()
    }


    public fun getWidth(): Int {
        return width
    }

    /**
     * Changes only the stored value and not the window, which keeps the size from initView; the
     * next dealType uses the new width.
     */
    public fun setWidth(width: Int) {
        this.width = width
    }

   val  imageView: ImageView?
        get() {
             return   mBinding?.keIvImage;

        }


    private fun initView() {
        // Inflated with no parent, so the size comes from the params passed to setContentView
        // below.
        val v = LayoutInflater.from(mContext).inflate(R.layout.ke_dialog_permission, null, false)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // mBinding is nullable, so every access uses ?. and a missing binding turns each setter
        // into a no-op.
        mBinding = DataBindingUtil.bind(v)
        width = DensityUtils.dpToPx(260f)
        val height = DensityUtils.dpToPx(296f)
        setContentView(v, ViewGroup.LayoutParams(width, height))
        // Lets a subtitle longer than the fixed height scroll inside its view.
        mBinding?.keTvSubTitle?.movementMethod = ScrollingMovementMethod()


    }
    val  kEImageView: ImageView?
        get() {
            return   mBinding?.keIvImage;

        }
    public fun setTitleText(text:String) {
        mBinding?.keTvTitle?.setText(text)
    }

    public fun setSubTitleText(text: String?) {
        // null hides the subtitle; any non-null text makes it visible again.
        if (text == null) {
            mBinding?.keTvSubTitle?.visibility = View.GONE
        } else {
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
            mBinding?.keTvSubTitle?.setText(text)
        }
    }

    public fun setPosBtnText(text: String) {
        mBinding?.keBtPositive?.setText(text)
    }



    val kEPosBtn: Button?
        get() {
            return  mBinding?.keBtPositive;

        }


    public fun setType(type: Int) {
        this.permissionType = type
        // dealType overwrites title and subtitle for known types, so call setTitleText or
        // setSubTitleText after setType.
        dealType(type)
    }

    public fun dealType(type: Int) {
        // header image spans the dialog width at a 520:218 aspect ratio
        val height = width * 218 / 520

        val layoutParams = mBinding?.keIvImage?.layoutParams as RelativeLayout.LayoutParams?

        layoutParams?.width = width
        layoutParams?.height = height
        // Assigning the params back is what makes the view use the new size.
        mBinding?.keIvImage?.layoutParams = layoutParams
        // Each branch makes the subtitle visible again, undoing an earlier setSubTitleText(null).
        if (type == PERMISSIONS_STORAGE) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_storage)
            mBinding?.keTvTitle?.setText("开启存储权限")
            mBinding?.keTvSubTitle?.setText("您可以享受图片存储、课程文件缓存、崩溃日志查询、互动区评论等 更全面的精品课服务。")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        } else if (type == PERMISSIONS_RECORD) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_record)
            mBinding?.keTvTitle?.setText("开启麦克风权限")
            mBinding?.keTvSubTitle?.setText("您可以在伴学跟读、语音评论、口语对话、练习和小班课班群互动中进行语音输入。")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        } else if (type == PERMISSIONS_CAMERA) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_camera)
            mBinding?.keTvTitle?.setText("开启拍照权限")
            mBinding?.keTvSubTitle?.setText("您可以在扫一扫、头像上传、课后作业、随堂练习、课程评价或成长记录等功能中上传图片。")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        } else if (type == PERMISSIONS_CALENDAR) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_calendar)
            mBinding?.keTvTitle?.setText("开启日历权限")
            mBinding?.keTvSubTitle?.setText("您可以通过日历查询课表信息并获得出勤提醒。")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        } else if (type == PERMISSIONS_LOCATION) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_location)
            mBinding?.keTvTitle?.setText("开启位置权限")
            mBinding?.keTvSubTitle?.setText("您可在选择学校、考情分析、投屏场景下快速输入位置信息。")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        } else if (type == PERMISSIONS_FLOAT) {
            mBinding?.keIvImage?.setImageResource(R.drawable.ke_ic_permission_float)
            mBinding?.keTvTitle?.setText("开启悬浮窗权限")
            mBinding?.keTvSubTitle?.setText("方便您使用点击查词，并在直播中随时查看我们提供的资讯~")
            mBinding?.keTvSubTitle?.visibility = View.VISIBLE
        }
    }

}
