/*
 * Holds one typed setting whose writes are ranked by level. A write is accepted only when its
 * level is at least the current one, so a value set at USER_SET (4) cannot be replaced at
 * LEVEL_EXTEND (3) or lower. Subclasses supply the conversions from resources, strings, bundles
 * and shared preferences, and this base decides which writes to accept. An accepted write through
 * set() may then be stored in shared preferences, broadcast under the prefix plus the name, and
 * followed by AppTools.commitSuicide when reset-on-change is flagged. The option methods return
 * this so they can be chained after construction.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.ydtools.Responsor;
import com.youdao.xbkcommon.ydtools.SelfBroadcast;

public abstract class TypedValue<T> {

    public static String BROADCAST_ACTION_PREFIX = "youdao.";
    public static int LEVEL_STYLE = 1;
    public static int FEATURE = 2; //feature cannot be returned by get method, unless enabled it by feature().
    public static int LEVEL_EXTEND = 3;
    public static int USER_SET = 4;
    public static int LEVEL_DEFAULT = 0;
    /**
     * Bit flags combined into mFlag; each option method ORs in one bit, and each check tests it
     * with a mask.
     */
    protected static int FLAG_SHARED_PREF = 1;
    protected static int FLAG_DATABASE = 2;
    protected static int FLAG_RESET_ON_CHANGE = 4;
    protected static int FLAG_FEATURE = 8;

    int mFlag; //not serialized
    String mName; //not serialized

    public String getKey(){
        return mName;
    }

    String mFeatureKey; //not serialized
    protected String mSharedPrefKey; //not serialized

    public String getValueString(){  //not serialized
        if(mValue == null)return null;
        return mValue.toString();
    }

    /**
     * Level of the last accepted write. It starts at LEVEL_DEFAULT (0), so the first write at any
     * non-negative level is accepted.
     */
    int mLevel = LEVEL_DEFAULT; //not serialized
    public boolean isFromUserChoise(){
        return mLevel >= USER_SET;
    }

    boolean mBroadcastOnChange = true;//not serialized
    T mValue; //not serialized
    T mDefault;//not serialized

    public boolean DisableOnNoAPP;
    boolean mBroadcast;//not serialized
    public boolean EnabledALL;

    public int TitleResId = 0;//not serialized
    public int EntryArrayId = 0;//not serialized
    public int ValueArrayId = 0;//not serialized
    /**
     * Set on the first get() so feature initialization runs at most once, even when it then
     * returns early.
     */
    boolean mFeatureInited;

    public T get() {
        TryFeatureInit();
        return mValue;
    }

    public String getAction(){
        return BROADCAST_ACTION_PREFIX + mName;
    }

    /**
     * Parses the resource id through fromRes and stores it at LEVEL_DEFAULT without saving or
     * broadcasting; mDefault is set only by setDefault, not here.
     */
    public TypedValue(String name, int init){
        mName = name;
        setValue(fromRes(init), LEVEL_DEFAULT);
    }

    public TypedValue(String name){
        mName = name;
    }

    public TypedValue<?> readable(int titleId, int entryAtrayId) {
        EntryArrayId = entryAtrayId;
        return readable(titleId);
    }

    public TypedValue<?> readable(int titleId, int entryAtrayId, int valueArrayId){
        ValueArrayId = valueArrayId;
        // With no entry array given, the value array also serves as the entry array.
        if(entryAtrayId == 0){
            entryAtrayId = valueArrayId;
        }
        return readable(titleId, entryAtrayId);
    }

    public TypedValue<?> broadcast(){
        mBroadcast = true;
        return this;
    }

    public TypedValue<?> readable(int titleId) {
        TitleResId = titleId;
        return this;
    }

    public TypedValue<?> enabledAll(){
        EnabledALL = true;
        return this;
    }

    public TypedValue<?> onlyAllApp(){
        DisableOnNoAPP = true;
        return this;
    }

    public boolean isReadable(){
        return TitleResId > 0;
    }

    public TypedValue<?> setValue(T value){
        return set(value, USER_SET, true);
    }

    public TypedValue<?> set(T value, int level){
        return set(value, level, true);
    }

    /**
     * Saving, broadcasting and the reset check run only when setValue accepts the write; a
     * rejected lower-level write changes nothing and still returns this.
     */
    public TypedValue<?> set(T value, int level, boolean checkReset) {
        if(setValue(value, level)){
            applyToSharedPref();
            sendBroadcast();

            if(checkReset) {
                checkResetOnChange();
            }
        }
        return this;
    }

    public TypedValue<?> setDefault(T value){
        setValue(value, LEVEL_DEFAULT);
        mDefault = value;
        return this;
    }

    public TypedValue<?> feature(){
        return feature(mName);
    }

    public TypedValue<?> feature(String key) {
        mFlag |= FLAG_FEATURE;
        mFeatureKey = key;
        // Raises the level to at least FEATURE (2), so later LEVEL_STYLE (1) writes are rejected
        // while LEVEL_EXTEND and USER_SET writes still pass.
        mLevel = Math.max(mLevel, FEATURE);
        return this;
    }

    protected void TryFeatureInit() {
        if (mFeatureInited)return;
        mFeatureInited = true;
        if ((mFlag & FLAG_FEATURE) == 0)return;
        // A value already written above FEATURE, for example at USER_SET (4) by fromLocalCfg, is
        // kept; otherwise the value is replaced by fromFeature, which in this base returns
        // mDefault.
        if (mLevel > FEATURE)return;

        mValue = fromFeature(mFeatureKey, mDefault);
        LogUtils.event(getClass(), "TOOLS", "Feature Value Inited to " + mValue + " for key " + mName);
    }

    T fromFeature(String key, T def){
        return mDefault;
    }

    public TypedValue<?> noBroadcastOnChange() {
        mBroadcastOnChange = false;
        return this;
    }

    public TypedValue<?> resetOnChange() {
        mFlag |= FLAG_RESET_ON_CHANGE;
        return this;
    }

    public TypedValue<?> fromLocalCfg(){
        return fromLocalCfg(mName);
    }

    public TypedValue<?> fromLocalCfg(String key){
        mSharedPrefKey = key;
        mFlag |= FLAG_SHARED_PREF;
        // The key is read only when it exists, at USER_SET; without it the current value and level
        // stay.
        if(AppTools.getSharedPref().contains(key)){
            setValue(fromSharedPref(key), USER_SET);
        }
        return this;
    }

    public void changeValueLevel(int level){
        mLevel = level;
    }

    public TypedValue<?> set(String key, String value){
        if(key !=null && !key.isEmpty()){
            // A null or empty key keeps the earlier preference key, and FLAG_SHARED_PREF is not
            // set here, so nothing is written unless fromLocalCfg ran before.
            mSharedPrefKey = key;
        }
        return set(value, true);
    }

    public TypedValue<?> set(String value, boolean checkReset) {
        return set(fromString(value), USER_SET, checkReset);
    }

    public void accept(String value) {
        if(value == null)return;
        // Takes an outside value at LEVEL_EXTEND (3) through setValue alone, so it is neither
        // saved nor broadcast, and it loses to an earlier USER_SET value.
        setValue(fromString(value), LEVEL_EXTEND);
    }

    public boolean isResetOnChange() {
        return (mFlag & FLAG_RESET_ON_CHANGE) != 0;
    }

    protected void checkResetOnChange() {
        if (isResetOnChange()){
            AppTools.commitSuicide();
        }
    }

    public boolean setValue(T value, int level) {
        // Equal levels pass this check, so a later write at the same level replaces the earlier
        // one.
        if (level < mLevel)return false;
        mValue = value;
        mLevel = level;
        return true;
    }

    protected void applyToSharedPref(){
        // Only values configured with fromLocalCfg write accepted changes to shared preferences.
        if((mFlag & FLAG_SHARED_PREF) != 0){
            SharedPreferences.Editor e = AppTools.getSharedPref().edit();
            this.toSharedPref(e);
            e.apply();
        }
    }

    protected void onBroadcast(Intent intent) {
    }

    private void sendBroadcast() {
        if(!mBroadcastOnChange)return;
        SelfBroadcast.get().sendBroadcast(getAction(), null, true);
    }

    private Responsor createResponsor(){
        return new Responsor() {
            @Override
            public void response(Context context, Intent intent) {
                onBroadcast(intent);
            }
        };
    }

    protected Resources getR() {
        return AppTools.GetApp().getResources();
    }

    abstract T fromBundle(Bundle b);
    abstract void toSharedPref(SharedPreferences.Editor e);
    abstract T fromSharedPref(String key);
    abstract T fromString(String value);
    abstract T fromRes(int res);

    @Override
    public String toString() {
        return mName + "=" + mValue;
    }

    public void parse(Bundle bundle) {
        // The bundle value is stored directly, then set at USER_SET with checkReset false, so it
        // is saved and broadcast but never reaches the reset check.
        mValue = fromBundle(bundle);
        set(mValue, USER_SET, false);
    }

    public void toDefault() {
        // Restores mDefault through the USER_SET path, so the level stays USER_SET and the default
        // is saved, broadcast and reset-checked like a user choice.
        setValue(mDefault);
    }

    public static final String SPLIT = ";";
}
