/*
 * Starts the camera or the gallery picker for a result on the given context, which must be an
 * Activity because both methods cast it. The camera path first makes sure the photo file's folder
 * exists, then hands the camera a URI for that file.
 */
package com.youdao.uclass.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.youdao.uclass.common.constant.FileConst;

import java.io.File;

/**
 * 拍照与相册选图：结果回到传入的Activity的onActivityResult
 */
public class PhotoUtil {
    /** FileProvider的authority，与manifest中声明的一致 */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 拍照，照片存到{@link FileConst#PHOTO_CACHE_FILE}
     */
    public static void goToCamera(Context context, int requestCode) {
        File file = new File(FileConst.PHOTO_CACHE_FILE);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri uri;
        // From API 24, a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选择图片
     */
    public static void goToPhoto(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
