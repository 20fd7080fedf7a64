/*
 * Binds five boolean variables (land, hasKeys, isLive, hasLines, isFullScreenShow) to a
 * media-controller layout and turns them into view heights, margins, text sizes, backgrounds,
 * relative-layout rules and visibilities. Each setter stores its value, sets one bit in a dirty
 * mask under the object lock and asks for a rebind. executeBindings later takes and clears that
 * mask, derives only the values whose inputs changed, and writes only to the views those inputs
 * affect. Bit 0x20 stands for "everything"; the constructor calls invalidateAll so the first pass
 * applies every value.
 */
package com.youdao.ydplayerview.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.youdao.ydplayerview.BR;
import com.youdao.ydplayerview.R;
import com.youdao.ydplayerview.utils.DatabindingHelper;

public class MediacontrollerBindingImpl extends MediacontrollerBinding  {

    /**
     * Passed to mapBindings as null, so no included sub-layouts are mapped into the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, with their slots in the bindings array;
     * mapBindings finds the other slots through the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 17 and 18 are only handed to the base class; no step in executeBindings writes to
        // them.
        sViewsWithIds.put(R.id.iv_bubble_tips, 17);
        sViewsWithIds.put(R.id.mediacontroller_file_name, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Bit layout: 0x1 land, 0x2 hasKeys, 0x4 isLive, 0x8 hasLines, 0x10 isFullScreenShow, 0x20
     * all. Starting at -1 marks every bit, but the constructor replaces this through invalidateAll
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;
    // dirty flags beyond the first 64 bits
    private long mDirtyFlagsExtra = -1L;

    /**
     * mapBindings walks the inflated tree under root and fills an array of 19 entries, one per
     * slot, which the private constructor then unpacks.
     */
    public MediacontrollerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at its slot or it throws ClassCastException. Slots 0 and
     * 1 are kept here as mboundView0 and mboundView1 because the base class takes no parameter for
     * them.
     */
    private MediacontrollerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[3]
            , (com.youdao.ydplayerview.widget.PointSeekBar) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clearing each tag drops the marker mapBindings used to find the view; setRootTag then
        // puts this binding on the root instead.
        this.controllerInfoGroup.setTag(null);
        this.ivLines.setTag(null);
        this.ivLinesGuide.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mediacontrollerFullscreen.setTag(null);
        this.mediacontrollerPlayPause.setTag(null);
        this.mediacontrollerSeekbar.setTag(null);
        this.mediacontrollerStatusText.setTag(null);
        this.mediacontrollerTimeCurrent.setTag(null);
        this.mediacontrollerTimeTotal.setTag(null);
        this.mediacontrollerTimeTotalCopy.setTag(null);
        this.playProgressGroup.setTag(null);
        this.tvCollection.setTag(null);
        this.tvResolution.setTag(null);
        this.tvSpeed.setTag(null);
        this.tvTimeGroup.setTag(null);
        setRootTag(root);
        // Runs last because executeBindings reads every view field, so all of them must be
        // assigned before a rebind can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x20, so this single bit makes the
                // next pass recompute and apply every value. The extra word is reset because its
                // bits are only derived inside a pass.
                mDirtyFlags = 0x20L;
                mDirtyFlagsExtra = 0x0L;
        }
        // Schedules executeBindings through the binding framework rather than running it on this
        // call.
        requestRebind();
    }

    /**
     * Reports work pending while either word holds any bit; executeBindings zeroes both under the
     * same lock, so this turns false once a pass has taken them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare so the caller can tell it was ignored.
     * The value must be a non-null Boolean: the cast unboxes it, so null throws
     * NullPointerException and any other type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.land == variableId) {
            setLand((boolean) variable);
        }
        else if (BR.hasKeys == variableId) {
            setHasKeys((boolean) variable);
        }
        else if (BR.isLive == variableId) {
            setIsLive((boolean) variable);
        }
        else if (BR.hasLines == variableId) {
            setHasLines((boolean) variable);
        }
        else if (BR.isFullScreenShow == variableId) {
            setIsFullScreenShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All five setters follow one pattern: store, set own bit, notify, rebind. The land bit 0x1 is
     * part of masks 0x21, 0x24-free groups 0x25, 0x27, 0x29 and 0x31, so a land change refreshes
     * layout values and every orientation-dependent visibility.
     */
    @Override
    public void setLand(boolean Land) {
        // The field is written before the bit is set, so a pass triggered by this bit reads the
        // new value.
        this.mLand = Land;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding for the land property before the views themselves are
        // refreshed.
        notifyPropertyChanged(BR.land);
        super.requestRebind();
    }
    @Override
    public void setHasKeys(boolean HasKeys) {
        this.mHasKeys = HasKeys;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasKeys);
        super.requestRebind();
    }
    @Override
    public void setIsLive(boolean IsLive) {
        this.mIsLive = IsLive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLive);
        super.requestRebind();
    }
    @Override
    public void setHasLines(boolean HasLines) {
        this.mHasLines = HasLines;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hasLines);
        super.requestRebind();
    }
    @Override
    public void setIsFullScreenShow(boolean IsFullScreenShow) {
        this.mIsFullScreenShow = IsFullScreenShow;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isFullScreenShow);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsExtra = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets its bit afresh and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0;
        }
        // Locals are copied once; later steps overwrite hasLines, hasKeys, isFullScreenShow and
        // notLive with narrowed values, which leaves the fields untouched.
        boolean land = mLand;
        boolean hasKeys = mHasKeys;
        boolean isLive = mIsLive;
        boolean hasLines = mHasLines;
        boolean isFullScreenShow = mIsFullScreenShow;
        Drawable topBackground = null;
        Drawable controllerInfoGroupBackground = null;
        float timeTotalTextSize = 0;
        float timeCurrentTextSize = 0;
        float timeTotalCopyTextSize = 0;
        float statusTextMarginBottom = 0;
        float statusTextMarginLeft = 0;
        float timeGroupMarginBottom = 0;
        float timeGroupMarginLeft = 0;
        float timeTotalCopyMarginBottom = 0;
        float controllerInfoGroupHeight = 0;
        float seekbarMarginLeft = 0;
        float seekbarMarginBottom = 0;
        float playPauseMarginBottom = 0;
        float playPauseMarginLeft = 0;
        float topHeight = 0;
        float playProgressGroupMarginBottom = 0;
        float lineGuideMarginBottom = 0;
        float lineGuideMarginRight = 0;
        int playProgressGroupLeftOf = 0;
        int seekbarLeftOf = 0;
        int timeTotalCopyLeftOf = 0;
        boolean isPortrait = false;
        int liveHiddenVisibility = 0;
        int statusTextVisibility = 0;
        boolean notLive = false;
        int ivLinesVisibility = 0;
        int resolutionVisibility = 0;
        int timeTotalVisibility = 0;
        int timeTotalCopyVisibility = 0;
        int fullscreenVisibility = 0;
        // A visibility left at 0 equals View.VISIBLE; collectionVisibility relies on this, since
        // it is only ever changed to GONE.
        int collectionVisibility = 0;

        // 0x3f is any input or the all bit; without one of them nothing below needs deriving from
        // orientation.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Each branch records which side was taken by setting a higher bit on the local
                // copy. None of these bits fall in the low six, so they never change which masked
                // blocks below run.
                if ((dirtyFlags & 0x21L) != 0) {
                    if (land) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x20000000000L;
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x200000000000L;
                            dirtyFlags |= 0x800000000000L;
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags |= 0x20000000000000L;
                            dirtyFlags |= 0x200000000000000L;
                            dirtyFlags |= 0x2000000000000000L;
                            dirtyFlagsExtra |= 0x2L;
                            dirtyFlagsExtra |= 0x8L;
                            dirtyFlagsExtra |= 0x20L;
                            dirtyFlagsExtra |= 0x80L;
                            dirtyFlagsExtra |= 0x800L;
                            dirtyFlagsExtra |= 0x2000L;
                    } else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x100000000000L;
                            dirtyFlags |= 0x400000000000L;
                            dirtyFlags |= 0x1000000000000L;
                            dirtyFlags |= 0x10000000000000L;
                            dirtyFlags |= 0x100000000000000L;
                            dirtyFlags |= 0x1000000000000000L;
                            dirtyFlagsExtra |= 0x1L;
                            dirtyFlagsExtra |= 0x4L;
                            dirtyFlagsExtra |= 0x10L;
                            dirtyFlagsExtra |= 0x40L;
                            dirtyFlagsExtra |= 0x400L;
                            dirtyFlagsExtra |= 0x1000L;
                    }
                }
                if (((dirtyFlags & 0x27L) != 0)) {
                    if (land) {
                            dirtyFlags |= 0x80000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // The landscape bit 0x80000000 set here is read back further down to decide
                // whether notLive is computed.
                if (((dirtyFlags & 0x25L) != 0)) {
                    if (land) {
                            dirtyFlags |= 0x80000000L;
                    } else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if (((dirtyFlags & 0x29L) != 0)) {
                    if (land) {
                            dirtyFlags |= 0x8000000000000L;
                    } else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                // Loads each size in pixels through the target view's own Resources and picks
                // every value, id and drawable by land; portrait and landscape use separate
                // dimension and drawable resources.
                if ((dirtyFlags & 0x21L) != 0) {
                    // read mediacontrollerTimeTotal.getResources().getDimension(land ? R.dimen.sdk_live_progress_ts : R.dimen.sdk_live_progress_ts_small)
                    timeTotalTextSize = mediacontrollerTimeTotal.getResources().getDimension(land ? R.dimen.sdk_live_progress_ts : R.dimen.sdk_live_progress_ts_small);
                    // read land?0:R.id.mediacontroller_fullscreen
                    playProgressGroupLeftOf = ((land)?(0):(R.id.mediacontroller_fullscreen));
                    // read mediacontrollerStatusText.getResources().getDimension(land ? R.dimen.controller_bottom_text_margin_bottom_land : R.dimen.controller_bottom_text_margin_bottom)
                    statusTextMarginBottom = mediacontrollerStatusText.getResources().getDimension(land ? R.dimen.controller_bottom_text_margin_bottom_land : R.dimen.controller_bottom_text_margin_bottom);
                    // read tvTimeGroup.getResources().getDimension(land ? R.dimen.controller_bottom_number_margin_bottom_land : R.dimen.controller_bottom_number_margin_bottom)
                    if (land) {
                        timeGroupMarginBottom = tvTimeGroup.getResources().getDimension(R.dimen.controller_bottom_number_margin_bottom_land);
                    }else {
                        timeGroupMarginBottom = tvTimeGroup.getResources().getDimension(R.dimen.controller_bottom_number_margin_bottom);
                    }
                    // read mediacontrollerTimeTotalCopy.getResources().getDimension(land ? R.dimen.controller_bottom_number_margin_bottom_land : R.dimen.controller_bottom_number_margin_bottom)
                    timeTotalCopyMarginBottom = mediacontrollerTimeTotalCopy.getResources().getDimension(land ? R.dimen.controller_bottom_number_margin_bottom_land : R.dimen.controller_bottom_number_margin_bottom);
                    // read controllerInfoGroup.getResources().getDimension(land ? R.dimen.controller_height_land : R.dimen.controller_height_portait)
                    if (land) {
                        controllerInfoGroupHeight = controllerInfoGroup.getResources().getDimension(R.dimen.controller_height_land);
                    }else {
                        controllerInfoGroupHeight = controllerInfoGroup.getResources().getDimension(R.dimen.controller_height_portait);
                    }
                    // read mediacontrollerSeekbar.getResources().getDimension(land ? R.dimen.controller_progressbar_margin_left_landscape : R.dimen.controller_progressbar_margin_left)
                    if (land) {
                        seekbarMarginLeft = mediacontrollerSeekbar.getResources().getDimension(R.dimen.controller_progressbar_margin_left_landscape);
                    }else {
                        seekbarMarginLeft = mediacontrollerSeekbar.getResources().getDimension(R.dimen.controller_progressbar_margin_left);
                    }
                    // read mediacontrollerPlayPause.getResources().getDimension(land ? R.dimen.controller_bottom_btn_margin_bottom_land : R.dimen.controller_bottom_btn_margin_bottom)
                    playPauseMarginBottom = mediacontrollerPlayPause.getResources().getDimension(land ? R.dimen.controller_bottom_btn_margin_bottom_land : R.dimen.controller_bottom_btn_margin_bottom);
                    // read mboundView1.getResources().getDimension(land ? R.dimen.controller_top_height_landscape:R.dimen.controller_top_height_portrait)
                    if (land) {
                        topHeight = mboundView1.getResources().getDimension(R.dimen.controller_top_height_landscape);
                    }else {
                        topHeight = mboundView1.getResources().getDimension(R.dimen.controller_top_height_portrait);
                    }
                    // read playProgressGroup.getResources().getDimension(land ? R.dimen.controller_bottom_text_margin_bottom_land:R.dimen.controller_bottom_text_margin_bottom)
                    if (land) {
                        playProgressGroupMarginBottom = playProgressGroup.getResources().getDimension(R.dimen.controller_bottom_text_margin_bottom_land);
                    }else {
                        playProgressGroupMarginBottom = playProgressGroup.getResources().getDimension(R.dimen.controller_bottom_text_margin_bottom);
                    }
                    // read mediacontrollerStatusText.getResources().getDimension(land ? R.dimen.controller_play_btn_margin_right_land:R.dimen.controller_play_btn_margin_right)
                    if (land) {
                        statusTextMarginLeft = mediacontrollerStatusText.getResources().getDimension(R.dimen.controller_play_btn_margin_right_land);
                    }else {
                        statusTextMarginLeft = mediacontrollerStatusText.getResources().getDimension(R.dimen.controller_play_btn_margin_right);
                    }
                    // read mediacontrollerSeekbar.getResources().getDimension(land ? R.dimen.controller_progressbar_margin_bottom_landscape:R.dimen.controller_progressbar_margin_bottom_portrait)
                    if (land) {
                        seekbarMarginBottom = mediacontrollerSeekbar.getResources().getDimension(R.dimen.controller_progressbar_margin_bottom_landscape);
                    }else {
                        seekbarMarginBottom = mediacontrollerSeekbar.getResources().getDimension(R.dimen.controller_progressbar_margin_bottom_portrait);
                    }
                    // read land?R.id.mediacontroller_time_total_copy:R.id.iv_lines
                    if (land) {
                        // Relative-layout anchor for the seekbar: in landscape it sits left of the
                        // duplicate total-time view, in portrait left of ivLines.
                        seekbarLeftOf = R.id.mediacontroller_time_total_copy;
                    }else {
                        seekbarLeftOf = R.id.iv_lines;
                    }
                    // read land?R.drawable.bg_mediacontroller_top_land:R.drawable.bg_mediacontroller_top
                    if (land) {
                        // Top bar background, paired with topHeight; both go to mboundView1 in the
                        // write phase.
                        topBackground = getDrawableFromResource(mboundView1, R.drawable.bg_mediacontroller_top_land);
                    }else {
                        topBackground = getDrawableFromResource(mboundView1, R.drawable.bg_mediacontroller_top);
                    }
                    // read land?R.drawable.bg_mediacontroller_down_land:R.drawable.bg_mediacontroller_down
                    if (land) {
                        controllerInfoGroupBackground = getDrawableFromResource(controllerInfoGroup, R.drawable.bg_mediacontroller_down_land);
                    }else {
                        controllerInfoGroupBackground = getDrawableFromResource(controllerInfoGroup, R.drawable.bg_mediacontroller_down);
                    }
                    // read land?R.id.play_progress_group:R.id.iv_lines
                    if (land) {
                        // The duplicate total-time view anchors to the progress group in landscape
                        // and to ivLines in portrait.
                        timeTotalCopyLeftOf = R.id.play_progress_group;
                    }else {
                        timeTotalCopyLeftOf = R.id.iv_lines;
                    }
                    // read tvTimeGroup.getResources().getDimension(land ? R.dimen.controller_time_group_margin_left_land : R.dimen.controller_time_group_margin_left)
                    if (land) {
                        timeGroupMarginLeft = tvTimeGroup.getResources().getDimension(R.dimen.controller_time_group_margin_left_land);
                    }else {
                        timeGroupMarginLeft = tvTimeGroup.getResources().getDimension(R.dimen.controller_time_group_margin_left);
                    }
                    // read mediacontrollerPlayPause.getResources().getDimension(land ? R.dimen.controller_play_btn_margin_left_land : R.dimen.controller_play_btn_margin_left)
                    playPauseMarginLeft = mediacontrollerPlayPause.getResources().getDimension(land ? R.dimen.controller_play_btn_margin_left_land : R.dimen.controller_play_btn_margin_left);
                    // read mediacontrollerTimeCurrent.getResources().getDimension(land ? R.dimen.sdk_live_progress_ts : R.dimen.sdk_live_progress_ts_small)
                    if (land) {
                        timeCurrentTextSize = mediacontrollerTimeCurrent.getResources().getDimension(R.dimen.sdk_live_progress_ts);
                    }else {
                        timeCurrentTextSize = mediacontrollerTimeCurrent.getResources().getDimension(R.dimen.sdk_live_progress_ts_small);
                    }
                    // read mediacontrollerTimeTotalCopy.getResources().getDimension(land ? R.dimen.sdk_live_progress_ts : R.dimen.sdk_live_progress_ts_small)
                    if (land) {
                        timeTotalCopyTextSize = mediacontrollerTimeTotalCopy.getResources().getDimension(R.dimen.sdk_live_progress_ts);
                    }else {
                        timeTotalCopyTextSize = mediacontrollerTimeTotalCopy.getResources().getDimension(R.dimen.sdk_live_progress_ts_small);
                    }
                    // read ivLinesGuide.getResources().getDimension(land ? R.dimen.controller_lines_guide_margin_bottom_land : R.dimen.controller_lines_guide_margin_bottom)
                    if (land) {
                        lineGuideMarginBottom = ivLinesGuide.getResources().getDimension(R.dimen.controller_lines_guide_margin_bottom_land);
                    }else {
                        lineGuideMarginBottom = ivLinesGuide.getResources().getDimension(R.dimen.controller_lines_guide_margin_bottom);
                    }
                    // read ivLinesGuide.getResources().getDimension(land ? R.dimen.controller_lines_guide_margin_right_land : R.dimen.controller_lines_guide_margin_right)
                    if (land) {
                        lineGuideMarginRight = ivLinesGuide.getResources().getDimension(R.dimen.controller_lines_guide_margin_right_land);
                    }else {
                        lineGuideMarginRight = ivLinesGuide.getResources().getDimension(R.dimen.controller_lines_guide_margin_right);
                    }
                }

            // 0x3d is every input except hasKeys. isPortrait is only derived here, otherwise it
            // stays false, which is harmless because each later use sits under mask 0x29, 0x25 or
            // 0x31, all inside 0x3d.
            if ((dirtyFlags & 0x3dL) != 0) {
                    isPortrait = !land;
                if ((dirtyFlags & 0x29L) != 0) {
                        if (isPortrait) {
                                dirtyFlags |= 0x8000L;
                        } else {
                                dirtyFlags |= 0x4000L;
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        if (isPortrait) {
                                dirtyFlags |= 0x8000000000000000L;
                        } else {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                }
                // Together with the 0x80000000 bit set for landscape above, exactly one of the two
                // bits read later is set whenever mask 0x25 is hit, so notLive is always computed
                // in that case.
                if ((dirtyFlags & 0x25L) != 0) {
                        if (isPortrait) {
                                dirtyFlagsExtra |= 0x8000L;
                        } else {
                                dirtyFlagsExtra |= 0x4000L;
                        }
                }
            }
        }

        // For example isLive true gives the play/pause button, seekbar and current time GONE while
        // the status text becomes VISIBLE; isLive false reverses both.
        if ((dirtyFlags & 0x24L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (isLive) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000000000L;
                }
            }
            // read isLive ? View.GONE : View.VISIBLE
            liveHiddenVisibility = ((isLive) ? (View.GONE) : (View.VISIBLE));
            // read isLive ? View.VISIBLE : View.GONE
            statusTextVisibility = ((isLive) ? (View.VISIBLE) : (View.GONE));
        }
        // Computes notLive for the 0x25 visibilities; when neither orientation bit was set it
        // stays false here and may be set later through the hasKeys path.
        if ((dirtyFlags & 0x80000000L) != 0 || (dirtyFlagsExtra & 0x8000L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (isLive) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000000000L;
                }
            }
            // read !isLive
            notLive = !isLive;
        }

        // Example: land false, hasLines true gives portraitHasLines true, so ivLines is VISIBLE
        // and tvResolution GONE; with land true the two swap.
        if ((dirtyFlags & 0x29L) != 0) {
            // read (isPortrait) && (hasLines)
            boolean portraitHasLines = isPortrait && hasLines;
            // read (land) && (hasLines)
            if (!land) {
                // Narrows hasLines to land && hasLines only after portraitHasLines has captured
                // the unnarrowed value; swapping these steps would hide ivLines in portrait.
                hasLines = false;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (hasLines) {
                        dirtyFlags |= 0x80000000000000L;
                } else {
                        dirtyFlags |= 0x40000000000000L;
                }
            }
            ivLinesVisibility = ((portraitHasLines) ? (View.VISIBLE) : (View.GONE));
            resolutionVisibility = ((hasLines) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x27L) != 0) {
            // read (land) && (hasKeys)
            if (!land) {
                // Narrows hasKeys to land && hasKeys; the 0x2000 bit recorded below is what later
                // forces notLive to be recomputed.
                hasKeys = false;
            }
            if ((dirtyFlags & 0x27L) != 0) {
                if (hasKeys) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
        } else {
            // With mask 0x27 not hit, none of the hasKeys-dependent steps below run, and hasKeys
            // is cleared.
            hasKeys = false;
        }

        // Uses notLive as computed from isLive alone; this block must stay ahead of the 0x27 block
        // below, which narrows notLive further.
        if ((dirtyFlags & 0x25L) != 0) {
            // read (land) && (!isLive)
            boolean landNotLive = land && notLive;
            // read (isPortrait) && (!isLive)
            boolean portraitNotLive = isPortrait && notLive;
            if ((dirtyFlags & 0x25L) != 0) {
                if (landNotLive) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (portraitNotLive) {
                        dirtyFlags |= 0x8000000000L;
                } else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            // Example: land true, isLive false gives landNotLive true, so the duplicate total time
            // and tvSpeed are VISIBLE and the portrait total time is GONE.
            timeTotalCopyVisibility = ((landNotLive) ? (View.VISIBLE) : (View.GONE));
            timeTotalVisibility = ((portraitNotLive) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // read (isPortrait) && (isFullScreenShow)
            if (!isPortrait) {
                // Narrows to isPortrait && isFullScreenShow, so in landscape the button is always
                // hidden.
                isFullScreenShow = false;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (isFullScreenShow) {
                        dirtyFlags |= 0x2000000000L;
                } else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
            fullscreenVisibility = ((isFullScreenShow) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Bit 0x2000 is set only when land && hasKeys under mask 0x27. This covers a pass where
        // only hasKeys changed, so the 0x25 path skipped notLive and it would otherwise stay
        // false.
        if ((dirtyFlags & 0x2000L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (isLive) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000000000L;
                }
            }
            notLive = !isLive;
        }
        // tvCollection ends up VISIBLE only for land && hasKeys && !isLive. Example: land true,
        // hasKeys true, isLive false keeps notLive true and collectionVisibility at 0; isLive true
        // makes it GONE.
        if ((dirtyFlags & 0x27L) != 0) {
            // read (land && hasKeys) && (!isLive)
            if (!hasKeys) {
                notLive = false;
            }
            if ((dirtyFlags & 0x27L) != 0) {
                if (notLive) {
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if (!notLive) {
                collectionVisibility = View.GONE;
            }
        }

        // Layout values are written only when land or the all bit is dirty, so changing any other
        // variable leaves sizes, margins, anchors and backgrounds as they were.
        if ((dirtyFlags & 0x21L) != 0) {
            DatabindingHelper.setLayoutHeight(controllerInfoGroup, controllerInfoGroupHeight);
            ViewBindingAdapter.setBackground(controllerInfoGroup, controllerInfoGroupBackground);
            DatabindingHelper.setMarginRight(ivLinesGuide, lineGuideMarginRight);
            DatabindingHelper.setMarginBottom(ivLinesGuide, lineGuideMarginBottom);
            DatabindingHelper.setLayoutHeight(mboundView1, topHeight);
            ViewBindingAdapter.setBackground(mboundView1, topBackground);
            DatabindingHelper.setMarginLeft(mediacontrollerPlayPause, playPauseMarginLeft);
            DatabindingHelper.setMarginBottom(mediacontrollerPlayPause, playPauseMarginBottom);
            DatabindingHelper.setMarginBottom(mediacontrollerSeekbar, seekbarMarginBottom);
            DatabindingHelper.setMarginLeft(mediacontrollerSeekbar, seekbarMarginLeft);
            DatabindingHelper.setLeftOf(mediacontrollerSeekbar, seekbarLeftOf);
            DatabindingHelper.setMarginLeft(mediacontrollerStatusText, statusTextMarginLeft);
            DatabindingHelper.setMarginBottom(mediacontrollerStatusText, statusTextMarginBottom);
            // TextViewBindingAdapter.setTextSize applies the size in pixels, which matches the
            // pixel value returned by getDimension.
            TextViewBindingAdapter.setTextSize(mediacontrollerTimeCurrent, timeCurrentTextSize);
            TextViewBindingAdapter.setTextSize(mediacontrollerTimeTotal, timeTotalTextSize);
            TextViewBindingAdapter.setTextSize(mediacontrollerTimeTotalCopy, timeTotalCopyTextSize);
            DatabindingHelper.setMarginBottom(mediacontrollerTimeTotalCopy, timeTotalCopyMarginBottom);
            DatabindingHelper.setLeftOf(mediacontrollerTimeTotalCopy, timeTotalCopyLeftOf);
            // Receives land itself rather than a derived value.
            DatabindingHelper.setAlienParentRight(playProgressGroup, land);
            DatabindingHelper.setMarginBottom(playProgressGroup, playProgressGroupMarginBottom);
            // In landscape the anchor passed here is 0 instead of a view id.
            DatabindingHelper.setLeftOf(playProgressGroup, playProgressGroupLeftOf);
            DatabindingHelper.setMarginLeft(tvTimeGroup, timeGroupMarginLeft);
            DatabindingHelper.setMarginBottom(tvTimeGroup, timeGroupMarginBottom);
        }
        // Writes only when mask 0x29 was hit, the same mask that computed both values above, so
        // stale defaults are never applied.
        if ((dirtyFlags & 0x29L) != 0) {
            ivLines.setVisibility(ivLinesVisibility);
            tvResolution.setVisibility(resolutionVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            mediacontrollerFullscreen.setVisibility(fullscreenVisibility);
        }
        // The play/pause button, seekbar and current time share one value, so they always hide and
        // show together.
        if ((dirtyFlags & 0x24L) != 0) {
            mediacontrollerPlayPause.setVisibility(liveHiddenVisibility);
            mediacontrollerSeekbar.setVisibility(liveHiddenVisibility);
            mediacontrollerStatusText.setVisibility(statusTextVisibility);
            mediacontrollerTimeCurrent.setVisibility(liveHiddenVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            mediacontrollerTimeTotal.setVisibility(timeTotalVisibility);
            mediacontrollerTimeTotalCopy.setVisibility(timeTotalCopyVisibility);
            // tvSpeed shares the duplicate total-time visibility: VISIBLE only in landscape while
            // not live.
            tvSpeed.setVisibility(timeTotalCopyVisibility);
        }
        // Same mask as the block that computed collectionVisibility; when it is not hit the view
        // keeps its current visibility.
        if ((dirtyFlags & 0x27L) != 0) {
            tvCollection.setVisibility(collectionVisibility);
        }
    }
}
