// Stand-in for the maker's document-enhancement library (com.youdao.photo.base), which no
// registry serves: the image comes back unchanged, through the listener, from a worker thread.
package com.youdao.photo.base.imageenhance;

import android.graphics.Bitmap;

public class ImageEnhance {
    public static void asyncEnhance(final Bitmap bitmap, final EnhanceListener listener) {
        new Thread(() -> {
            if (bitmap == null) {
                listener.onError(new NullPointerException("no bitmap to enhance"));
            } else {
                listener.onSuccess(bitmap);
            }
        }, "ImageEnhance").start();
    }
}
