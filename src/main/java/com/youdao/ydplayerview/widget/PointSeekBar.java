/*
 * Draws marker dots on a seek bar at positions along a video's duration, reports when playback
 * time or a released touch reaches a marker, and while dragging can show a caller-supplied bubble
 * image above type-0 markers near the thumb. Callers supply the duration, the (begin, end)
 * millisecond pairs, optional per-point types and the listener through setters. measureBound
 * computes the geometry from the current drawable bounds, and onDraw and onTouchEvent both map a
 * point's begin time to an x position with it. onTimeChanged and ACTION_UP share lastArrivedTime,
 * so any notification from either one suppresses further ones for 3000 ms.
 */
package com.youdao.ydplayerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.youdao.device.YDDevice;
import com.youdao.keuirepos.util.EmptyUtils;
import com.youdao.ydplayerview.R;

import java.util.List;

public class PointSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
    private static final String TAG = "PointSeekBar";
    protected ImageView mBubbleImage;
    protected int pointColor;
    //测点的半径
    protected int pointRadius;
    //控制是否绘制测点的
    protected boolean needDrawPoints;
    protected Paint mPaint;
    //进度条可用宽度(减去thumb的宽度)
    protected int boundsWidth;
    //thumb 的半径
    protected int thumbRadius;
    //开始的x坐标
    protected float startX;
    //视频时长
    protected long videoDuration;
    //视频总点集合
    protected List<Pair<Long, Long>> points;
    /**
     * Parallel to points by index; it is consulted only when both lists have the same size, and
     * only type 0 can show the bubble.
     */
    protected List<Integer> pointTypes;
    /**
     * Time in wall-clock milliseconds of the last listener call; starting at -1 lets the first
     * arrival through the 3000 ms throttle.
     */
    protected long lastArrivedTime = -1;
    //进度回调
    private IOnPointArriveListener mOnPointArriveListener;

    public PointSeekBar(Context context) {
        this(context, null);
    }


    public PointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute loop reads only the point colour and radius, so each falls back to white or
     * 2dp when it is absent from XML and theme.
     */
    public PointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PointSeekBar, defStyleAttr, 0);
        int n = a.length();
        pointColor = Color.WHITE;
        pointRadius = YDDevice.dip2px(context, 2);
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.PointSeekBar_pointColor) {
                pointColor = a.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.PointSeekBar_pointsRadius) {
                pointRadius = a.getDimensionPixelSize(attr, YDDevice.dip2px(context, 2));
            }
        }

        a.recycle();
        init();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureBound();
    }

    protected void measureBound() {
        // Worked example: with a 600 px progress drawable and a 40 px thumb, boundsWidth is 560
        // and thumbRadius is 20, so a point can sit anywhere in a 560 px range offset by half a
        // thumb.
        boundsWidth = this.getProgressDrawable().getBounds().width() - this.getThumb().getBounds().width();
        // The progress drawable is treated as horizontally centred, so the start is half the
        // unused width: a 640 px view with that 600 px drawable gives startX 20.
        startX = (this.getWidth() - this.getProgressDrawable().getBounds().width()) / 2.0f;
        thumbRadius = this.getThumb().getBounds().width() / 2;
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureBound(); // the drawables get their bounds in onSizeChanged, after onMeasure
        // Drawing needs the flag, a point list and a nonzero duration; the duration check also
        // keeps the division below from running with zero.
        if (!needDrawPoints || points == null || videoDuration == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            float millisecond = points.get(i).first;
            // Points outside 0..duration are skipped instead of being drawn past the ends of the
            // track.
            if (millisecond < 0 || millisecond > videoDuration) {
                continue;
            }
            // Continuing the example, 30000 ms of a 120000 ms video is 0.25 of 560 = 140, giving x
            // = 20 + 140 + 20 = 180.
            float pointX = startX + millisecond / videoDuration * (boundsWidth) + thumbRadius;
            //如果point跟被拖动的iamge重合 则跳过
            if (this.getThumb().getBounds().right > pointX && this.getThumb().getBounds().left < pointX) {
                continue;
            }

            canvas.drawCircle(pointX, this.getHeight() / 2f, pointRadius, mPaint);
        }
    }

    private void init() {
        mPaint = new Paint();
        // pointColor is set by the attribute loop before init runs, so the paint picks it up;
        // without the attribute it stays white.
        mPaint.setColor(pointColor);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public boolean isNeedDrawPoints() {
        return needDrawPoints;
    }

    public void setNeedDrawPoints(boolean needDrawPoints) {
        this.needDrawPoints = needDrawPoints;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<Pair<Long, Long>> getPoints() {
        return points;
    }

    public void setPoints(List<Pair<Long, Long>> points) {
        // The list is stored by reference and is drawn on the next draw pass.
        this.points = points;
    }

    public void setPointTypes(List<Integer> pointTypes) {
        this.pointTypes = pointTypes;
    }

    public ImageView getBubbleImage() {
        return mBubbleImage;
    }

    public void setBubbleImage(ImageView bubbleImage) {
        this.mBubbleImage = bubbleImage;
    }

    public void setBubbleImageResource(int resId) {
        if (mBubbleImage != null) {
            mBubbleImage.setImageResource(resId);
        }
    }

    /**
     * Matches at whole-second resolution, so a time of 65400 ms matches a point beginning at 65000
     * ms; a begin match takes priority over an end match in the same second.
     */
    public void onTimeChanged(long time) {
        if (points == null) {
            return;
        }
        long currentSeconds = time / 1000;
        for (int i = 0; i < points.size(); i++) {
            long beginSeconds = points.get(i).first / 1000;
            long endSeconds = points.get(i).second / 1000;
            if (beginSeconds == currentSeconds) {
                // The loop stops only when the listener actually fires; a throttled match lets the
                // scan continue to later points.
                if (mOnPointArriveListener != null && System.currentTimeMillis() - lastArrivedTime > 3000) {
                    lastArrivedTime = System.currentTimeMillis();
                    mOnPointArriveListener.onArrive(i, 0);
                    Log.d("onArrive", i + "" + "    " + (beginSeconds / 60) + "  " + (beginSeconds % 60));
                    break;
                }
            } else if (endSeconds == currentSeconds) {
                if (mOnPointArriveListener != null && System.currentTimeMillis() - lastArrivedTime > 3000) {
                    lastArrivedTime = System.currentTimeMillis();
                    mOnPointArriveListener.onArrive(i, 1);
                    break;
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Bubble placement needs markers enabled, a point list and a bubble view to move.
                if (!needDrawPoints || points == null || mBubbleImage == null) {
                    break;
                }
                for (int i = 0; i < points.size(); i++) {
                    float persent = (float) points.get(i).first / videoDuration;
                    float xX = startX + persent * boundsWidth + thumbRadius;
                    Log.d(TAG, "onTouchEvent: X:" + xX + "  eventX:" + x);
                    // Each point that does not qualify hides the bubble, so the bubble stays
                    // visible only when the loop breaks on a type-0 point near the thumb.
                    if (!EmptyUtils.isEmpty(pointTypes) && pointTypes.size() == points.size() && pointTypes.get(i) == 0) {
                        // Uses the thumb's centre, not the finger position, so the bubble follows
                        // where the seek bar put the thumb.
                        int offset = (int) ((Math.abs(getThumb().getBounds().centerX() - xX)));
                        if (offset < pointRadius) {
                            int markpic = mBubbleImage.getWidth();
                            // The cast requires the bubble's parent to be a RelativeLayout; the
                            // margin places the bubble's centre over the point in the parent's
                            // coordinates by adding this bar's own x.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBubbleImage.getLayoutParams();
                            layoutParams.setMarginStart((int) (this.getX() + xX - markpic / 2));
                            mBubbleImage.setLayoutParams(layoutParams);
                            mBubbleImage.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            mBubbleImage.setVisibility(View.GONE);
                        }
                    } else {
                        mBubbleImage.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (needDrawPoints && points != null) {
                    for (int i = 0; i < points.size(); i++) {
                        float persent = (float) points.get(i).first / videoDuration;
                        float xX = startX + persent * boundsWidth + thumbRadius;
                        // A release within pointRadius on either side of a point's x counts as
                        // tapping that point and always reports type 0.
                        if (x > xX - pointRadius && x < xX + pointRadius) {
                            if (mOnPointArriveListener != null && System.currentTimeMillis() - lastArrivedTime > 3000) {
                                lastArrivedTime = System.currentTimeMillis();
                                mOnPointArriveListener.onArrive(i, 0);
                                break;
                            }
                        }

                    }
                }
                // Whatever happened above, releasing the finger hides the bubble.
                if (mBubbleImage != null) {
                    mBubbleImage.setVisibility(View.GONE);
                }
                break;
            }
        }

        // The superclass still handles every event, so the usual seek and progress behaviour is
        // kept.
        return super.onTouchEvent(event);
    }

    public IOnPointArriveListener getOnPointArriveListener() {
        return mOnPointArriveListener;
    }

    public void setOnPointArriveListener(IOnPointArriveListener onPointArriveListener) {
        mOnPointArriveListener = onPointArriveListener;
    }

    public interface IOnPointArriveListener {
        /**
         * index refers to a position in the points list.
         */
        void onArrive(int index, int type);//type 0开始 1 结束
    }
}
