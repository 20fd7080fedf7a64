// Stand-in for the maker's photo library (com.youdao.photo.base), which no registry serves:
// bitmaps to JPEG files and Base64, file removal.
package com.youdao.photo.base;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PicUtil {
    private static final int JPEG_QUALITY = 90;

    /** Writes the bitmap to a temporary JPEG (the app's cache dir on Android); null on failure. */
    public static File saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            return writeJpeg(bitmap, File.createTempFile("upload_", ".jpg"));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the enhanced bitmap as a JPEG into the public Pictures folder; null on failure. */
    public static File saveEnhancedBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return writeJpeg(bitmap, new File(dir, "enhance_" + System.currentTimeMillis() + ".jpg"));
    }

    public static String bitmap2Base64Str(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean removeFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    private static File writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
