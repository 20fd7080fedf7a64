/*
 * Gathers file and storage helpers: writing and reading UTF-8 text files, deleting directory
 * trees, turning a JSON array into a string list, and describing storage volumes. getVolumeList
 * gets volumes from StorageManager through reflection and wraps each one in MyStorageVolume.
 * getValidVolumeList then drops those whose StatFs total is zero, and getSelectStoragePath picks
 * one path using two saved preference flags. Sizes come from StatFs as block count times block
 * size in bytes, and getSizeStr formats them. Most failures are printed and turned into false, 0,
 * null or an empty list instead of being thrown.
 */
package com.youdao.xbkcommon.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.youdao.tools.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageUtil {
    private static final String TAG = "StorageUtil";
    /**
     * 最大使用容量为能用容量的80%
     */
    public static final float SIZE_MAX_USABLE_RATE = 0.8f;

    /**
     * 判断是否存在SD卡
     */
    public static boolean existSdCard() {
        // Only the mounted state counts; mounted read-only and every other state give false.
        String sdStatus = Environment.getExternalStorageState();
        boolean exits = false;
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            exits = true;
        }

        Log.d(TAG, "existSdCard: " + exits);
        return exits;
    }

    /**
     * 返回可用的外部空间大小，可能是外部sd卡，可能是内部空间
     */
    public static float availableSize() {
        File path = null;
        if (existSdCard()) {
            path = Environment.getExternalStorageDirectory();
        } else {
            path = Environment.getDataDirectory();
        }

        StatFs stat = new StatFs(path.getPath());
        // The cast to long comes before the multiply so that large volumes do not overflow int.
        // The result is in MB: 4096-byte blocks × 262144 free blocks = 1073741824 bytes, and /
        // 1048576 gives 1024.0.
        long avail = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        return avail / 1048576f;
    }

    public static boolean saveFile(String content, File file) {
        try {
            // The string is encoded as UTF-8 bytes and decoded again by the stream overload, so
            // the file ends up holding the same UTF-8 text.
            return saveFile(new ByteArrayInputStream(content.getBytes("UTF-8")), file);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存流到指定的文件.
     *
     * @param inputStream 流
     * @param file        目标文件
     * @return 是否成功
     */
    public static boolean saveFile(InputStream inputStream, File file) {
        // checkFile leaves an empty new file at the target and deletes any old one first. A copy
        // that fails later therefore leaves an empty or partial file, not the previous content.
        if (!checkFile(file)) {
            return false;
        }

        InputStreamReader reader = null;
        OutputStreamWriter writer = null;
        try {
            // The input is decoded as UTF-8 and written back as UTF-8 in 1024-char chunks, so it
            // must be text; this is not a byte-for-byte copy.
            reader = new InputStreamReader(inputStream, "UTF-8");
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            char[] buffer = new char[1024];
            int readCount;
            while (true) {
                readCount = reader.read(buffer);
                if (-1 == readCount) {
                    break;
                }
                writer.write(buffer, 0, readCount);
            }

            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != writer) {
                try {
                    // Closing the writer also closes the FileOutputStream, and closing the reader
                    // closes the caller's input stream.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean checkFile(File file) {
        // Each step returns false on failure: create missing parent directories, delete an
        // existing file, then create the empty file. A file with no parent skips the first step.
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }

        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }

        try {
            if (!file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Children are deleted before their directory because File.delete only removes an empty
     * directory. The method reports no result, and a path that is neither a file nor a directory,
     * such as one that does not exist, is left alone.
     */
    public static void recursionDeleteFile(File file) {
        try {
            if (file.isFile()) {
                //如果是文件直接删除文件
                file.delete();
                return;
            }

            if (file.isDirectory()) {
                //获取此目录下的所有文件名与目录名
                File[] fileList = file.listFiles();
                // listFiles returns null on an I/O error, and that case is handled like an empty
                // directory.
                if (fileList == null || fileList.length == 0) {
                    //删除空的文件夹
                    file.delete();
                    return;
                }
                //遍历列表
                for (File f : fileList) {
                    recursionDeleteFile(f);
                }
                //删除遍历后的空文件夹
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readFile(File file) throws IOException {
        // The FileInputStream is closed by readStream when it closes its reader.
        return readStream(new FileInputStream(file));
    }

    public static String readStream(InputStream is) throws IOException {
        StringWriter writer = new StringWriter();
        InputStreamReader reader = null;
        try {
            // Decodes the whole stream as UTF-8 into memory. An IOException is printed and
            // rethrown, and the reader is closed either way, which also closes the passed stream.
            reader = new InputStreamReader(is, "UTF-8");
            char[] buffer = new char[1024];
            int count = -1;
            while (-1 != (count = reader.read(buffer))) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != reader) {
                reader.close();
            }
            writer.close();
        }
    }


    public static ArrayList<String> getStringArr(JSONObject jsonObject, String key) throws JSONException {
        // optJSONArray gives null for a missing key or a non-array value, so those cases yield an
        // empty list, never null.
        JSONArray tempArr = jsonObject.optJSONArray(key);
        ArrayList<String> arrayList = new ArrayList<>();
        if (tempArr != null && tempArr.length() > 0) {
            for (int i = 0; i < tempArr.length(); i++) {
                arrayList.add(tempArr.getString(i));
            }
        }
        return arrayList;
    }



    public static boolean hasUserSelectStorage() {
        // Both flags are read with false as their default, so getSelectStoragePath picks the
        // second volume only when both are true.
        return PreferenceUtil.getBoolean("user_select_storage", false);
    }

    public static boolean isUserSelectStorageExternal() {
        return PreferenceUtil.getBoolean("use_storage_external", false);
    }

    /**
     * 优先取内置存储；
     */
    public static String getSelectStoragePath(Context context) {

        // Volumes keep the order returned by StorageManager, minus those with zero total size.
        List<MyStorageVolume> storageVolumeList = getValidVolumeList(context);

        if (storageVolumeList.size() == 0) {
            // When there is no valid volume, for example because reflection failed, the default
            // external storage directory is the fallback.
            return Environment.getExternalStorageDirectory().getPath();
        }

        if (storageVolumeList.size() == 1) {
            return storageVolumeList.get(0).mPath;
        }

        // With two or more volumes, index 1 is chosen only when both user flags are true;
        // otherwise index 0 is used, so flags true and false give index 0.
        if (hasUserSelectStorage() && isUserSelectStorageExternal()) {

            return storageVolumeList.get(1).mPath;

        }

        return storageVolumeList.get(0).mPath;
    }



    /**
     * Plain holder for the fields read from one system storage volume object. Any field whose
     * getter cannot be found or invoked keeps its Java default of 0, null or false.
     */
    public static class MyStorageVolume {
        public int mStorageId;
        public String mPath;
        public boolean mPrimary;
        public boolean mRemovable;
        public boolean mEmulated;
        public int mMtpReserveSpace;
        public boolean mAllowMassStorage;
        public long mMaxFileSize;
        public String mState;

        public MyStorageVolume(Context context, Object object) {
            try {
                // Each getter is read in its own try, so one missing method does not stop the
                // rest. getDeclaredMethod only sees methods declared on the object's exact class,
                // not inherited ones, and setAccessible allows calling non-public ones.
                Method method_getStorageId = object.getClass().getDeclaredMethod(
                        "getStorageId");
                method_getStorageId.setAccessible(true);
                mStorageId = (Integer) method_getStorageId.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_getPath = object.getClass()
                        .getDeclaredMethod("getPath");
                method_getPath.setAccessible(true);
                mPath = (String) method_getPath.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_isPrimary = object.getClass()
                        .getDeclaredMethod("isPrimary");
                method_isPrimary.setAccessible(true);
                mPrimary = (Boolean) method_isPrimary.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_isRemovable = object.getClass()
                        .getDeclaredMethod("isRemovable");
                method_isRemovable.setAccessible(true);
                mRemovable = (Boolean) method_isRemovable.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_isEmulated = object.getClass()
                        .getDeclaredMethod("isEmulated");
                method_isEmulated.setAccessible(true);
                mEmulated = (Boolean) method_isEmulated.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_getMtpReserveSpace = object.getClass()
                        .getDeclaredMethod("getMtpReserveSpace");
                method_getMtpReserveSpace.setAccessible(true);
                mMtpReserveSpace = (Integer) method_getMtpReserveSpace
                        .invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_allowMassStorage = object.getClass()
                        .getDeclaredMethod("allowMassStorage");
                method_allowMassStorage.setAccessible(true);
                mAllowMassStorage = (Boolean) method_allowMassStorage
                        .invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method_getMaxFileSize = object.getClass()
                        .getDeclaredMethod("getMaxFileSize");
                method_getMaxFileSize.setAccessible(true);
                mMaxFileSize = (Long) method_getMaxFileSize.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Method method_getState = object.getClass()
                        .getDeclaredMethod("getState");
                method_getState.setAccessible(true);
                mState = (String) method_getState.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getVolumeState(Context context) {
            return StorageUtil.getVolumeState(context, mPath);
        }

        public boolean isMounted(Context context) {
            // getVolumeState returns null when reflection fails, and this call then returns
            // false.
            return Environment.MEDIA_MOUNTED.equals(
                    getVolumeState(context));
        }

        public String getUniqueFlag() {
            // Decimal text of mStorageId. It is "0" when the id could not be read, so such volumes
            // share one flag.
            return "" + mStorageId;
        }

        public long getAvailableSize() {
            return StorageUtil.getAvailableSize(mPath);
        }

        public long getTotalSize() {
            return StorageUtil.getTotalSize(mPath);
        }

        @Override
        public String toString() {
            // Building this string runs StatFs twice, once through getTotalSize and once through
            // getAvailableSize.
            return "MyStorageVolume{" +
                    "\n" +
                    "mStorageId=" + mStorageId +
                    "\n, mPath='" + mPath + '\'' +
                    "\n, mPrimary=" + mPrimary +
                    "\n, mRemovable=" + mRemovable +
                    "\n, mEmulated=" + mEmulated +
                    "\n, mMtpReserveSpace=" + mMtpReserveSpace +
                    "\n, mAllowMassStorage=" + mAllowMassStorage +
                    "\n, mMaxFileSize=" + mMaxFileSize +
                    "\n, mState='" + mState + '\'' +
                    "\n, getTotalSize='" + StorageUtil.getSizeStr(getTotalSize()) + '\'' +
                    "\n, getAvailableSize='" + StorageUtil.getSizeStr(getAvailableSize()) + '\'' +
                    '}' + "\n";
        }
    }

    public static List<MyStorageVolume> getValidVolumeList(Context context){
        //过滤空间大小为0的内存对象；
        List<MyStorageVolume> myStorageVolumeList = getVolumeList(context);

        // Removing through the iterator avoids ConcurrentModificationException. A zero total comes
        // from an empty volume or from getTotalSize failing on a path StatFs cannot read.
        Iterator<MyStorageVolume> it = myStorageVolumeList.iterator();
        while (it.hasNext()) {
            MyStorageVolume volume = it.next();
            if (volume.getTotalSize() == 0) {
                it.remove();;
            }
        }

        return myStorageVolumeList;
    }


    public static List<MyStorageVolume> getVolumeList(Context context) {
        List<MyStorageVolume> volumes = new ArrayList<MyStorageVolume>(3);

        StorageManager storageManager =
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> StorageManager = storageManager.getClass();
            // getMethod finds only public methods, including inherited ones. Each element of the
            // returned array is wrapped in its own MyStorageVolume.
            Method getVolumeList = StorageManager.getMethod("getVolumeList");
            Object[] invokes = (Object[]) getVolumeList.invoke(storageManager);
            for (Object invoke : invokes) {
                volumes.add(new MyStorageVolume(context,invoke));
            }
        } catch (Exception e) {
            // On failure the list holds whatever was added before the exception, often nothing, so
            // callers must handle an empty list.
            e.printStackTrace();
        }

        return volumes;
    }

    /**
     * Returns the state string that StorageManager reports for the mount point, or null when the
     * reflective call fails.
     */
    public static String getVolumeState(Context context, String mountPoint) {
        String state = null;

        StorageManager storageManager =
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> StorageManager = storageManager.getClass();
            Method getVolumeState = StorageManager.getMethod(
                    "getVolumeState", String.class);
            state = (String) getVolumeState.invoke(storageManager, mountPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static long getTotalSize(String path) {
        try {
            StatFs statfs = new StatFs(path);
            long nBlockSize = statfs.getBlockSize();
            long nTotalBlocks = statfs.getBlockCount();
            // Both factors are long, so the product is computed in long: 4096 × 1000000 blocks =
            // 4096000000 bytes, which is beyond int range.
            return nTotalBlocks * nBlockSize;
        } catch (Exception e) {
            e.printStackTrace();
            // A path StatFs cannot read makes it throw, and 0 is returned; getValidVolumeList
            // relies on this to drop such volumes.
            return 0;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            StatFs statfs = new StatFs(path);
            long nBlockSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            // Counts the blocks available to the app, in bytes, computed in long like
            // getTotalSize, and returns 0 on failure.
            return nAvailaBlock * nBlockSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getSizeStr(long size) {
        // Negative sizes match no branch and keep "0 B".
        String result = "0 B";
        try {
            if (size >= 1024 * 1024 * 1024) {
                // Integer division truncates to one decimal: 1610612736 bytes × 10 / 1073741824 =
                // 15, giving "1.5 GB".
                result = "" + Math.round(size * 10 / (1024 * 1024 * 1024))
                        / (float) 10 + " GB";
            } else if (size >= 1024 * 1024) {
                // Here the divisor is a double, so rounding applies: 1572864 × 10 / 1048576.0 =
                // 15.0, giving "1.5 MB".
                result = "" + Math.round(size * 10 / (1024 * 1024.0))
                        / (float) 10 + " MB";
            } else if (size >= 1024) {
                // Integer division again: 1536 × 10 / 1024 = 15, giving "1.5 KB".
                result = "" + Math.round(size * 10 / (1024))
                        / (float) 10 + " KB";
            } else if (size >= 0) {
                result = size + " B";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
