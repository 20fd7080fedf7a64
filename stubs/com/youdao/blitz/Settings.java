// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): key/value settings passed to the engine.
package com.youdao.blitz;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Settings {
  private final Map<String, Object> values = new LinkedHashMap<>();

  public Settings() {
  }

  /**
   * Gives a number from the identity hash, not a native pointer as SWIG's getCPtr does; two
   * objects may share it.
   */
  public static long getCPtr(Settings obj) {
    return (obj == null) ? 0 : (System.identityHashCode(obj) & 0xFFFFFFFFL) + 1;
  }

  public void add(String key, String value) {
    values.put(key, value);
  }

  /** Non-string values, e.g. the Android context under "android.context". */
  public void add(String key, Object value) {
    values.put(key, value);
  }

  public String get(String key) {
    Object value = values.get(key);
    return value == null ? null : value.toString();
  }

  public Object getObject(String key) {
    return values.get(key);
  }

  public boolean has(String key) {
    return values.containsKey(key);
  }

  public Map<String, Object> asMap() {
    return Collections.unmodifiableMap(values);
  }
}
