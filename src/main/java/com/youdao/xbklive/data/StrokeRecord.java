/*
 * Describes one whiteboard stroke or item, with a type code choosing which of its public fields
 * matter. Path, line points and rect are used for pen and shapes, text fields for text, and bitmap
 * and matrix for images. Records sort by id.
 */
package com.youdao.xbklive.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;

/**
 * 画笔
 */
public class StrokeRecord implements Comparable<StrokeRecord> {
    /**
     * Pen is 2 and eraser is 1; SketchData starts in STROKE_TYPE_DRAW.
     */
    public static final int STROKE_TYPE_DRAW = 2;
    public static final int STROKE_TYPE_ERASER = 1;
    public static final int STROKE_TYPE_LINE = 3;
    public static final int STROKE_TYPE_CIRCLE = 4;
    public static final int STROKE_TYPE_RECTANGLE = 5;
    public static final int STROKE_TYPE_TEXT = 6;
    public static final int STROKE_TYPE_IMAGE = 7;
    public static final int STROKE_TYPE_MOUSE = 8;

    public int id;
    public int type;
    public Paint paint;
    public boolean erased = false;//橡皮擦用于记录是否以经被擦除
    public Path path;// 线条的点集合
    /**
     * Stays null until a line-type record fills in its endpoints.
     */
    public PointF[] linePoints = null;
    public RectF rect;// 线条的包围矩形
    public String text;// 文本
    public TextPaint textPaint;// 文本画笔
    public int textWidth;// 文本长度
    public float textOffX;
    public float textOffY;
    public Bitmap bitmap;// 图片
    public Matrix matrix;// 图片矩阵
    public float x;
    public float y;
    public float w;
    public float h;
    public boolean state;
    /**
     * Allocated up front so image editing can write into it without a null check.
     */
    public RectF photoRectSrc = new RectF();//照片编辑状态，背景大小
    public float scaleMax = 3;//照片编辑状态，背景放大最大倍数


    /**
     * Sets only id and type; every other field keeps its default or null until the drawing code
     * fills it.
     */
    public StrokeRecord(int type, int id) {
        this.id = id;
        this.type = type;
    }

    @Override
    public int compareTo(StrokeRecord s) {
        // Orders by ascending id using subtraction; for example, ids 5 and 3 give 2, so 5 sorts
        // after 3.
        return this.id - s.id;
    }
}
