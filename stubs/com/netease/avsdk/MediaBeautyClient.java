// Stand-in for the NetEase beauty SDK (com.netease.avsdk), a native engine no registry serves:
// keeps the beauty values it is given and leaves frames as they are.
package com.netease.avsdk;

import android.content.Context;
import android.util.SparseArray;

public class MediaBeautyClient {
    private final SparseArray<Float> mValues = new SparseArray<>();

    public void createEngine(Context context) {
    }

    public void initBeauty() {
    }

    public void enterGL(int width, int height) {
    }

    /** Beauty filtering is the native engine's work: the frame is left unchanged. */
    public void renderYUV(byte[] y, byte[] u, byte[] v, int strideY, int strideU, int strideV,
            int width, int height, boolean mirror) {
    }

    public void setBeauty(int index, float value) {
        mValues.put(index, value);
    }

    public float getBeautyValue(int index) {
        return mValues.get(index, 0f);
    }

    public void leaveGL() {
    }

    public void unInitEngine() {
    }

    public void onDestroy() {
        mValues.clear();
    }
}
