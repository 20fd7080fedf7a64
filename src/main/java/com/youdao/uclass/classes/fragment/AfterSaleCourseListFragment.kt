/*
 * Shows one schedule's lesson groups in a vertical list. readIntent takes the page position from
 * the arguments. initControls then asks the hosting AfterSaleDetailActivity for the ScheduleModel
 * at that position and passes its list to AfterSaleCardAdapter. mPosition must be read before
 * initControls runs, or no model is fetched and the list stays empty.
 */
package com.youdao.uclass.classes.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.base.fragment.BaseVBFragment
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity
import com.youdao.uclass.classes.adapter.AfterSaleCardAdapter
import com.youdao.uclass.classes.constant.BundleConsts
import com.youdao.uclass.classes.databinding.FragmentAfterSaleCourseListBinding
import com.youdao.uclass.classes.model.aftersale.ScheduleModel
import com.youdao.uclass.common.util.GlobalUtils

/**
 * 售后页面课程列表fragment
 */
class AfterSaleCourseListFragment : BaseVBFragment<FragmentAfterSaleCourseListBinding>() {
    private var mPosition: Int? = null
    private var mScheduleModel: ScheduleModel? = null
    private val mAfterSaleCardAdapter = AfterSaleCardAdapter()

    override fun readIntent() {
        // getInt returns 0 when the key is absent, so mPosition is null only when arguments is
        // null.
        mPosition = arguments?.getInt(BundleConsts.FRAGMENT_POSITION)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        viewBinding.recyclerClassList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAfterSaleCardAdapter
        }

        // Any other host, or a null position, leaves mScheduleModel null and the adapter without
        // data.
        if (GlobalUtils.isLegalActivity(activity) && activity is AfterSaleDetailActivity && mPosition != null) {
            val activity = requireActivity() as AfterSaleDetailActivity
            mScheduleModel = activity.getScheduleModel(mPosition!!)
        }

        if (mScheduleModel != null && !EmptyUtils.isEmpty(mScheduleModel?.list)) {
            mAfterSaleCardAdapter.apply {
                mScheduleModel?.list?.let {
                    setData(it)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun setListeners() {

    }
}
