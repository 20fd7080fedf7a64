// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz.webrtc): render surfaces for remote and preview video; no frames are drawn.
package com.youdao.blitz.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.util.Map;
import java.util.WeakHashMap;

public class ViERenderer {
  public enum RenderStyle {
    CropStyle,
    FillStyle
  }

  private static final class Options {
    RenderStyle style = RenderStyle.CropStyle;
    boolean mirror;
    boolean background;
  }

  private static final Map<SurfaceView, Options> OPTIONS = new WeakHashMap<>();

  /** A surface showing the colour until video arrives. */
  public static SurfaceView CreateRemoteRenderer(Context context, int color) {
    SurfaceView view = new SurfaceView(context);
    view.setBackgroundColor(color);
    options(view);
    return view;
  }

  public static void setRenderStyle(SurfaceView view, RenderStyle style) {
    if (view != null && style != null) {
      options(view).style = style;
    }
  }

  public static RenderStyle getRenderStyle(SurfaceView view) {
    return view == null ? null : options(view).style;
  }

  public static void setRenderMirror(SurfaceView view, boolean mirror) {
    if (view != null) {
      options(view).mirror = mirror;
    }
  }

  public static boolean isRenderMirror(SurfaceView view) {
    return view != null && options(view).mirror;
  }

  /** Tells the renderer its surface went to the background (or came back). */
  public static void isInBackgroud(SurfaceView view, boolean background) {
    if (view != null) {
      options(view).background = background;
    }
  }

  /** The last rendered frame; null, as no frame has been drawn. */
  public static Bitmap getLastImage(SurfaceView view) {
    return null;
  }

  private static synchronized Options options(SurfaceView view) {
    Options o = OPTIONS.get(view);
    if (o == null) {
      o = new Options();
      OPTIONS.put(view, o);
    }
    return o;
  }
}
