/*
 * Shows a horizontal list of trial course cards with a "more" link. The init block inflates the
 * layout, then attaches a horizontal LinearLayoutManager and one shared adapter to the
 * RecyclerView. setData hands the list to that adapter and refreshes it. A tap on "more" is
 * broadcast through the default EventBus rather than handled here.
 */
package com.youdao.uclass.assistant.view.home

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.youdao.uclass.assistant.adapter.home.TrialClassCardAdapter
import com.youdao.uclass.assistant.databinding.AdapterTrialClassBinding
import com.youdao.uclass.assistant.model.home.TrialClassModel
import org.greenrobot.eventbus.EventBus

class TrialClassView(context: Context) :
    LinearLayout(context) {
    private var mViewBinding: AdapterTrialClassBinding? = null
    /**
     * The same adapter instance lives for the whole life of this view. setData only swaps its
     * data, so the RecyclerView is never rebound.
     */
    private val cardAdapter = TrialClassCardAdapter()

    init {
        mViewBinding = AdapterTrialClassBinding.inflate(LayoutInflater.from(context), this, true)
        mViewBinding?.recyclerTrialClass?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding?.recyclerTrialClass?.adapter = cardAdapter
        mViewBinding?.tvMore?.setOnClickListener {
            // Posts the plain string constant, so any subscriber must receive a String and compare
            // it with TRIAL_CLASS_CLICK_MORE.
            EventBus.getDefault().post(TRIAL_CLASS_CLICK_MORE)
        }
    }

    fun setData(data: List<TrialClassModel>?) {
        // A null list is ignored and the current cards stay. A non-null list, even an empty one,
        // replaces them and triggers a full redraw.
        data?.let {
            cardAdapter.setData(data)
            cardAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val TRIAL_CLASS_CLICK_MORE = "trial_class_click_more"
    }

}
