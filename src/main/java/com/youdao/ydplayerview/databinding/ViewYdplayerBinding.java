/*
 * Binds the player layout view_ydplayer to typed references for each of its views and to seven
 * boolean display flags, without holding any binding logic itself. The static inflate and bind
 * methods create or attach the binding and return the concrete subclass that the data binding
 * library supplies. That subclass receives every view through the constructor and implements the
 * abstract setters. Callers change the flags through those setters and read them back through the
 * getters, which return the stored fields. The nested innerMc binding is registered as a child so
 * that the library refreshes it together with this layout.
 */
package com.youdao.ydplayerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.ydplayerview.IjkVideoView;
import com.youdao.ydplayerview.R;
import com.youdao.ydplayerview.widget.MediaController;
import com.youdao.ydplayerview.widget.PointSeekBar;
import com.youdao.ydplayerview.widget.VerticalWaterMarkTextView;

/**
 * Fields are final and filled once by the constructor, so a subclass cannot swap a view after
 * construction; the annotations promise callers that none of them is null.
 */
public abstract class ViewYdplayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLebo;

  @NonNull
  public final ImageButton ibFullscreen;

  @NonNull
  public final ImageButton ibPlayPause;

  @NonNull
  public final FrameLayout ijkVideoViewContainer;

  @NonNull
  public final ImageView imLoading;

  /**
   * Binding of the layout included inside the mediaController view, not a plain view; the
   * constructor links it to this binding as a contained child.
   */
  @NonNull
  public final MediacontrollerBinding innerMc;

  @NonNull
  public final FrameLayout ivDefault;

  @NonNull
  public final ImageView ivFrontImage;

  @NonNull
  public final ImageView ivKeLogo;

  @NonNull
  public final ImageView ivLastPlayedClose;

  @NonNull
  public final ImageView ivLeboBack;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivMicTip;

  @NonNull
  public final ImageView ivRingOff;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final FrameLayout ivTips;

  @NonNull
  public final ImageView ivTurnLand;

  @NonNull
  public final LinearLayout lastPlayedGroup;

  @NonNull
  public final LinearLayout lastPlayedGroupFull;

  @NonNull
  public final LinearLayout layoutMicText;

  @NonNull
  public final FrameLayout layoutRender;

  @NonNull
  public final LinearLayout llProgressGroup;

  @NonNull
  public final RelativeLayout loadingGroup;

  @NonNull
  public final TextView loadingRate;

  /**
   * The controller widget that hosts innerMc's included layout; it is a separate object from the
   * innerMc binding field.
   */
  @NonNull
  public final MediaController mediaController;

  @NonNull
  public final ProgressBar playProgressCenter;

  @NonNull
  public final RelativeLayout playerBox;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final PointSeekBar psbTv;

  @NonNull
  public final RelativeLayout rlPlayProgressCenter;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDurationCopy;

  @NonNull
  public final TextView tvLastPlayed;

  @NonNull
  public final FrameLayout tvLay;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvProgressCopy;

  @NonNull
  public final TextView tvSpeedPop;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final VerticalWaterMarkTextView userWaterMark;

  @NonNull
  public final VerticalWaterMarkTextView userWaterMarkVertical;

  @NonNull
  public final IjkVideoView viewLivePlayer;

  @NonNull
  public final ImageView viewPlayerLay;

  /**
   * Backing fields for the seven bindable flags; only the subclass setters assign them, and each
   * getter below returns its field as last stored.
   */
  @Bindable
  protected boolean mLand;

  @Bindable
  protected boolean mControllerVisible;

  @Bindable
  protected boolean mLinesGuideShow;

  @Bindable
  protected boolean mTypeProgress;

  @Bindable
  protected boolean mIsLive;

  @Bindable
  protected boolean mIsShowSpeed;

  @Bindable
  protected boolean mIsFullScreenShow;

  /**
   * _localFieldCount tells the base class how many observable objects this binding tracks; the
   * remaining arguments are the view references in field order.
   */
  protected ViewYdplayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLebo, ImageButton ibFullscreen, ImageButton ibPlayPause,
      FrameLayout ijkVideoViewContainer, ImageView imLoading, MediacontrollerBinding innerMc,
      FrameLayout ivDefault, ImageView ivFrontImage, ImageView ivKeLogo,
      ImageView ivLastPlayedClose, ImageView ivLeboBack, ImageView ivLoadingBg, ImageView ivMicTip,
      ImageView ivRingOff, ImageView ivSwitchCamera, FrameLayout ivTips, ImageView ivTurnLand,
      LinearLayout lastPlayedGroup, LinearLayout lastPlayedGroupFull, LinearLayout layoutMicText,
      FrameLayout layoutRender, LinearLayout llProgressGroup, RelativeLayout loadingGroup,
      TextView loadingRate, MediaController mediaController, ProgressBar playProgressCenter,
      RelativeLayout playerBox, FrameLayout playerContainer, PointSeekBar psbTv,
      RelativeLayout rlPlayProgressCenter, TextView tvDeviceName, TextView tvDurationCopy,
      TextView tvLastPlayed, FrameLayout tvLay, TextView tvLock, TextView tvMic,
      TextView tvProgressCopy, TextView tvSpeedPop, TextView tvState, TextView tvTime1,
      TextView tvTime2, VerticalWaterMarkTextView userWaterMark,
      VerticalWaterMarkTextView userWaterMarkVertical, IjkVideoView viewLivePlayer,
      ImageView viewPlayerLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLebo = btnLebo;
    this.ibFullscreen = ibFullscreen;
    this.ibPlayPause = ibPlayPause;
    this.ijkVideoViewContainer = ijkVideoViewContainer;
    this.imLoading = imLoading;
    this.innerMc = innerMc;
    // Marks innerMc as contained in this binding so that the library sends the included layout's
    // rebind requests through this parent instead of scheduling them separately.
    setContainedBinding(this.innerMc);
    this.ivDefault = ivDefault;
    this.ivFrontImage = ivFrontImage;
    this.ivKeLogo = ivKeLogo;
    this.ivLastPlayedClose = ivLastPlayedClose;
    this.ivLeboBack = ivLeboBack;
    this.ivLoadingBg = ivLoadingBg;
    this.ivMicTip = ivMicTip;
    this.ivRingOff = ivRingOff;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivTips = ivTips;
    this.ivTurnLand = ivTurnLand;
    this.lastPlayedGroup = lastPlayedGroup;
    this.lastPlayedGroupFull = lastPlayedGroupFull;
    this.layoutMicText = layoutMicText;
    this.layoutRender = layoutRender;
    this.llProgressGroup = llProgressGroup;
    this.loadingGroup = loadingGroup;
    this.loadingRate = loadingRate;
    this.mediaController = mediaController;
    this.playProgressCenter = playProgressCenter;
    this.playerBox = playerBox;
    this.playerContainer = playerContainer;
    this.psbTv = psbTv;
    this.rlPlayProgressCenter = rlPlayProgressCenter;
    this.tvDeviceName = tvDeviceName;
    this.tvDurationCopy = tvDurationCopy;
    this.tvLastPlayed = tvLastPlayed;
    this.tvLay = tvLay;
    this.tvLock = tvLock;
    this.tvMic = tvMic;
    this.tvProgressCopy = tvProgressCopy;
    this.tvSpeedPop = tvSpeedPop;
    this.tvState = tvState;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.userWaterMark = userWaterMark;
    this.userWaterMarkVertical = userWaterMarkVertical;
    this.viewLivePlayer = viewLivePlayer;
    this.viewPlayerLay = viewPlayerLay;
  }

  /**
   * Abstract so that the subclass can record the change and schedule a rebind; the getter only
   * reads the stored value.
   */
  public abstract void setLand(boolean land);

  public boolean getLand() {
    return this.mLand;
  }

  public abstract void setControllerVisible(boolean controllerVisible);

  public boolean getControllerVisible() {
    return this.mControllerVisible;
  }

  public abstract void setLinesGuideShow(boolean linesGuideShow);

  public boolean getLinesGuideShow() {
    return this.mLinesGuideShow;
  }

  public abstract void setTypeProgress(boolean typeProgress);

  public boolean getTypeProgress() {
    return this.mTypeProgress;
  }

  public abstract void setIsLive(boolean isLive);

  public boolean getIsLive() {
    return this.mIsLive;
  }

  public abstract void setIsShowSpeed(boolean isShowSpeed);

  public boolean getIsShowSpeed() {
    return this.mIsShowSpeed;
  }

  public abstract void setIsFullScreenShow(boolean isFullScreenShow);

  public boolean getIsFullScreenShow() {
    return this.mIsFullScreenShow;
  }

  /**
   * Uses the app-wide default binding component; LayoutInflater decides from attachToRoot whether
   * the inflated tree is added to root or only sized with root's layout parameters.
   */
  @NonNull
  public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_ydplayer and returns the binding that the library
    // creates for that layout, cast to this type.
    return ViewDataBinding.<ViewYdplayerBinding>inflateInternal(inflater, R.layout.view_ydplayer, root, attachToRoot, component);
  }

  @NonNull
  public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload without a parent, delegating with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view tree, so the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<ViewYdplayerBinding>inflateInternal(inflater, R.layout.view_ydplayer, null, false, component);
  }

  @NonNull
  public static ViewYdplayerBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewYdplayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.view_ydplayer on the given view; the cast
    // assumes the view's root came from this layout.
    return (ViewYdplayerBinding)bind(component, view, R.layout.view_ydplayer);
  }
}
