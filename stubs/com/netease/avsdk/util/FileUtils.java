// Stand-in for the NetEase beauty SDK (com.netease.avsdk), which no registry serves: copies an
// assets folder into the app's files folder, where the engine reads its resources.
package com.netease.avsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyAllFiles(Context context, String assetDir) {
        try {
            copy(context, assetDir, new File(context.getFilesDir(), assetDir));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(Context context, String assetPath, File target) throws IOException {
        String[] children = context.getAssets().list(assetPath);
        if (children == null || children.length == 0) {
            try (InputStream in = context.getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        target.mkdirs();
        for (String child : children) {
            copy(context, assetPath + "/" + child, new File(target, child));
        }
    }
}
