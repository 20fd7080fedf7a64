/*
 * Stores and reads small typed values through one shared MMKV instance held in `kv`, which must be
 * assigned before any method here runs. The generic `put` and `get` pick an MMKV encode or decode
 * call from the runtime type of the value or default. The typed helpers call MMKV directly for a
 * single type.
 */
package com.youdao.uclass.common.util

import com.tencent.mmkv.MMKV

object KVUtil {

    /**
     * Never assigned here; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kv: MMKV

    @JvmStatic
    fun <T> put(key: String, value: T) {
        // The branch follows the runtime type, so put("n", 3) encodes an Int. Null or any unlisted
        // type, such as a List, throws instead of writing.
        when (value) {
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            is ByteArray -> kv.encode(key, value)
            else -> throw IllegalArgumentException("Type that cannot be processed")
        }
    }

    @JvmStatic
    fun <T> get(key: String, defaultValue: T): T {
        // The default's runtime type picks the decoder and is returned when the key is absent,
        // e.g. get("n", 0L) calls decodeLong. A null default or unlisted type returns the default
        // without reading storage, and the result is cast to T unchecked.
        return when (defaultValue) {
            is Int -> kv.decodeInt(key, defaultValue)
            is Long -> kv.decodeLong(key, defaultValue)
            is Float -> kv.decodeFloat(key, defaultValue)
            is Double -> kv.decodeDouble(key, defaultValue)
            is Boolean -> kv.decodeBool(key, defaultValue)
            is String -> kv.decodeString(key, defaultValue)
            is ByteArray -> kv.decodeBytes(key, defaultValue)
            else -> defaultValue
        } as T
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    /**
     * With no default given, a missing key yields MMKV's own fallback; the other single-argument
     * getters behave the same way.
     */
    @JvmStatic
    fun getBoolean(key: String) = kv.decodeBool(key)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean) = kv.decodeBool(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String) = kv.decodeInt(key)

    @JvmStatic
    fun getInt(key: String, defaultValue: Int) = kv.decodeInt(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String) = kv.decodeLong(key)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long) = kv.decodeLong(key, defaultValue)

    @JvmStatic
    fun putFloat(key: String, value: Float) {
        kv.encode(key, value)
    }

    @JvmStatic
    fun getFloat(key: String) = kv.decodeFloat(key)

    @JvmStatic
    fun getFloat(key: String, defaultValue: Float) = kv.decodeFloat(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String) {
        kv.encode(key, value)
    }

    @JvmStatic
    fun getString(key: String) = kv.decodeString(key)

    @JvmStatic
    fun getString(key: String, defaultValue: String) = kv.decodeString(key, defaultValue)
}
