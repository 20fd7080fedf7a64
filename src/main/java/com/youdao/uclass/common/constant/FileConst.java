/*
 * Builds fixed cache file paths under the app's external files directory; every path is computed
 * once, when the class is first loaded.
 */
package com.youdao.uclass.common.constant;

public class FileConst {
    /**
     * Consts.application must already be set when this class first loads, or this initializer
     * throws.
     */
    public static final String MAIN_FILE_PATH = Consts.application.getExternalFilesDir(null).getAbsolutePath();
    public static final String TEMP_FILE_PATH = MAIN_FILE_PATH + "/temp/";

    public static final String AVATAR_CACHE_FILE_NAME = "avatar.png";
    public static final String AVATAR_CACHE_FILE = TEMP_FILE_PATH + AVATAR_CACHE_FILE_NAME;
    public static final String PHOTO_CACHE_FILE_NAME = "photo.png";
    public static final String PHOTO_CACHE_FILE = TEMP_FILE_PATH + PHOTO_CACHE_FILE_NAME;
}
