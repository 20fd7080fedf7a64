/*
 * Turns an image URL or a drawable resource id into a Bitmap, and the two static methods share
 * only the log tag. getBitMap opens an HTTP connection with fixed timeouts and decodes the body
 * only on a 2xx status. It logs every failure and turns it into null. getBitmapFromVectorDrawable
 * draws a drawable onto a new ARGB_8888 canvas the same size as the drawable.
 */
package com.youdao.xbkcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps from a URL or a (vector) drawable.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * The connect and read timeouts are set separately, so a stalled server can hold the caller up
     * to 10 s in each phase rather than 10 s in total.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Downloads and decodes an image; blocks, so call it off the main thread.
     *
     * @return the bitmap, or null when it cannot be loaded
     */
    public static Bitmap getBitMap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoInput(true);
            connection.connect();
            // Integer division groups statuses by hundreds: 200 and 206 give 2 and pass, while 304
            // gives 3 and 404 gives 4; those return null without reading a body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null when the bytes are not a decodable image, so callers
                // get null for that case too.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "getBitMap " + url + ": " + e);
            return null;
        } finally {
            // Runs on every exit path, including the early return for a non-2xx status and the
            // exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Draws a drawable (vector or not) into a bitmap of its intrinsic size; null if missing. */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size reports -1 (a colour drawable, for example); the clamp
        // turns that into a 1x1 bitmap, because createBitmap rejects sizes that are not positive.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the canvas make the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
