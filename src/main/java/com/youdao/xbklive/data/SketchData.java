/*
 * Groups one sketch's state: its ordered strokes, background and thumbnail bitmaps, and the
 * current pen type and edit mode, with defaults set in the constructor.
 */
package com.youdao.xbklive.data;

import android.graphics.Bitmap;

import java.util.concurrent.CopyOnWriteArrayList;

public class SketchData {

    public CopyOnWriteArrayList<StrokeRecord> strokeRecordList;// 手写画笔和橡皮
    public Bitmap backgroundBM;    // 背景图片
    public Bitmap thumbnailBM;    // 缩略图
    public int strokeType;        // 当前笔的类型 参考 StrokeRecord.STROKE_TYPE_
    public int editMode;        // 编辑模式

    public SketchData() {
        // A copy-on-write list lets strokes be added while another thread iterates a snapshot.
        strokeRecordList = new CopyOnWriteArrayList<>();
        backgroundBM = null;
        thumbnailBM = null;
        strokeType = StrokeRecord.STROKE_TYPE_DRAW;
        editMode = 1;
    }
}
