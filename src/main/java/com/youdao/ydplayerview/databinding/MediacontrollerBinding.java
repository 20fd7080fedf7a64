/*
 * Abstract binding for the media controller layout: it exposes each view the player code reaches
 * by id and holds five bindable booleans. The getters read the stored flags directly, while the
 * setters are abstract, so storing a value and refreshing the views belong to a subclass.
 * YDPlayerView writes land, isLive and isFullScreenShow through these setters. It drives the seek
 * bar, time labels and play/pause button through the fields.
 */
package com.youdao.ydplayerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.ydplayerview.R;
import com.youdao.ydplayerview.widget.PointSeekBar;

/**
 * Binding for R.layout.mediacontroller (the player's controls): one reference to each view and
 * five flags that pick orientation-dependent sizes and what live playback hides.
 */
public abstract class MediacontrollerBinding extends ViewDataBinding {
  @NonNull
  public final View controllerInfoGroup;

  @NonNull
  public final ImageView ivBubbleTips;

  @NonNull
  public final ImageView ivLines;

  @NonNull
  public final ImageView ivLinesGuide;

  @NonNull
  public final TextView mediacontrollerFileName;

  /**
   * YDPlayerView uses it to switch the activity's orientation, once an activity has been set.
   */
  @NonNull
  public final ImageButton mediacontrollerFullscreen;

  /**
   * YDPlayerView swaps its icon between play and pause.
   */
  @NonNull
  public final ImageButton mediacontrollerPlayPause;

  /**
   * YDPlayerView moves its progress on a 0..1000 scale, which it maps to time, and also passes it
   * the duration and each position.
   */
  @NonNull
  public final PointSeekBar mediacontrollerSeekbar;

  @NonNull
  public final TextView mediacontrollerStatusText;

  /**
   * Updated on every progress tick and while the user drags the seek bar.
   */
  @NonNull
  public final TextView mediacontrollerTimeCurrent;

  /**
   * Both total-time labels get the same text when the video is prepared.
   */
  @NonNull
  public final TextView mediacontrollerTimeTotal;

  @NonNull
  public final TextView mediacontrollerTimeTotalCopy;

  @NonNull
  public final LinearLayout playProgressGroup;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final LinearLayout tvTimeGroup;

  /**
   * Protected, so only subclasses write it; every flag starts false.
   */
  @Bindable
  protected boolean mLand;

  @Bindable
  protected boolean mHasKeys;

  @Bindable
  protected boolean mIsLive;

  @Bindable
  protected boolean mHasLines;

  @Bindable
  protected boolean mIsFullScreenShow;

  /**
   * Each view reference is stored once; _localFieldCount goes to ViewDataBinding as the number of
   * observed local fields.
   */
  protected MediacontrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View controllerInfoGroup,
      ImageView ivBubbleTips,
      ImageView ivLines,
      ImageView ivLinesGuide,
      TextView mediacontrollerFileName,
      ImageButton mediacontrollerFullscreen,
      ImageButton mediacontrollerPlayPause,
      PointSeekBar mediacontrollerSeekbar,
      TextView mediacontrollerStatusText,
      TextView mediacontrollerTimeCurrent,
      TextView mediacontrollerTimeTotal,
      TextView mediacontrollerTimeTotalCopy,
      LinearLayout playProgressGroup,
      TextView tvCollection,
      TextView tvResolution,
      TextView tvSpeed,
      LinearLayout tvTimeGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerInfoGroup = controllerInfoGroup;
    this.ivBubbleTips = ivBubbleTips;
    this.ivLines = ivLines;
    this.ivLinesGuide = ivLinesGuide;
    this.mediacontrollerFileName = mediacontrollerFileName;
    this.mediacontrollerFullscreen = mediacontrollerFullscreen;
    this.mediacontrollerPlayPause = mediacontrollerPlayPause;
    this.mediacontrollerSeekbar = mediacontrollerSeekbar;
    this.mediacontrollerStatusText = mediacontrollerStatusText;
    this.mediacontrollerTimeCurrent = mediacontrollerTimeCurrent;
    this.mediacontrollerTimeTotal = mediacontrollerTimeTotal;
    this.mediacontrollerTimeTotalCopy = mediacontrollerTimeTotalCopy;
    this.playProgressGroup = playProgressGroup;
    this.tvCollection = tvCollection;
    this.tvResolution = tvResolution;
    this.tvSpeed = tvSpeed;
    this.tvTimeGroup = tvTimeGroup;
  }

  /**
   * A subclass implements it; YDPlayerView calls it from setLand.
   */
  public abstract void setLand(boolean land);

  public boolean getLand() {
    return this.mLand;
  }

  public abstract void setHasKeys(boolean hasKeys);

  public boolean getHasKeys() {
    return this.mHasKeys;
  }

  /**
   * YDPlayerView calls it from setVideoAddress.
   */
  public abstract void setIsLive(boolean isLive);

  public boolean getIsLive() {
    return this.mIsLive;
  }

  public abstract void setHasLines(boolean hasLines);

  public boolean getHasLines() {
    return this.mHasLines;
  }

  /**
   * YDPlayerView calls it from setFullScreenBtnShow.
   */
  public abstract void setIsFullScreenShow(boolean isFullScreenShow);

  public boolean getIsFullScreenShow() {
    return this.mIsFullScreenShow;
  }

  @NonNull
  public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the controller layout with the default component; with attachToRoot true the view
    // is also added to root.
    return ViewDataBinding.<MediacontrollerBinding>inflateInternal(inflater, R.layout.mediacontroller, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediacontrollerBinding bind(@NonNull View view) {
    // Binds an already inflated view; the cast holds only for a view from
    // R.layout.mediacontroller.
    return (MediacontrollerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mediacontroller);
  }
}
