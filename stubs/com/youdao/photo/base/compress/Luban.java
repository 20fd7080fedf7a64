// Stand-in for the maker's photo library (com.youdao.photo.base; a Luban-style compressor), which
// no registry serves: scales the bitmap down by Luban's sample size and writes it as a JPEG.
package com.youdao.photo.base.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int JPEG_QUALITY = 60;

    private String targetDir;
    private Bitmap bitmap;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on the calling thread and reports to the listener. */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File file = compress();
            if (listener != null) {
                listener.onSuccess(file);
            }
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    private File compress() throws IOException {
        if (bitmap == null) {
            throw new NullPointerException("no bitmap to compress");
        }
        int sample = sampleSize(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = sample > 1
                ? Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true)
                : bitmap;
        File file = new File(targetDir, "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("JPEG encoding failed");
            }
        }
        return file;
    }

    /** Luban's sample size: keeps the long side near 1280 px, more for very long images. */
    static int sampleSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }
}
