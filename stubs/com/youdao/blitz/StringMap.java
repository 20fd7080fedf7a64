// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the SWIG std::map<std::string, std::string>.
package com.youdao.blitz;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StringMap {
  private final Map<String, String> map = new LinkedHashMap<>();

  public StringMap() {
  }

  public StringMap(Map<String, String> values) {
    if (values != null) {
      map.putAll(values);
    }
  }

  public int size() {
    return map.size();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  public String get(String key) {
    return map.get(key);
  }

  public void set(String key, String value) {
    map.put(key, value);
  }

  public boolean has_key(String key) {
    return map.containsKey(key);
  }

  public Set<Map.Entry<String, String>> entrySet() {
    return Collections.unmodifiableMap(map).entrySet();
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
