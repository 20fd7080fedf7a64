/*
 * String key-value bag for channel joins; getAsSettings copies every entry into a new engine
 * Settings.
 */
package com.youdao.xbksdk.sdk.media;

import com.youdao.blitz.Settings;

import java.util.HashMap;
import java.util.Map;

public class MediaSetting {
  Map<String, String> map = new HashMap<>();

  public String getAsString(String key){
    return map.get(key);
  }
  public Boolean getAsBoolean(String key){
    // Boolean.valueOf is true only for "true" ignoring case, so a missing key or any other text
    // gives false.
    return Boolean.valueOf(map.get(key));
  }

  public String getOrDefault(String key, String defaultValue){
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  public Settings getAsSettings(){
    Settings sets = new Settings();
    for(Map.Entry<String,String> item: map.entrySet()){
      sets.add(item.getKey(),item.getValue());
    }
    return sets;
  }

  public void set(String key, String val){
    map.put(key, val);
  }
}
