// Stand-in for the maker's photo library (com.youdao.photo.base), which no registry serves.
package com.youdao.photo.base.imageenhance;

import android.graphics.Bitmap;

public interface EnhanceListener {
    void onSuccess(Bitmap bitmap);

    void onError(Throwable e);
}
