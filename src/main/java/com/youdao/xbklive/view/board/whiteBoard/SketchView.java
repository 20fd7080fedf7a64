/*
 * Replays remote whiteboard messages on a 16:9 view: shape beans for strokes, photos and text
 * become StrokeRecords in curSketchData's list, with coordinates from a 1240-unit space scaled by
 * the density values computed in onMeasure. Strokes flow through draw, drawLine and then
 * touch_down, touch_move and touch_up, which share curX, curY, preX, preY and the live strokePath.
 * Photos go through addPhoto, addPhotoByBitmap and each record's matrix, text goes through
 * drawText, and cursor messages go through drawCursor(String, String). Every repaint rebuilds an
 * offscreen bitmap from the sorted record list in drawRecord. setSketchData must be called before
 * shapes arrive, and density stays 1 until onMeasure runs.
 */
package com.youdao.xbklive.view.board.whiteBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.youdao.xbkcommon.utils.BitmapUtils;
import com.youdao.xbklive.R;
import com.youdao.xbklive.data.ShapeBean;
import com.youdao.xbklive.data.SketchData;
import com.youdao.xbklive.data.StrokeRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SketchView extends View {

    public static final int DEFAULT_ERASER_SIZE = 50;
    public static final int DEFAULT_STROKE_SIZE = 3;
    public final String TAG = getClass().getSimpleName();

    /**
     * Holds the record list plus the editMode and strokeType that every input method reads; draw,
     * drawText and the touch methods dereference it without a null check.
     */
    public SketchData curSketchData;
    /**
     * Offscreen layer that drawRecord clears and repaints on every frame, sized to the view
     * divided by drawDensity; it is created lazily and dropped by erase, so the next draw
     * recreates it.
     */
    public Canvas tempCanvas;
    public Bitmap tempBitmap;
    /**
     * Second offscreen layer that holds the oldest records once the list grows past 1000 entries.
     */
    public Canvas tempHoldCanvas;
    public Bitmap tempHoldBitmap;
    /**
     * The path extended by touch_move and touch_up; it is the same object stored in
     * curStrokeRecord.path, so its changes show on the next repaint without adding the record
     * again.
     */
    public Path strokePath;
    public StrokeRecord curStrokeRecord;
    /**
     * Photo record that drags and calculateCorners act on; it is cleared whenever the list is
     * replaced or a record is removed.
     */
    public StrokeRecord curPhotoRecord;
    private String cursorType = "";
    public static final int ACTION_DRAG = 1;
    public static final int EDIT_STROKE = 1;
    public static final int EDIT_PHOTO = 2;
    /**
     * Only ACTION_DRAG is checked; any other value leaves photo records unmoved by touch input.
     */
    public int actionMode;
    public float downX, downY, preX, preY, curX, curY;//down,pre,current
    public float strokeSize = DEFAULT_STROKE_SIZE;//笔画大小
    public int strokeRealColor = 0xff000000;//笔画真色彩
    public int strokeColor = 0xffff0000;//笔画色彩
    public int strokeAlpha = 255;//笔画透明度
    public float eraserSize = DEFAULT_ERASER_SIZE;//擦除笔尺寸
    public Paint strokePaint;

    //另一个屏幕到子屏幕的缩放比
    public int drawDensity = 1;

    //坐标密度
    public float density = 1;
    /**
     * Vertical counterpart of density, used only for the cursor's y position.
     */
    public float density_y = 1;
    public int mHeight,mWidth;

    //用于光标绘制的数据
    public Bitmap cursorMarkBM;
    /**
     * Carries the cursor's scaled position and its visibility flag; drawRecord draws the icon only
     * while state is true.
     */
    public StrokeRecord cursorRecord;
    /**
     * Sized to the cursor icon by initCursor and moved to the drawn position on each drawCursor
     * call.
     */
    public RectF markerCursorRect;

    int[] location = new int[2];
    public Context mContext;
    /**
     * Caches downloaded photos by URL so repeated updates of the same image skip the load; a
     * failed load is stored as null and is therefore retried next time.
     */
    private HashMap<String, Bitmap> recordImageMap = new HashMap<>();

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initParams(context);
        invalidate();
    }

    /**
     * The selected photo is dropped because it belongs to the previous list.
     */
    public void setSketchData(SketchData data) {
        curSketchData = data;
        curPhotoRecord = null;
    }

    public void initParams(Context context) {
        //最底层的背景
        setBackgroundColor(Color.TRANSPARENT);
        // Round joins and caps keep the joined quadratic segments free of sharp corners;
        // cursorRecord is created here so cursor messages work before any shape arrives.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeRealColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeSize);
        // type 8: cursor record
        cursorRecord = new StrokeRecord(8, -1);
    }

    /**
     * Turns a palette code into RGB through getColor and then applies strokeAlpha through
     * calculColor; the result goes into strokePaint, which touch_down copies into each new record.
     */
    public void setStrokeColor(int c) {
        strokeColor = getColor(c);
        strokeRealColor = calculColor(strokeColor);
        strokePaint.setColor(strokeRealColor);
    }

    /**
     * Keeps the RGB channels and replaces alpha with strokeAlpha; it also writes the result into
     * strokeRealColor, so calling it for a text color changes the stroke color field as well.
     */
    public int calculColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return strokeRealColor = Color.argb(strokeAlpha, r, g, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored and a 16:9 box is forced from the available height, e.g.
        // height 720 gives width 1280.
        mHeight =  MeasureSpec.getSize(heightMeasureSpec);
        mWidth = mHeight * 16 / 9;
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        // Integer math truncates before the float divide: width 1280 gives 1280000 / 1240 = 1032,
        // then 1.032, and the BigDecimal step keeps three decimals.
        density = mWidth * 1000 / 1240;
        density = density / 1000f;
        BigDecimal bd = new BigDecimal((double) density);
        density = (float) bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Same scale taken from the height: 720 gives 720000 / 1240 = 580, so density_y is 0.58.
        density_y = mHeight * 1000 / 1240;
        density_y = density_y / 1000f;
        BigDecimal bd_y = new BigDecimal((double) density_y);
        density_y = (float) bd_y.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRecord(canvas);
    }

    public void drawRecord(Canvas canvas) {
        drawRecord(canvas, true);
    }

    /**
     * Repaints everything from the record list on each call: records are copied and sorted by
     * StrokeRecord's natural order, drawn into tempBitmap, and that bitmap is stretched onto the
     * target canvas.
     */
    public void drawRecord(Canvas canvas, boolean isShow) {
        if (curSketchData == null) {
            return;
        }
        // Both layers are sized once from the current view size over drawDensity; with drawDensity
        // 2 and a 1280x720 view they are 640x360 and are scaled back up by the final drawBitmap.
        if (tempBitmap == null) {
            tempBitmap = Bitmap.createBitmap(getWidth() / drawDensity, getHeight() / drawDensity, Bitmap.Config.ARGB_4444);
            tempBitmap.setHasAlpha(true);
            tempCanvas = new Canvas(tempBitmap);
        }
        if (tempHoldBitmap == null) {
            tempHoldBitmap = Bitmap.createBitmap(getWidth() / drawDensity, getHeight() / drawDensity, Bitmap.Config.ARGB_4444);
            tempHoldCanvas = new Canvas(tempHoldBitmap);
        }
        // Copying before sorting leaves the order of curSketchData's own list untouched;
        // addPhotoByBitmap depends on that order when it replaces a record by index.
        List<StrokeRecord> allRecord = new ArrayList<>(curSketchData.strokeRecordList);
        Collections.sort(allRecord);

        clearCanvas(tempCanvas);
        tempCanvas.drawColor(Color.TRANSPARENT);

        // beyond 1000 records the oldest ones are flattened into the hold bitmap
        if (allRecord.size() > 1000) {
            // The hold layer is rebuilt from scratch each time; with 1003 records, the first 3
            // after sorting are drawn here and removed, leaving exactly 1000 to draw one by one.
            // Only types 1 to 5 are painted into it, so any other type among the oldest entries is
            // left out of this frame.
            clearCanvas(tempHoldCanvas);
            while (allRecord.size() > 1000) {
                StrokeRecord data = allRecord.get(0);
                switch (data.type) {
                    case 1:
                    case 2:
                    case 3:
                        tempHoldCanvas.drawPath(data.path, data.paint);
                        break;
                    case 4:
                        tempHoldCanvas.drawOval(data.rect, data.paint);
                        break;
                    case 5:
                        tempHoldCanvas.drawRect(data.rect, data.paint);
                        break;
                    default:
                        break;
                }
                allRecord.remove(0);
            }
            // The hold layer is pasted first so that newer records draw over it.
            tempCanvas.drawBitmap(tempHoldBitmap, new Rect(0, 0, tempHoldBitmap.getWidth(), tempHoldBitmap.getHeight()), new Rect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()), null);
        }

        //其他不经常变化的层
        for (StrokeRecord data : allRecord) {
            // Null entries are skipped rather than failing the repaint.
            if (data == null) {
                continue;
            }
            // Types 1 to 3 are paths (type 1 carries a CLEAR paint from touch_down and cuts
            // transparent pixels out of what lies below), 4 is an oval, 5 a rectangle, 7 a bitmap
            // placed by its matrix and 6 text.
            switch (data.type) {
                case 1:
                    tempCanvas.drawPath(data.path, data.paint);
                    tempHoldCanvas.drawPath(data.path, data.paint);
                    break;
                case 2:
                case 3:
                    tempCanvas.drawPath(data.path, data.paint);
                    break;
                case 4:
                    tempCanvas.drawOval(data.rect, data.paint);
                    break;
                case 5:
                    tempCanvas.drawRect(data.rect, data.paint);
                    break;
                case 7:
                    tempCanvas.drawBitmap(data.bitmap, data.matrix, null);
                    break;
                case 6:
                    if (!TextUtils.isEmpty(data.text)) {
                        // With an unbounded layout width the text wraps only at explicit line
                        // breaks; it is translated to its offset on the passed canvas, not on
                        // tempBitmap.
                        StaticLayout layout = new StaticLayout(data.text, data.textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                        canvas.translate(data.textOffX, data.textOffY);
                        layout.draw(canvas);
                        canvas.translate(-data.textOffX, -data.textOffY);
                    }
                    break;
                default:
                    break;
            }


        }

        //draw cursor
        if (cursorRecord != null && cursorRecord.state) {
            drawCursor(tempCanvas, cursorRecord.x, cursorRecord.y);
        }
        canvas.drawBitmap(tempBitmap, new Rect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
    }


    /**
     * Sets every pixel to transparent through a CLEAR transfer mode; a plain
     * drawColor(TRANSPARENT) blends over the old content and would leave it in place.
     */
    public void clearCanvas(Canvas c) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Draws the icon with its top-left at (x, y), except for pencil and eraser, which are lifted
     * by the icon height so their bottom-left corner marks the point; e.g. a 31-pixel icon at y
     * 200 is drawn from y 169. Does nothing until initCursor has produced an icon.
     */
    public void drawCursor(Canvas canvas, float x, float y) {
        if (cursorMarkBM == null) {
            return;
        }
        if ("pencil".equals(cursorType) || "eraser".equals(cursorType)) {
            y = y - cursorMarkBM.getHeight();
        }
        markerCursorRect.offsetTo(x, y);
        canvas.drawBitmap(cursorMarkBM, x, y, null);
    }


    /**
     * Returns five x,y pairs: top-left, top-right, bottom-right, bottom-left and centre of the
     * argument's photoRectSrc, mapped through curPhotoRecord's matrix rather than the argument's,
     * so curPhotoRecord must be non-null. For a 100x50 rect translated by (10, 20) the first pair
     * is (10, 20) and the centre is (60, 45).
     */
    public float[] calculateCorners(StrokeRecord rect) {
        float[] src = new float[10];
        float[] dst = new float[10];
        RectF v = rect.photoRectSrc;
        src[0] = v.left;
        src[1] = v.top;
        src[2] = v.right;
        src[3] = v.top;
        src[4] = v.right;
        src[5] = v.bottom;
        src[6] = v.left;
        src[7] = v.bottom;
        src[8] = v.centerX();
        src[9] = v.centerY();
        curPhotoRecord.matrix.mapPoints(dst, src);
        return dst;
    }


    /**
     * Starts a record at curX, curY, which drawLine sets just before this call; the bean supplies
     * only the id. A record is created only in EDIT_STROKE mode, and it is added to the list at
     * once so the partial stroke shows on the next repaint.
     */
    public void touch_down(ShapeBean strokeBean) {
        downX = curX;
        downY = curY;

        if (curSketchData.editMode == EDIT_STROKE) {
            curStrokeRecord = new StrokeRecord(curSketchData.strokeType, strokeBean.getId());
            strokePaint.setAntiAlias(true);
            if (curSketchData.strokeType == 1) {
                // Type 1 paints with CLEAR, so whatever it covers becomes transparent; other types
                // reset the transfer mode because strokePaint is shared between strokes.
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                strokePaint.setXfermode(null);
            }
            if (curSketchData.strokeType == 1) {
                strokePath = new Path();
                strokePath.moveTo(downX, downY);
                strokePaint.setColor(Color.WHITE);
                strokePaint.setStrokeWidth(eraserSize);
                // Each record gets its own copy of the paint, so later color, width or mode
                // changes on strokePaint leave earlier strokes as they were.
                curStrokeRecord.paint = new Paint(strokePaint);
                curStrokeRecord.path = strokePath;
            } else if (curSketchData.strokeType == 2
                    || curSketchData.strokeType == 3) {
                strokePath = new Path();
                strokePath.moveTo(downX, downY);
                curStrokeRecord.path = strokePath;
                strokePaint.setColor(strokeRealColor);
                strokePaint.setStrokeWidth(strokeSize);
                curStrokeRecord.paint = new Paint(strokePaint);
            } else if (curSketchData.strokeType == 4
                    || curSketchData.strokeType == 5) {
                // Oval and rectangle records start as a zero-size rect at the down point.
                RectF rect = new RectF(downX, downY, downX, downY);
                curStrokeRecord.rect = rect;
                strokePaint.setColor(strokeRealColor);
                strokePaint.setStrokeWidth(strokeSize);
                curStrokeRecord.paint = new Paint(strokePaint);
            }
            curSketchData.strokeRecordList.add(curStrokeRecord);
        }

        preX = curX;
        preY = curY;
    }

    /**
     * Extends the current stroke, or drags the selected photo by the distance since the last
     * point, then advances preX and preY. Returns early when no path has been created yet.
     */
    public void touch_move() {
        if (strokePath == null) {
            return;
        }

        if (curSketchData.editMode == EDIT_STROKE) {
            if (curSketchData.strokeType == 1) {
                // The eraser curve uses the midpoint as control and ends exactly on the new point.
                strokePath.quadTo((preX + curX) / 2, (preY + curY) / 2, curX, curY);
            } else if (curSketchData.strokeType == 2) {
                // The pen curve uses the previous point as control and ends at the midpoint:
                // previous (10, 0) and current (20, 10) add a quad with control (10, 0) ending at
                // (15, 5); touch_up closes the gap to the last point.
                strokePath.quadTo(preX, preY, (curX + preX) / 2, (curY + preY) / 2);
            } else if (curSketchData.strokeType == 3) {
                // Type 3 is rebuilt on every move as one straight segment from the down point, so
                // only the latest point matters.
                strokePath.reset();
                strokePath.moveTo(downX, downY);
                strokePath.lineTo(curX, curY);
            }
        } else if (curSketchData.editMode == EDIT_PHOTO && curPhotoRecord != null && actionMode == ACTION_DRAG) {
            // Drag distances are multiplied by drawDensity; with drawDensity 2, a 5-pixel move
            // shifts the matrix by 10.
            onDragAction((curX - preX) * drawDensity, (curY - preY) * drawDensity);
        }
        preX = curX;
        preY = curY;
    }

    /**
     * Post-translation moves the photo in view coordinates after any scale already in the matrix.
     */
    public void onDragAction(float disX, float disY) {
        curPhotoRecord.matrix.postTranslate(disX, disY);
    }

    /**
     * Finishes the stroke with a final segment to curX, curY; it leaves preX and preY for drawLine
     * to update.
     */
    public void touch_up() {
        if (strokePath == null)
            return;

        if (curSketchData.editMode == EDIT_STROKE) {
            if (curSketchData.strokeType == 1) {
                strokePath.quadTo(preX, preY, curX, curY);
            } else if (curSketchData.strokeType == 2) {
                // The last pen segment runs from the previous midpoint to the real end point,
                // completing the curve.
                strokePath.quadTo((preX + curX) / 2, (preY + curY) / 2, curX, curY);
            } else if (curSketchData.strokeType == 3) {
                strokePath.reset();
                strokePath.moveTo(downX, downY);
                strokePath.lineTo(curX, curY);
            }
        } else if (curSketchData.editMode == EDIT_PHOTO) {
            if (curPhotoRecord == null) {
                return;
            }
            if (actionMode == ACTION_DRAG) {
                onDragAction((curX - preX) * drawDensity, (curY - preY) * drawDensity);
            }
        }
    }

    /**
     * Clears the whole board, but only when the list has records; the background bitmap and both
     * layers are recycled and nulled, so drawRecord builds new layers after the invalidate.
     */
    public void erase() {
        if (curSketchData != null && curSketchData.strokeRecordList != null
                && curSketchData.strokeRecordList.size() != 0) {
            if (curSketchData.backgroundBM != null && !curSketchData.backgroundBM.isRecycled()) {
                curSketchData.backgroundBM.recycle();
                curSketchData.backgroundBM = null;
            }

            curSketchData.strokeRecordList.clear();
            curPhotoRecord = null;
            tempCanvas = null;
            if (tempBitmap != null) {
                tempBitmap.recycle();
                tempBitmap = null;
            }
            tempHoldCanvas = null;
            if (tempHoldBitmap != null) {
                tempHoldBitmap.recycle();
                tempHoldBitmap = null;
            }
            System.gc();
            invalidate();
        }
    }

    /**
     * Adds or replaces a photo record. An index at or past the list size aborts; a record with the
     * same id is replaced at index, or left alone when index is negative as on the adding path
     * from draw; a new id is appended and selected through setCurPhotoRecord.
     */
    public void addPhotoByBitmap(Bitmap bitmap, ShapeBean shapeBean, boolean isAdd, int index) {
        if (bitmap == null) {
            // A null bitmap shows a short toast and adds nothing.
            Toast.makeText(mContext, "图片文件路径有误！", Toast.LENGTH_SHORT).show();
            return;
        }
        StrokeRecord record = initPhotoRecord(bitmap, shapeBean);
        if(index>=curSketchData.strokeRecordList.size()) return;
        for (StrokeRecord old : curSketchData.strokeRecordList) {
            if (old.id == record.id) {
                if (index < 0) {
                    return;
                }
                curSketchData.strokeRecordList.set(index, record);
                curPhotoRecord = record;
                invalidate();
                return;
            }
        }
        setCurPhotoRecord(record);
    }

    /**
     * Builds a type 7 record: photoRectSrc is the unplaced size at the origin, the matrix moves it
     * to the scaled position, and x, y, w, h keep the scaled geometry that draw later diffs
     * against. With density 1.032, a bean at x 100 is placed at 103.2.
     */
    public StrokeRecord initPhotoRecord(Bitmap bitmap, ShapeBean shapeBean) {
        StrokeRecord record = new StrokeRecord(7, shapeBean.getId());
        record.bitmap = bitmap;
        record.photoRectSrc = new RectF(0, 0, shapeBean.getPosition().getW() * density, shapeBean.getPosition().getH() * density);
        record.matrix = new Matrix();
        record.matrix.postTranslate(shapeBean.getPosition().getX() * density, shapeBean.getPosition().getY() * density);
        record.x = shapeBean.getPosition().getX() * density;
        record.y = shapeBean.getPosition().getY() * density;
        record.w = shapeBean.getPosition().getW() * density;
        record.h = shapeBean.getPosition().getH() * density;

        return record;
    }

    /**
     * Removing first keeps the record listed once and moves it to the end of the list; it also
     * becomes the photo that drags act on.
     */
    public void setCurPhotoRecord(StrokeRecord record) {
        curSketchData.strokeRecordList.remove(record);
        curSketchData.strokeRecordList.add(record);
        curPhotoRecord = record;
        invalidate();
    }

    /**
     * Applies one shape message. With isUpdate, a null bean erases everything, and a known id is
     * either removed when its erased flag changed or, for photos, reloaded at its current list
     * position; an unknown id falls through to normal handling. Type 1 beans are photos and type 0
     * beans are point sequences replayed as strokes.
     */
    public void draw(ShapeBean shapeBean, boolean isUpdate) {
        if (isUpdate) {
            if (shapeBean == null) {
                erase();
                return;
            }
            if (curSketchData == null) {
                return;
            }
            for (StrokeRecord strokeRecord : curSketchData.strokeRecordList) {
                if (strokeRecord.id == shapeBean.getId()) {
                    if (strokeRecord.erased != shapeBean.getErased()) {
                        // The loop must end right after this removal; another iteration would make
                        // the list iterator throw ConcurrentModificationException.
                        curSketchData.strokeRecordList.remove(strokeRecord);
                        curPhotoRecord = null;
                        invalidate();
                    } else {
                        if (shapeBean.getType() == 1) {
                            int index = curSketchData.strokeRecordList.indexOf(strokeRecord);
                            addPhoto(shapeBean, false, index);
                        }
                    }
                    return;
                }
            }
        }

        switch (shapeBean.getType()) {
            case 1:
                for (StrokeRecord old : curSketchData.strokeRecordList) {
                    if (old.id == shapeBean.getId()) {
                        if (old.erased == shapeBean.getErased()) {
                            curSketchData.editMode = EDIT_PHOTO;
                            curPhotoRecord = old;
                            // Moves an existing photo by the difference between the new scaled
                            // position and the stored one, then stores the new position so the
                            // next message diffs from it.
                            if (old.x != shapeBean.getPosition().getX() * density
                                    || old.y != shapeBean.getPosition().getY() * density) {
                                onDragAction(shapeBean.getPosition().getX() * density - old.x,
                                        shapeBean.getPosition().getY() * density - old.y);
                                old.x = shapeBean.getPosition().getX() * density;
                                old.y = shapeBean.getPosition().getY() * density;
                            }
                            if (old.h != shapeBean.getPosition().getH() * density
                                    || old.w != shapeBean.getPosition().getW() * density) {
                                // Resizing scales uniformly by the ratio of diagonals around the
                                // stored top-left: a 300x400 photo (diagonal 500) resized to
                                // 600x800 (diagonal 1000) gets scale 2; width and height are not
                                // scaled separately.
                                float oldDiaginalDis = (float) Math.sqrt(Math.pow(old.w, 2) + Math.pow(old.h, 2));
                                float newDiaginalDis = (float) Math.sqrt(Math.pow(shapeBean.getPosition().getW() * density, 2) + Math.pow(shapeBean.getPosition().getH() * density, 2));
                                float scale = newDiaginalDis / oldDiaginalDis;
                                old.matrix.postScale(scale, scale, old.x, old.y);
                                old.w = shapeBean.getPosition().getW() * density;
                                old.h = shapeBean.getPosition().getH() * density;
                            }
                            invalidate();
                        }
                        return;
                    }
                }
                // No record has this id, so the photo is loaded and appended.
                addPhoto(shapeBean, true, -1);
                break;
            case 0:
                if (shapeBean.getPoints() == null) {
                    return;
                }

                curSketchData.editMode = EDIT_STROKE;
                // Each point sets the stroke width from its f value and the color from the bean,
                // then goes to drawLine with its s value as the action: 0 down, 1 move, 2 up.
                for (ShapeBean.PointsBean data : shapeBean.getPoints()) {
                    int act = data.getS();
                    strokeSize = data.getF() * density;
                    setStrokeColor(shapeBean.getColor());
                    // For updates the stored actions are ignored and derived from position: the
                    // first point is down, the last is up, the others are moves.
                    if (isUpdate) {
                        int index = shapeBean.getPoints().indexOf(data);
                        if (index == 0) {
                            //down
                            act = 0;
                        } else if (index == shapeBean.getPoints().size() - 1) {
                            //up
                            act = 2;
                        } else {
                            //move
                            act = 1;
                        }
                        // A one-point update is replayed as a down followed by a move to the same
                        // point, so it never reaches touch_up.
                        if(shapeBean.getPoints().size()==1){//fix,down/up
                            data.setX(data.getX());
                            data.setY(data.getY());

                            drawLine(0,shapeBean,data);
                            act=1;
                        }
                        if(shapeBean.getPoints().size()==1&&act==2){
                            act=1;//fix,double up
                        }
                    }

                    drawLine(act, shapeBean, data);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Adds, updates or removes a text record by id. A null bean erases the whole board; a known id
     * is removed when erased, otherwise its offset and text change while its paint stays as
     * created; a new id with empty text or an erased flag is ignored.
     */
    public void drawText(ShapeBean shapeBean) {
        if (shapeBean == null) {
            erase();
            return;
        }
        if (curSketchData == null) {
            return;
        }
        for (StrokeRecord strokeRecord : curSketchData.strokeRecordList) {
            if (strokeRecord.id == shapeBean.getId()) {
                if (shapeBean.getErased()) {
                    curSketchData.strokeRecordList.remove(strokeRecord);
                } else {
                    strokeRecord.textOffX = shapeBean.getPosition().getX() * density;
                    strokeRecord.textOffY = shapeBean.getPosition().getY() * density;
                    strokeRecord.text = shapeBean.getAlt().getText();
                }
                invalidate();
                return;
            }
        }
        if (TextUtils.isEmpty(shapeBean.getAlt().getText()) || shapeBean.getErased()) {
            return;
        }
        StrokeRecord textRecord = new StrokeRecord(6, shapeBean.getId());
        textRecord.textOffX = shapeBean.getPosition().getX() * density;
        textRecord.textOffY = shapeBean.getPosition().getY() * density;
        textRecord.text = shapeBean.getAlt().getText();
        textRecord.textPaint = new TextPaint();
        // calculColor also overwrites strokeRealColor, so that field holds this text color until
        // setStrokeColor runs again.
        textRecord.textPaint.setColor(calculColor(getColor(shapeBean.getColor())));
        textRecord.textPaint.setStyle(Paint.Style.FILL);
        // Font size is scaled by the horizontal density, as the positions are.
        textRecord.textPaint.setTextSize(shapeBean.getAlt().getFontSize() * density);
        curSketchData.strokeRecordList.add(textRecord);
        invalidate();
    }

    /**
     * Converts a point from the 1240-unit space to view pixels and dispatches act 0, 1 or 2 to the
     * matching touch method; other values only move preX and preY. Each branch invalidates so the
     * growing stroke repaints.
     */
    private void drawLine(int act, ShapeBean shapeBean, ShapeBean.PointsBean pointsBean) {
        //计算原始坐标
        getLocationInWindow(location);

        curX = pointsBean.getX() * density;
        curY = pointsBean.getY() * density;
        switch (act) {
            case 0://down
                touch_down(shapeBean);
                invalidate();
                break;
            case 1://move
                touch_move();
                invalidate();
                break;
            case 2://up
                touch_up();
                invalidate();
                break;
            default:
                break;
        }

        preX = curX;
        preY = curY;
    }
    /**
     * Fetches the image through the URL cache, scales it to the bean's size in view pixels and
     * hands it to addPhotoByBitmap. Nothing is added without a position, when the image is missing
     * or zero-sized, or when resizing fails.
     */
    public void addPhoto(ShapeBean shapeBean, boolean isAdd, int index) {
        Bitmap bitmap = recordImageMap.get(shapeBean.getAlt().getUrl());
        if(bitmap==null){
            //未缓存
            bitmap = BitmapUtils.getBitMap(shapeBean.getAlt().getUrl());
            recordImageMap.put(shapeBean.getAlt().getUrl(),bitmap);
        }
        if (shapeBean.getPosition() != null && bitmap != null && bitmap.getHeight()>0&&bitmap.getWidth()>0) {
            Bitmap dst = alterSizeBitmap(bitmap, shapeBean.getPosition().getW() * density, shapeBean.getPosition().getH() * density);
            if(dst==null) return;
            addPhotoByBitmap(dst, shapeBean, isAdd,index);
        }
    }

    /**
     * Scales each axis on its own: a 100x50 bitmap resized to 30x30 uses sx 0.3 and sy 0.6. Any
     * exception during creation, such as a target that rounds to zero pixels, yields null, and
     * callers return on null.
     */
    public Bitmap alterSizeBitmap(Bitmap bitmap, float dstWidth, float dstHeight) {
        try {
            float sx = dstWidth / (float) bitmap.getWidth();
            float sy = dstHeight / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bit;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Maps palette codes 1 to 7 to fixed RGB values and any other code to a default; the results
     * have a zero alpha byte, so callers pass them through calculColor before drawing.
     */
    private int getColor(int color) {
        switch (color) {
            case 1:
                color = 0xfd5722;
                break;
            case 2:
                color = 0x00bfff;
                break;
            case 3:
                color = 0x1ec864;
                break;
            case 4:
                color = 0xffffff;
                break;
            case 5:
                color = 0xadadad;
                break;
            case 6:
                color = 0x00e5ee;
                break;
            case 7:
                color = 0xffbb33;
                break;
            default:
                color = 0x292929;
                break;
        }
        return color;
    }

    /**
     * Dispatches a cursor message: status sets visibility, p moves the cursor and cursor picks the
     * icon; unknown states still trigger a repaint.
     */
    public void drawCursor(String state, String data) {
        switch (state) {
            case "status":
                refreshCursor(data);
                break;
            case "p":
                resetCursor(data);
                break;
            case "cursor":
                initCursor(data);
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Reads x and y as JSON strings and scales them separately, x by density and y by density_y; a
     * JSON error is printed and the previous position is kept.
     */
    private void resetCursor(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (cursorRecord != null) {
                float x = Float.valueOf(jsonObject.getString("x"));
                float y = Float.valueOf(jsonObject.getString("y"));
                cursorRecord.x = x * density;
                cursorRecord.y = y * density_y;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the string "0", case ignored, makes the cursor visible; any other value hides it.
     */
    private void refreshCursor(String data) {
        if (cursorRecord != null) {
            cursorRecord.state = "0".equalsIgnoreCase(data);
        }
    }

    /**
     * Picks the vector icon by type and rasterises it at 30 times density, so with density 1.032
     * it is about 31 pixels square. markerCursorRect is created only when resizing succeeds.
     */
    private void initCursor(String data) {
        cursorType = data;
        int resId;
        switch (cursorType) {
            case "pencil":
                resId = R.drawable.xbklive_cursor_pencil;
                break;
            case "eraser":
                resId = R.drawable.xbklive_cursor_eraser;
                break;
            default:
                resId = R.drawable.xbklive_cursor_point;
                break;
        }
        Bitmap cursorBM = BitmapUtils.getBitmapFromVectorDrawable(getContext(), resId);
        cursorMarkBM = alterSizeBitmap(cursorBM, 30 * density, 30 * density);
        if(cursorMarkBM==null) return;
        markerCursorRect = new RectF(0, 0, cursorMarkBM.getWidth(), cursorMarkBM.getHeight());
    }

}
