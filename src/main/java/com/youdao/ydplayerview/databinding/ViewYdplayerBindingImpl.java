/*
 * Implements the player layout binding by finding its views once and then turning the boolean
 * flags into view properties each time a rebind runs. The constructor maps 48 view slots by tag
 * and id, clears the marker tags and calls invalidateAll for the first bind. Each setter ORs its
 * bit into the shared mDirtyFlags under the object lock and asks for a rebind. executeBindings
 * later takes and clears those bits, works out the fullscreen button visibility, a land-dependent
 * background and two land-dependent heights, and the speed popup visibility. It applies only the
 * outputs whose inputs changed, then runs the included controller binding in the same pass.
 */
package com.youdao.ydplayerview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.youdao.ydplayerview.BR;
import com.youdao.ydplayerview.R;

public class ViewYdplayerBindingImpl extends ViewYdplayerBinding  {

    /**
     * Both tables are built once per class and shared by every instance; mapBindings reads them to
     * fill the slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 48 is the slot count passed to mapBindings; setIncludes says the view in slot 1 holds
        // one included mediacontroller layout whose binding goes into slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(48);
        sIncludes.setIncludes(1, 
            new String[] {"mediacontroller"},
            new int[] {7},
            new int[] {com.youdao.ydplayerview.R.layout.mediacontroller});
        // Views found by id take slots 8 to 47; slots 0 to 6 are the views located through binding
        // tags, which are the ones this class binds or includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ijkVideoView_container, 8);
        sViewsWithIds.put(R.id.view_player_lay, 9);
        sViewsWithIds.put(R.id.view_live_player, 10);
        sViewsWithIds.put(R.id.userWaterMark, 11);
        sViewsWithIds.put(R.id.userWaterMarkVertical, 12);
        sViewsWithIds.put(R.id.iv_default, 13);
        sViewsWithIds.put(R.id.iv_loading_bg, 14);
        sViewsWithIds.put(R.id.iv_ke_logo, 15);
        sViewsWithIds.put(R.id.loading_group, 16);
        sViewsWithIds.put(R.id.im_loading, 17);
        sViewsWithIds.put(R.id.loading_rate, 18);
        sViewsWithIds.put(R.id.iv_front_image, 19);
        sViewsWithIds.put(R.id.iv_mic_tip, 20);
        sViewsWithIds.put(R.id.tv_mic, 21);
        sViewsWithIds.put(R.id.iv_switch_camera, 22);
        sViewsWithIds.put(R.id.iv_ring_off, 23);
        sViewsWithIds.put(R.id.iv_turn_land, 24);
        sViewsWithIds.put(R.id.layout_mic_text, 25);
        sViewsWithIds.put(R.id.layout_render, 26);
        sViewsWithIds.put(R.id.tv_lock, 27);
        sViewsWithIds.put(R.id.iv_tips, 28);
        sViewsWithIds.put(R.id.player_container, 29);
        sViewsWithIds.put(R.id.last_played_group_full, 30);
        sViewsWithIds.put(R.id.last_played_group, 31);
        sViewsWithIds.put(R.id.tv_last_played, 32);
        sViewsWithIds.put(R.id.iv_last_played_close, 33);
        sViewsWithIds.put(R.id.rl_play_progress_center, 34);
        sViewsWithIds.put(R.id.ll_progress_group, 35);
        sViewsWithIds.put(R.id.tv_progress_copy, 36);
        sViewsWithIds.put(R.id.tv_duration_copy, 37);
        sViewsWithIds.put(R.id.play_progress_center, 38);
        sViewsWithIds.put(R.id.tv_lay, 39);
        sViewsWithIds.put(R.id.ib_play_pause, 40);
        sViewsWithIds.put(R.id.tv_time1, 41);
        sViewsWithIds.put(R.id.psb_tv, 42);
        sViewsWithIds.put(R.id.tv_time2, 43);
        sViewsWithIds.put(R.id.iv_lebo_back, 44);
        sViewsWithIds.put(R.id.tv_state, 45);
        sViewsWithIds.put(R.id.tv_device_name, 46);
        sViewsWithIds.put(R.id.btn_lebo, 47);
    }
    /**
     * Views with no id that still receive values: slot 4 gets the background drawable, and slots 5
     * and 6 get heights.
     */
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final View mboundView5;
    @NonNull
    private final View mboundView6;

    public ViewYdplayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree once and returns the 48-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private ViewYdplayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, innerMc, as field 0; this matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[40]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (MediacontrollerBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (com.youdao.ydplayerview.widget.MediaController) bindings[1]
            , (android.widget.ProgressBar) bindings[38]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[29]
            , (com.youdao.ydplayerview.widget.PointSeekBar) bindings[42]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (com.youdao.ydplayerview.widget.VerticalWaterMarkTextView) bindings[11]
            , (com.youdao.ydplayerview.widget.VerticalWaterMarkTextView) bindings[12]
            , (com.youdao.ydplayerview.IjkVideoView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the tagged views, so they no longer
        // carry binding markers.
        this.ibFullscreen.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mediaController.setTag(null);
        this.playerBox.setTag(null);
        this.tvSpeedPop.setTag(null);
        // Stores this binding on the root view so that a later bind or getBinding call on the same
        // view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first full bind, so views show values before
        // any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x100 is included in every mask that
                // executeBindings tests (0x1de, 0x104, 0x106, 0x1dc), so one bit forces all
                // outputs to be recomputed.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated too, so a full refresh also covers the controller
        // layout.
        innerMc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own bits under the lock first, then asks innerMc, so a change waiting
            // only in the included layout still counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (innerMc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isFullScreenShow == variableId) {
            setIsFullScreenShow((boolean) variable);
        }
        else if (BR.land == variableId) {
            setLand((boolean) variable);
        }
        else if (BR.controllerVisible == variableId) {
            setControllerVisible((boolean) variable);
        }
        else if (BR.isShowSpeed == variableId) {
            setIsShowSpeed((boolean) variable);
        }
        else if (BR.typeProgress == variableId) {
            setTypeProgress((boolean) variable);
        }
        else if (BR.isLive == variableId) {
            setIsLive((boolean) variable);
        }
        else if (BR.linesGuideShow == variableId) {
            setLinesGuideShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, OR its own bit under the lock, notify
     * observers of the BR id, then request a rebind. For example, setLand(true) sets bit 0x4,
     * which the 0x104, 0x106 and 0x1dc checks pick up.
     */
    public void setIsFullScreenShow(boolean IsFullScreenShow) {
        this.mIsFullScreenShow = IsFullScreenShow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFullScreenShow);
        super.requestRebind();
    }
    public void setLand(boolean Land) {
        this.mLand = Land;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.land);
        super.requestRebind();
    }
    public void setControllerVisible(boolean ControllerVisible) {
        this.mControllerVisible = ControllerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.controllerVisible);
        super.requestRebind();
    }
    public void setIsShowSpeed(boolean IsShowSpeed) {
        this.mIsShowSpeed = IsShowSpeed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isShowSpeed);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
     * never reads typeProgress, so no view reacts to it.
     */
    public void setTypeProgress(boolean TypeProgress) {
        this.mTypeProgress = TypeProgress;
    }
    public void setIsLive(boolean IsLive) {
        this.mIsLive = IsLive;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isLive);
        super.requestRebind();
    }
    public void setLinesGuideShow(boolean LinesGuideShow) {
        this.mLinesGuideShow = LinesGuideShow;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.linesGuideShow);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so that the included binding observes the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        innerMc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is innerMc, the only tracked field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInnerMc((MediacontrollerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInnerMc(MediacontrollerBinding InnerMc, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other property id of innerMc
        // returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so that every output in this pass uses the same
        // values.
        boolean isFullScreenShow = mIsFullScreenShow;
        boolean isLand = mLand;
        boolean isControllerVisible = mControllerVisible;
        boolean isShowSpeed = mIsShowSpeed;
        boolean isLive = mIsLive;
        boolean isLinesGuideShow = mLinesGuideShow;
        int showFullscreenViewVISIBLEViewINVISIBLE = 0;
        android.graphics.drawable.Drawable isLandBgPlayerTvFullBgPlayerTv = null;
        boolean notLand = false;
        boolean showFullscreen = false;
        float isLandMboundView5AndroidDimenLeboMarginTopFullMboundView5AndroidDimenLeboMarginTop = 0;
        int showSpeedTvSpeedVISIBLEViewGONE = 0;
        float isLandMboundView6AndroidDimenLeboBtnMarginTopFullMboundView6AndroidDimenLeboBtnMarginTop = 0;
        boolean controllerShown = false;
        boolean isControllerVisibleNotLive = false;
        boolean showGuideLine = false;
        boolean showSpeed = false;

        // 0x1de covers bits 1 to 4 and 6 to 8, which is every variable plus invalidateAll but not
        // innerMc; a change only in innerMc skips straight to executeBindingsOn.
        if ((dirtyFlags & 0x1deL) != 0) {


            // Bits from 0x200 up are added only to the local copy; of these, only 0x4000 and
            // 0x400000 are tested later in this method.
            if ((dirtyFlags & 0x104L) != 0) {
                if(isLand) {
                        dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x8000000L;
                }
            }

            // Chosen when land or invalidateAll is dirty; getDimension returns the dimension
            // already converted to pixels as a float.
            if ((dirtyFlags & 0x104L) != 0) {
                // land ? @drawable/bg_player_tv_full : @drawable/bg_player_tv
                isLandBgPlayerTvFullBgPlayerTv = getDrawableFromResource(mboundView4, isLand ? R.drawable.bg_player_tv_full : R.drawable.bg_player_tv);
                // land ? @dimen/lebo_margin_top_full : @dimen/lebo_margin_top
                isLandMboundView5AndroidDimenLeboMarginTopFullMboundView5AndroidDimenLeboMarginTop = mboundView5.getResources().getDimension(isLand ? R.dimen.lebo_margin_top_full : R.dimen.lebo_margin_top);
                // land ? @dimen/lebo_btn_margin_top_full : @dimen/lebo_btn_margin_top
                isLandMboundView6AndroidDimenLeboBtnMarginTopFullMboundView6AndroidDimenLeboBtnMarginTop = ((isLand) ? (mboundView6.getResources().getDimension(R.dimen.lebo_btn_margin_top_full)) : (mboundView6.getResources().getDimension(R.dimen.lebo_btn_margin_top)));
            }

            // notLand is set whenever the outer mask matches, and the 0x106 and 0x1dc blocks below
            // are subsets of that mask, so it is always computed before they read it.
            notLand = !isLand;
            if ((dirtyFlags & 0x106L) != 0) {
                    dirtyFlags |= notLand ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1dcL) != 0) {
                    dirtyFlags |= notLand ? 0x1000000L : 0x800000L;
            }
        }


        // Worked through: land false with isFullScreenShow true gives VISIBLE; land true gives
        // INVISIBLE whatever the flag is, so the button keeps its layout space.
        if ((dirtyFlags & 0x106L) != 0) {
            // the fullscreen button is only shown in portrait
            showFullscreen = notLand ? isFullScreenShow : false;
            if((dirtyFlags & 0x106L) != 0) {
                    dirtyFlags |= showFullscreen ?  0x40000L : 0x20000L ;
            }
            showFullscreenViewVISIBLEViewINVISIBLE = ((showFullscreen) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // 0x1dc covers land, controllerVisible, isShowSpeed, isLive, linesGuideShow and
        // invalidateAll, which are all the inputs of the speed popup.
        if ((dirtyFlags & 0x1dcL) != 0) {
            // controller counts as visible only in portrait
            controllerShown = notLand ? isControllerVisible : false;
            if(controllerShown) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }

        // Bit 0x4000 is set just above only when controllerShown is true, so isLive is read only
        // when the controller counts as shown.
        if ((dirtyFlags & 0x4000L) != 0) {
            isControllerVisibleNotLive = !isLive;
        }
        if ((dirtyFlags & 0x1dcL) != 0) {
            // Together with the previous step this computes controllerShown && !isLive; the
            // 0x400000 bit then records whether that result is true.
            if(!controllerShown) {
                isControllerVisibleNotLive = false;
            }
            if(isControllerVisibleNotLive) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }
        else {
            isControllerVisibleNotLive = false;
        }

        if ((dirtyFlags & 0x400000L) != 0) {
            // Read only when the previous result was true, so showGuideLine becomes !land &&
            // controllerVisible && !isLive && !linesGuideShow.
            showGuideLine = !isLinesGuideShow;
        }
        if ((dirtyFlags & 0x1dcL) != 0) {
            if(!isControllerVisibleNotLive) {
                showGuideLine = false;
            }
            dirtyFlags |= showGuideLine ? 0x4000000L : 0x2000000L;
        }
        else {
            // When no input of the popup is dirty these locals are left false, but the popup
            // update below is skipped anyway.
            showGuideLine = false;
        }

        if ((dirtyFlags & 0x1dcL) != 0) {
            // speed popup needs a visible VOD controller with the lines guide hidden
            showSpeed = showGuideLine ? isShowSpeed : false;
            dirtyFlags |= showSpeed ? 0x10000L : 0x8000L;
            showSpeedTvSpeedVISIBLEViewGONE = ((showSpeed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each view is written only when its inputs' bits were dirty, so unchanged views are not
        // touched.
        if ((dirtyFlags & 0x106L) != 0) {
            this.ibFullscreen.setVisibility(showFullscreenViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // The background drawable and the two heights all depend only on land, so they share
            // the 0x104 check.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, isLandBgPlayerTvFullBgPlayerTv);
            com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutHeight(this.mboundView5, isLandMboundView5AndroidDimenLeboMarginTopFullMboundView5AndroidDimenLeboMarginTop);
            com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutHeight(this.mboundView6, isLandMboundView6AndroidDimenLeboBtnMarginTopFullMboundView6AndroidDimenLeboBtnMarginTop);
        }
        if ((dirtyFlags & 0x1dcL) != 0) {
            // GONE rather than INVISIBLE, so the hidden popup takes no space in the layout.
            this.tvSpeedPop.setVisibility(showSpeedTvSpeedVISIBLEViewGONE);
        }
        // Runs innerMc's pending bindings in the same pass, after this layout's own views have
        // been updated.
        executeBindingsOn(innerMc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): innerMc
        flag 1 (0x2L): isFullScreenShow
        flag 2 (0x4L): land
        flag 3 (0x8L): controllerVisible
        flag 4 (0x10L): isShowSpeed
        flag 6 (0x40L): isLive
        flag 7 (0x80L): linesGuideShow
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
