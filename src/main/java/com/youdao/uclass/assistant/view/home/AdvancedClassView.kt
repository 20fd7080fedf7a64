/*
 * Shows the home advanced-class section: a vertical list of cards fed by an adapter, plus a "more"
 * control whose tap is announced on the default EventBus. The adapter is created with the view and
 * wired to the list in init, so setData only hands it new data and asks for a full refresh.
 */
package com.youdao.uclass.assistant.view.home

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.uclass.assistant.adapter.home.AdvancedClassCardAdapter
import com.youdao.uclass.assistant.databinding.AdapterAdvancedClassBinding
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import org.greenrobot.eventbus.EventBus

class AdvancedClassView(context: Context) : LinearLayout(context) {

    private var mViewBinding: AdapterAdvancedClassBinding? = null

    private val cardAdapter = AdvancedClassCardAdapter()

    init {
        mViewBinding = AdapterAdvancedClassBinding.inflate(LayoutInflater.from(context), this, true)
        mViewBinding?.let { viewBinding ->
            viewBinding.recyclerAdvancedClass.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            viewBinding.recyclerAdvancedClass.adapter = cardAdapter
            viewBinding.tvMore.setOnClickListener {
                // The event is the plain ADVANCED_CLASS_CLICK_MORE string, so a subscriber must
                // take a String event and compare it to this constant.
                EventBus.getDefault().post(ADVANCED_CLASS_CLICK_MORE)
            }
        }
    }

    fun setData(data: List<AdvancedClassModel>?) {
        // A null list is ignored and leaves the previous cards in place; otherwise
        // notifyDataSetChanged redraws every row.
        data?.let {
            cardAdapter.setData(it)
            cardAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val ADVANCED_CLASS_CLICK_MORE = "advanced_class_click_more"
    }
}
