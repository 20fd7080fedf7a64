/*
 * Whether a MediaStream was added or deleted.
 */
package com.youdao.xbksdk.sdk.media;

/**
 *    desc   : 流更新动作
 */
public enum  MediaStreamAction {
  Add,
  Del,
}
