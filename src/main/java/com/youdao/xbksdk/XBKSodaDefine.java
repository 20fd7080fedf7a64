/*
 * Holds the two string tags, SYNC_SET and SYNC_LIST, used as register types.
 */
package com.youdao.xbksdk;

public class XBKSodaDefine {
  public interface Register_Type {
    String Set = "SYNC_SET";
    String List = "SYNC_LIST";
  }
}
