/*
 * Stores strings in the app's internal cache directory and reads them back, falling back to
 * bundled assets when needed. Each file is named by the 32-character MD5 hex of its key and holds
 * the Base64 text of the Java-serialized object. writeCache encodes through write2Cache, while
 * readCacheOrPresetData chooses between getCachedData and readFromAsset, and both of those decode
 * through analysisContent. CACHE_PATH is computed when the class loads, so AppTools.GetApp() must
 * already work by then. The rest are general helpers: recursive listing and deletion, shell mkdir
 * and chmod, CRLF line files, content-URI path lookup and OkHttp multipart image parts.
 */
package com.youdao.xbkcommon.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.upload.RxResponseCallBack;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Set once at class initialization from getCacheDir(); every cache read and write resolves its
     * file against this path.
     */
    private static final String CACHE_PATH = getDiskCacheDir();
    private static String pKeyHome = "/navigation/template/SNPKEY?version=1.2&code=PXKEY&format=json";

    /**
     * The string goes through ObjectOutputStream before encoding, so the file holds single-line
     * (NO_WRAP) Base64 of the serialized object and not the plain text; analysisContent undoes
     * exactly this. IOExceptions are printed and swallowed, so the caller is never told a write
     * failed.
     */
    private static void write2Cache(File cacheDir, String key,
                                    String content) {
        File pPath = getCacheFile(cacheDir, key);
        BufferedOutputStream bos = null;
        try {
            ByteArrayOutputStream byteArrayOStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOStream = new ObjectOutputStream(
                    byteArrayOStream);
            objectOStream.writeObject(content);
            String result = new String(Base64.encode(
                    byteArrayOStream.toByteArray(), Base64.NO_WRAP));
            bos = new BufferedOutputStream(new FileOutputStream(pPath));
            // Base64 output is pure ASCII, so encoding it with the default charset keeps the bytes
            // unchanged.
            bos.write(result.getBytes());
        } catch (IOException e) {
            if(LogUtils.logInfoAble())  Log.i(TAG, "dddd", new Throwable());
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only the last "&ppi=" parameter is removed, together with its value. For example,
     * "a?x=1&ppi=2&y=3" gives start 5; "ppi=2&y=3" has its next '&' at 5, so end becomes 5+6=11,
     * and the key becomes "a?x=1"+"&y=3". With no following '&', everything from start onward is
     * dropped.
     */
    private static File getCacheFile(File cacheDir, String key) {
        // Drop the "&ppi=" parameter so it does not affect the cache file name
        if (!TextUtils.isEmpty(key) && key.contains("&ppi=")) {
            int start = key.lastIndexOf("&ppi=");
            int end = key.substring(start + 1).indexOf("&");
            if (end > 0) {
                end += key.substring(0, start + 1).length();
                key = key.substring(0, start) + key.substring(end);
            } else {
                key = key.substring(0, start);
            }
        }
        // The key is hashed as UTF-8, so any key maps to a fixed-length lowercase hex name that is
        // valid as a file name.
        String filePath = MD5Utils.MD5_32(key);
        File pPath = new File(cacheDir, filePath);
        return pPath;
    }

    public static void writeCache(String key, String content) {
        if (!TextUtils.isEmpty(CACHE_PATH)) {
            File filePath = new File(CACHE_PATH);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // A null parent makes new File(parent, child) treat the MD5 name as a path relative to
            // the working directory.
            write2Cache(filePath.isDirectory() && filePath.exists() ? filePath
                            : null, key, content);
        }
    }

    /**
     * When isAssertUpper is true and the key is non-null, only the asset is read and the cache is
     * ignored. Otherwise the cache is tried first and the asset is the fallback. A null result
     * means neither source decoded. The Class argument only fixes T: the cast is unchecked, so a
     * wrong type fails where the caller uses the value.
     */
    public static <T> T readCacheOrPresetData(String cacheKey, String assertFilesName, Class<T> mClass, boolean isAssertUpper) {
        T data;
        if (cacheKey != null && isAssertUpper) {
            data = readFromAsset(assertFilesName, mClass);
        } else {
            data = getCachedData(cacheKey, mClass);
            if (data == null) {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "readCacheOrPresetData: from last cached failed, attempt to read assets.");
                }
                data = readFromAsset(assertFilesName, mClass);
            }
        }
        return data;
    }

    /**
     * The asset must use the same Base64-of-serialized-object format as the cache files. An empty
     * name or any exception yields null.
     */
    private static <T> T readFromAsset(String assertFilesName, Class<T> mClass) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "readFromAsset() called with: assetFileName = [" + assertFilesName + "]");
        }
        if (TextUtils.isEmpty(assertFilesName)) {
            return null;
        }
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "read from assert " + assertFilesName);
        }
        InputStream stream = null;
        try {
            stream = AppTools.GetApp().getResources().getAssets().open(assertFilesName);
            T data = analysisContent(stream, mClass);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the cache directory or the hashed file is missing, or when decoding
     * throws; the failure is only logged.
     */
    private static <T> T getCachedData(String url, Class<T> clazz) {
        File filePath = new File(CACHE_PATH);
        Log.d(TAG, "getCachedData() called with: start");
        T data = null;
        if(filePath.exists()) {
            File pPath = getCacheFile(filePath, url);
            if (pPath.exists()) {
                InputStream result = null;
                try {
                    byte[] resultArr = readFile(pPath);
                    MD5Utils.MD5_32(resultArr);
                    result = new ByteArrayInputStream(resultArr);
                    data = analysisContent(result, clazz);
                    Log.d(TAG, "getCachedData() called with: end result " + data);
                } catch (IOException e) {
                    if (LogUtils.logErrorAble()) Log.e(TAG, "getCachedData:", e);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (LogUtils.logErrorAble()) Log.e(TAG, "getCachedData:", e);
                } finally {
                    try {
                        if (result != null) {
                            result.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (LogUtils.logErrorAble()) Log.e(TAG, "getCachedData:", e);
                    }
                }
            } else {
                if (LogUtils.logErrorAble())
                    Log.e(TAG, "getCachedData url cache:" + url
                            + ", can not find cacheFile:" + pPath);
            }
        }
        return data;
    }

    /**
     * Copies the file in 4 KB chunks until read() returns -1 at end of stream, and returns all the
     * bytes.
     */
    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] data = new byte[1024 * 4];
            int n;
            while ((n = fileInputStream.read(data)) > 0) {
                byteArrayOutputStream.write(data, 0, n);
            }
        } finally {
            fileInputStream.close();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads the whole stream as text, which also closes it, then Base64-decodes it and
     * deserializes exactly one object. Exceptions are passed up; both callers catch them and
     * return null.
     */
    protected static <T> T analysisContent(InputStream result, Class<T> clazz)
            throws Exception {
        byte[] bytes = Base64.decode(convertStreamToString(result),
                Base64.NO_WRAP);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        T data = (T) ois.readObject();
        return data;
    }

    /**
     * Appends "\n" after every line, including the last, so "\r\n" endings come back as "\n" and
     * the text gains a trailing newline. The stream is closed here. After an IOException, whatever
     * was read so far is returned.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String getDiskCacheDir() {
        File file = AppTools.GetApp().getCacheDir();
        String cachePath = file.getPath();
        return cachePath;
    }

    /**
     * Returns true at once if the path already exists. Otherwise the result is only whether the
     * path exists after the shell commands have run.
     */
    public static boolean makeDir(String path) {
        if (isFileOrDirExist(path)) {
            return true;
        }
        authFileOrDir(path);
        try {
            Runtime.getRuntime().exec("mkdir " + path);
            FileUtil.authFileOrDir(path);
            // Runtime.exec returns without waiting for the process to end, so this pause gives
            // mkdir time before the existence check. A slower command makes the method report
            // false.
            Thread.sleep(100);
            return isFileOrDirExist(path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The caller owns the returned stream and must close it. null means the asset could not be
     * opened.
     */
    public static InputStream getAssetInput(Context mContext, String assetName) {
        try {
            AssetManager assets = mContext.getAssets();
            InputStream open = assets.open(assetName);
            return open;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return deleteFile(file);

    }

    /**
     * Returns an empty list when the path is missing or is not a directory.
     */
    public static ArrayList<File> getAllFiles(String path, boolean
            rec, boolean addDirs) {
        ArrayList<File> files = new ArrayList<File>();
        File file = new File(path);
        getAllFiles(file, rec, addDirs, files);
        return files;
    }

    /**
     * Adds results to the caller's list in pre-order, so a directory entry (when addDirs is set)
     * comes before its contents. Without rec, only direct children are visited.
     */
    static void getAllFiles(File file, boolean rec, boolean addDirs, ArrayList<File> files) {
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] subFiles = file.listFiles();
        for (File aFile : subFiles) {
            if (aFile.isFile()) {
                files.add(aFile);
            } else if (aFile.isDirectory()) {
                if (addDirs) {
                    files.add(aFile);
                }
                if (rec) {
                    getAllFiles(aFile, rec, addDirs, files);
                }
            }
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. The result reflects
     * only the final delete of this entry: child failures are not reported, but they leave the
     * parent non-empty, so it returns false. A missing path returns false.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File aFile : files) {
                deleteFile(aFile);
            }
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean isFileOrDirExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns true as soon as the chmod process starts; whether the mode actually changed is not
     * checked.
     */
    public static boolean authFileOrDir(String path) {
        try {
            Runtime.getRuntime().exec("chmod 775 " + path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The buffer is sized from file.length() cast to int and filled by one read() call. Returns
     * null for a missing path, a non-regular file or an IOException.
     */
    public static byte[] binaryRead(String path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists() && file.isFile()) {
            try {
                FileInputStream fin = new FileInputStream(file);
                int length = (int) file.length();
                byte[] buf = new byte[length];
                fin.read(buf);
                fin.close();
                return buf;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Decodes with the default charset and splits on "\r\n"; returns null when the file could not
     * be read.
     */
    public static String[] readLines(String path, String fileName) {
        byte[] bytes = binaryRead(path, fileName);
        if (bytes == null)
            return null;
        String text = new String(bytes);
        return filterString(text, LINE_SPLIT);
    }

    public static File write(String path, String fileName, String[] lines) {
        return write(path, fileName, toFileContent(lines));
    }

    public static File write(String path, String fileName, String lines) {
        return write(path, fileName, lines.getBytes());
    }

    /**
     * Creates the file if it is absent and overwrites any existing content. Returns null if the
     * target is not a regular file, for example a directory, or if I/O fails.
     */
    public static File write(String path, String fileName, byte[] lines) {
        File file = new File(path, fileName);
        try {
            if (!file.exists()) {
                authFileOrDir(path + fileName);
                file.createNewFile();
            }
            if (file.isFile()) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(lines);
                fos.close();
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every line ends with "\r\n", the last one included, so readLines restores the array exactly
     * when no line contains "\r\n": ["a",""] becomes "a\r\n\r\n", which splits back to ["a",""].
     */
    public static String toFileContent(String[] lines) {
        String content = combine(lines, LINE_SPLIT);
        if (LogUtils.logDebugAble()) {
            int len = content.length();
            LogUtils.d(FileUtil.class, "file len is " + len);
        }
        return content;
    }

    static final String LINE_SPLIT = "\r\n";

    /**
     * Empty pieces between delimiters are kept; only an empty remainder after the last delimiter
     * is dropped. For example, "a\r\n\r\nb" gives ["a","","b"], and an empty source gives an empty
     * array.
     */
    public static String[] filterString(String aSource, String aDelimiter) {
        ArrayList<String> result = new ArrayList<String>();
        String source = new String(aSource);
        int idx = source.indexOf(aDelimiter);
        while (idx != -1) {
            String element = source.substring(0, idx);
            result.add(element);
            source = source.substring(idx + aDelimiter.length());
            idx = source.indexOf(aDelimiter);
        }
        // Add final element
        if (source != null && source.length() > 0) {
            result.add(source);
        }
        String[] ret = new String[result.size()];
        return result.toArray(ret);
    }

    /**
     * The separator is appended after every value, including the last, so it ends each value
     * rather than only sitting between them. A null element appears as "null".
     */
    public static String combine(String[] values, String whitespace) {
        StringBuilder combineBuilder = new StringBuilder();
        for (String value : values) {
            combineBuilder.append(value + whitespace);
        }
        return combineBuilder.toString();
    }

    /**
     * Returns "" for null or empty input. Otherwise it tries to create the directories and returns
     * the same path whether or not mkdirs succeeded.
     */
    public static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath))
            return "";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        return dirPath;
    }




    /**
     * A missing or "file" scheme returns the URI path as it is. A "content" scheme returns the
     * MediaStore DATA column of the first row. Any other scheme, a null cursor, an empty result or
     * a missing column returns null.
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {

        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    public static List<MultipartBody.Part> buildImageFiles(File file, RxResponseCallBack callBack) {
        return buildImageFiles("file", file, callBack);
    }

    /**
     * Builds a single-part multipart form whose part is named "file", carries the file's own name
     * and has media type image/jpg, and returns that list of parts.
     */
    public static List<MultipartBody.Part> buildImageFiles(String fileName, File file, RxResponseCallBack callBack) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        requestBody.addFormDataPart("file", file.getName(), body);

        List<MultipartBody.Part> parts = requestBody.build().parts();
        try {
            body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parts;
    }


}
