/*
 * Places a view inside a root container at the position and size given by a StagePositionBean. The
 * companion's builder property makes a new manager on every access, and its setters chain until
 * build returns that manager. setRootView must run before showView, because the root view is
 * lateinit.
 */
package com.youdao.xbklive.manager

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.youdao.xbklive.data.StagePositionBean

class PositionManager {
    private var mAnchorView: View? = null
    private lateinit var mRootView:ViewGroup
    fun setAnchorView(view: View) {
        this.mAnchorView = view
    }
    fun setRootView(viewGroup:ViewGroup){
        this.mRootView = viewGroup
    }

    fun showView(view:View,position: StagePositionBean){
        val mRect = Rect()

        mRootView.getGlobalVisibleRect(mRect)
        mRootView.addView(view)
        view.y = position.y;
        view.x = position.x;
        // The layout params are set after addView, so the bean's width and height replace whatever
        // default params the container assigned.
        view.layoutParams = FrameLayout.LayoutParams(position.width,position.height)
    }

    class Builder(val mManager: PositionManager) {
        fun build() = mManager

        fun setAnchorView(view: View): PositionManager.Builder {
            mManager.setAnchorView(view)
            return this

        }
        fun setRootView(viewGroup: ViewGroup):PositionManager.Builder{
            mManager.setRootView(viewGroup)
            return this
        }
    }
    companion object{
        val builder get() = Builder(PositionManager())
    }
}
