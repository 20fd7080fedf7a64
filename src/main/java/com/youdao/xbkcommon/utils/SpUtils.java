/*
 * Wraps one named SharedPreferences file and the single Editor created with it. Values staged by
 * add build up on that shared editor until apply writes them, and put does both steps for one key.
 * Reads go through get, where the runtime class of the default value picks the typed getter, and a
 * read that fails drops the stored key.
 */
package com.youdao.xbkcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.youdao.xbkcommon.log.LogUtils;

/**
 * @Description: SP存储工具类
 */
public class SpUtils {

    private static final String SP_IS_NULL = "SharedPreferences is null";
    /**
     * sp
     */
    private SharedPreferences mSp;
    /**
     * sp edit
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Opens the file in private mode through the application object from AppTools. The editor is
     * made once here and reused by every later add and apply.
     */
    public SpUtils(String name) {
        this.mSp = AppTools.GetApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    /**
     * Uses the caller's context and multi-process mode instead of the application object and
     * private mode.
     */
    public SpUtils(Context context, String name) {
        this.mSp = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        mEditor = mSp.edit();
    }


    /**
     * 单个存储数据.
     *
     * @param key key
     * @param obj val
     */
    public void put(String key, Object obj) {
        if (null == mSp) {
            if (LogUtils.logInfoAble())
                LogUtils.e(SP_IS_NULL);
            return;
        }
        try {
            // Stages the value and applies at once, so any values already staged through add are
            // written by the same apply.
            this.add(key, obj);
            this.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交.
     */
    public void apply() {
        if (null == mSp) {
            if (LogUtils.logInfoAble())
                LogUtils.e(SP_IS_NULL);
            return;
        }
        try {
            mEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据  记得 apply()
     *
     * @param key key
     * @param obj val
     * @return SpUtil
     */
    public SpUtils add(String key, Object obj) {
        if (null == mSp) {
            if (LogUtils.logInfoAble())
                LogUtils.e(SP_IS_NULL);
            return this;
        }
        try {
            // Only Boolean, Float, Integer, Long and String are stored. Any other type, including
            // null, falls through and leaves the key as it was.
            if (obj instanceof Boolean) {
                mEditor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Float) {
                mEditor.putFloat(key, (Float) obj);
            } else if (obj instanceof Integer) {
                mEditor.putInt(key, (Integer) obj);
            } else if (obj instanceof Long) {
                mEditor.putLong(key, (Long) obj);
            } else if (obj instanceof String) {
                mEditor.putString(key, (String) obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 获取保存的数据
     *
     * @param key key
     * @param obj val
     * @return Object
     */
    public Object get(String key, Object obj) {
        if (null == mSp) {
            if (LogUtils.logInfoAble())
                LogUtils.e(SP_IS_NULL);
            return null;
        }
        try {
            // The default's class picks the getter: get("k", 0) reads an int and get("k", 0L)
            // reads a long, so the default must match the stored type.
            if (obj instanceof Boolean) {
                obj = mSp.getBoolean(key, (Boolean) obj);
            } else if (obj instanceof Float) {
                obj = mSp.getFloat(key, (Float) obj);
            } else if (obj instanceof Integer) {
                obj = mSp.getInt(key, (Integer) obj);
            } else if (obj instanceof Long) {
                obj = mSp.getLong(key, (Long) obj);
            } else if (obj instanceof String) {
                obj = mSp.getString(key, (String) obj);
            } else {
                // An unsupported or null default returns null without reading anything.
                obj = null;
            }
        } catch (Exception e) {
            if (LogUtils.logInfoAble())
                LogUtils.e(key + "-->" + e.getMessage());
            // A read fails, for example with ClassCastException, when the key holds another type.
            // The key is then removed, and the caller's default is returned because obj was never
            // reassigned.
            mEditor.remove(key).apply();
            e.printStackTrace();
        }
        return obj;
    }

}
