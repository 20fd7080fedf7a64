/*
 * Abstract binding for the simple-video activity layout that exposes its YDPlayerView; inflate and
 * bind both use the default binding component, and a subclass does the binding itself.
 */
package com.youdao.ydplayerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.ydplayerview.R;
import com.youdao.ydplayerview.YDPlayerView;

/** Binding for R.layout.activity_simple_video: a full-screen player, no variables. */
public abstract class ActivitySimpleVideoBinding extends ViewDataBinding {
  @NonNull
  public final YDPlayerView playerView;

  protected ActivitySimpleVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YDPlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding; with attachToRoot true the new view is also
    // added to root.
    return ViewDataBinding.<ActivitySimpleVideoBinding>inflateInternal(inflater, R.layout.activity_simple_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleVideoBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the cast holds when the view came from
    // activity_simple_video.
    return (ActivitySimpleVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_simple_video);
  }
}
