// Stand-in for the maker's photo library (com.youdao.photo.base), which no registry serves.
package com.youdao.photo.base.compress;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
